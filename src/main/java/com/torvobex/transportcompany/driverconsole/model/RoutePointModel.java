/*
 * Holds the pickup and drop coordinates of an instant trip, all as strings, with plain accessors
 * and no parsing or range checks.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of this class needs no other Serializable types.
 */
public class RoutePointModel implements Serializable {
    /**
     * Coordinates are kept as text, so callers must parse them, for example
     * Double.parseDouble("12.97"). Non-numeric text makes that call throw NumberFormatException,
     * and null makes it throw NullPointerException.
     */
    private String instant_pickup_latitude,instant_pickup_longitude,instant_drop_latitude,instant_drop_longitude;

    public String getInstant_pickup_latitude() {
        return instant_pickup_latitude;
    }

    public void setInstant_pickup_latitude(String instant_pickup_latitude) {
        this.instant_pickup_latitude = instant_pickup_latitude;
    }

    public String getInstant_pickup_longitude() {
        return instant_pickup_longitude;
    }

    public void setInstant_pickup_longitude(String instant_pickup_longitude) {
        this.instant_pickup_longitude = instant_pickup_longitude;
    }

    public String getInstant_drop_latitude() {
        return instant_drop_latitude;
    }

    public void setInstant_drop_latitude(String instant_drop_latitude) {
        this.instant_drop_latitude = instant_drop_latitude;
    }

    public String getInstant_drop_longitude() {
        return instant_drop_longitude;
    }

    public void setInstant_drop_longitude(String instant_drop_longitude) {
        this.instant_drop_longitude = instant_drop_longitude;
    }
}
