/*
 * Holds four string values for a student leave request: customer_id, api_key, imei and a single
 * trip_id.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class StudentLeaveRequest implements Serializable {

    /**
     * trip_id is one String, unlike StudentListRequest, which holds a list of trip ids.
     */
    private String customer_id,api_key,imei,trip_id;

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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }
}
