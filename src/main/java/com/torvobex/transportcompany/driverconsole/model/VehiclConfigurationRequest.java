/*
 * Request body that saves a vehicle's setup. It holds credentials and the customer id, the device
 * IMEI, the vehicle's identity and build numbers, seating, fuel, mode and status, its SIM, the
 * odometer, and start and end dates for tax, insurance and permit. Every field is a String set
 * through its own setter with no checks, and no getter reads any value back.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class VehiclConfigurationRequest implements Serializable {

    private String api_key;
    private String customer_id;
    /**
     * imei is sent as text; VehicleModel in the login reply carries the matching value under
     * vehicle_imei.
     */
    private String imei;
    private String vehicle_type;
    private String vehicle_number;
    private String vehicle_reg_no;
    private String chaise_no;
    private String engine_no;
    private String model_no;
    private String model_make;
    /**
     * Like every value here, seat_capacity is a String, so the caller formats any number into text
     * before setting it.
     */
    private String seat_capacity;
    private String fuel_type;
    /**
     * vehicle_mode and status have no counterpart field in VehicleModel, so the login reply cannot
     * hand them back through that class.
     */
    private String vehicle_mode;
    private String status;
    /**
     * sim_card_no pairs with VehicleModel's vehicle_simcard_no, whose key has no underscore
     * between sim and card.
     */
    private String sim_card_no;
    private String sim_telephone_no;
    private String odometer;
    /**
     * The dates come in start and end pairs; nothing here checks their format or that an end
     * follows its start.
     */
    private String tax_start_date;
    private String tax_end_date;
    private String insurance_start_date;
    private String insurance_end_date;
    private String permit_start_date;
    private String permit_end_date;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public void setVehicle_reg_no(String vehicle_reg_no) {
        this.vehicle_reg_no = vehicle_reg_no;
    }

    public void setChaise_no(String chaise_no) {
        this.chaise_no = chaise_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public void setModel_make(String model_make) {
        this.model_make = model_make;
    }

    public void setSeat_capacity(String seat_capacity) {
        this.seat_capacity = seat_capacity;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public void setVehicle_mode(String vehicle_mode) {
        this.vehicle_mode = vehicle_mode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSim_card_no(String sim_card_no) {
        this.sim_card_no = sim_card_no;
    }

    public void setSim_telephone_no(String sim_telephone_no) {
        this.sim_telephone_no = sim_telephone_no;
    }

    public void setOdometer(String odometer) {
        this.odometer = odometer;
    }

    public void setTax_start_date(String tax_start_date) {
        this.tax_start_date = tax_start_date;
    }

    public void setTax_end_date(String tax_end_date) {
        this.tax_end_date = tax_end_date;
    }

    public void setInsurance_start_date(String insurance_start_date) {
        this.insurance_start_date = insurance_start_date;
    }

    public void setInsurance_end_date(String insurance_end_date) {
        this.insurance_end_date = insurance_end_date;
    }

    public void setPermit_start_date(String permit_start_date) {
        this.permit_start_date = permit_start_date;
    }

    public void setPermit_end_date(String permit_end_date) {
        this.permit_end_date = permit_end_date;
    }
}
