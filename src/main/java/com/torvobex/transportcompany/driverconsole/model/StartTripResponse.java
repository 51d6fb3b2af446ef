/*
 * Reply to starting a trip; current_trip_id is a primitive long that reads 0 when the reply did
 * not set it, so check isResult() first.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class StartTripResponse implements Serializable {

    private boolean result;
    private String message;
    private long current_trip_id;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public long getCurrent_trip_id() {
        return current_trip_id;
    }
}
