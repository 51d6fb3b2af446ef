package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One vehicle type, an element of "vehicle_type" in TransporterLoginResponse.
 */
public class VehicleTypeModel implements Serializable {

    private String vehicle_type_code;

    public String getVehicle_type_code() {
        return vehicle_type_code;
    }
}
