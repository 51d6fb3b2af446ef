/*
 * Moves one pickup point, given by its id, to a new latitude and longitude.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class PickUpPointRelocationRequestModel implements Serializable {

    private String api_key;
    private String customer_id;
    private long pickup_point_id;
    /**
     * Primitive doubles default to 0.0, so an unset coordinate is sent as 0.0, not left out.
     */
    private double latitude;
    private double longitude;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setPickup_point_id(long pickup_point_id) {
        this.pickup_point_id = pickup_point_id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
