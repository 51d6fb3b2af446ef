/*
 * Holds one fuel expense entry for a vehicle: amount paid, odometer reading and quantity, with api
 * key, customer id and language. It is filled through setters and is only serialized.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class FuelExpenseRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String vehicle_id;
    /**
     * The amount, odometer reading and quantity are Strings, so any text the caller gives is kept
     * unchanged, without numeric parsing or range checks.
     */
    private String amount;
    private String current_odometer_reading;
    private String quantity;
    private String language;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrent_odometer_reading(String current_odometer_reading) {
        this.current_odometer_reading = current_odometer_reading;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
