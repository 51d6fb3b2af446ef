/*
 * Request body for starting a trip, built only through setters. It carries credentials, the
 * customer, trip and driver ids, the trip type, and the start date and time. Every value is a
 * String, so the caller turns numeric ids into text, and no format is checked here.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class StartTripRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String trip_id;
    private String driver_id;
    private String trip_type;
    private String start_date;
    private String start_time;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
