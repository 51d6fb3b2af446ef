package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One pickup point of a trip, an element of "pickup_points" in StudentListResponse. The
 * coordinates are strings and are parsed by the map.
 */
public class PickupPointsModel implements Serializable {

    private String pickuppoint;
    private String latitude;
    private String longitude;

    public String getPickuppoint() {
        return pickuppoint;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
