/*
 * Carries the values for stopping a trip, every one a String: api_key, customer_id, the current
 * trip id, the end date and time, and km.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the fields. Any change to the
 * fields breaks reading older serialized copies.
 */
public class StopTripRequest implements Serializable {

    /**
     * All values are strings, so the caller chooses the format of end_date, end_time and km, for
     * example "12.5" versus "12,5". Nothing here parses or validates them.
     */
    private String api_key,current_trip_id,end_date,end_time,km,customer_id;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getCurrent_trip_id() {
        return current_trip_id;
    }

    public void setCurrent_trip_id(String current_trip_id) {
        this.current_trip_id = current_trip_id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

}
