/*
 * Read-only view of the vehicle in the login reply. Every field is a String with a getter and no
 * setter, so the values come only from deserialising the reply. Most keys are a
 * VehiclConfigurationRequest field name with vehicle_ added in front.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * The vehicle this console is installed in, the "vehicle" object of TransporterLoginResponse.
 * vehicle_type is the type index as text (spinner position + 1).
 */
public class VehicleModel implements Serializable {

    /**
     * vehicle_id has no field in VehiclConfigurationRequest; VehicleConfigResponse returns a
     * vehicle_id String after a save.
     */
    private String vehicle_id;
    private String vehicle_imei;
    /**
     * Unlike most keys, vehicle_number, vehicle_reg_no and vehicle_type keep the request's field
     * name unchanged.
     */
    private String vehicle_number;
    private String vehicle_reg_no;
    private String vehicle_chaise_no;
    private String vehicle_engine_no;
    private String vehicle_model_no;
    private String vehicle_model_make;
    private String vehicle_seat_capacity;
    /**
     * vehicle_simcard_no has no underscore between sim and card, unlike the request's sim_card_no,
     * so the two names do not line up by prefix alone.
     */
    private String vehicle_simcard_no;
    private String vehicle_sim_telephone_no;
    /**
     * Dates are Strings in start and end pairs for insurance, permit and tax; no parsing or
     * ordering happens here.
     */
    private String vehicle_insurance_start_date;
    private String vehicle_insurance_end_date;
    private String vehicle_permit_start_date;
    private String vehicle_permit_end_date;
    private String vehicle_tax_start_date;
    private String vehicle_tax_end_date;
    private String vehicle_type;
    private String vehicle_fuel_type;

    public String getVehicle_id() {
        return vehicle_id;
    }

    public String getVehicle_imei() {
        return vehicle_imei;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public String getVehicle_reg_no() {
        return vehicle_reg_no;
    }

    public String getVehicle_chaise_no() {
        return vehicle_chaise_no;
    }

    public String getVehicle_engine_no() {
        return vehicle_engine_no;
    }

    public String getVehicle_model_no() {
        return vehicle_model_no;
    }

    public String getVehicle_model_make() {
        return vehicle_model_make;
    }

    public String getVehicle_seat_capacity() {
        return vehicle_seat_capacity;
    }

    public String getVehicle_simcard_no() {
        return vehicle_simcard_no;
    }

    public String getVehicle_sim_telephone_no() {
        return vehicle_sim_telephone_no;
    }

    public String getVehicle_insurance_start_date() {
        return vehicle_insurance_start_date;
    }

    public String getVehicle_insurance_end_date() {
        return vehicle_insurance_end_date;
    }

    public String getVehicle_permit_start_date() {
        return vehicle_permit_start_date;
    }

    public String getVehicle_permit_end_date() {
        return vehicle_permit_end_date;
    }

    public String getVehicle_tax_start_date() {
        return vehicle_tax_start_date;
    }

    public String getVehicle_tax_end_date() {
        return vehicle_tax_end_date;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVehicle_fuel_type() {
        return vehicle_fuel_type;
    }
}
