package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Body of IAppAPIs.driverTripSelectionListApi, which no screen calls; it carries no fields.
 */
public class TripListRequest implements Serializable {

}
