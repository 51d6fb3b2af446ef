/*
 * Holds a trip's start and end, each as a place name with a latitude and a longitude. All six
 * values are Strings with getters only, so callers parse the coordinates themselves and must
 * handle null for any key the reply left out.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Start and end of a trip, the "trip" object of StudentListResponse.
 */
public class StudentTripListModel implements Serializable {

    private String trip_start_point;
    private String trip_start_latitude;
    private String trip_start_longitude;
    private String trip_end_point;
    private String trip_end_latitude;
    private String trip_end_longitude;

    public String getTrip_start_point() {
        return trip_start_point;
    }

    public String getTrip_start_latitude() {
        return trip_start_latitude;
    }

    public String getTrip_start_longitude() {
        return trip_start_longitude;
    }

    public String getTrip_end_point() {
        return trip_end_point;
    }

    public String getTrip_end_latitude() {
        return trip_end_latitude;
    }

    public String getTrip_end_longitude() {
        return trip_end_longitude;
    }
}
