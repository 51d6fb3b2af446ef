package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Reply type of IAppAPIs.driverTripSelectionListApi, which no screen calls.
 */
public class TripListResponse implements Serializable {

    private boolean result;
    private String message;
}
