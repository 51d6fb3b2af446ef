/*
 * Reply to saving a vehicle's setup; vehicle_id comes back as a String and is null when the reply
 * leaves it out.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class VehicleConfigResponse implements Serializable {

    private boolean result;
    private String message;
    private String vehicle_id;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }
}
