// Stand-in for the map SDK (no registry serves it): a stop of a route plan.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class RouteWaypoint {
    private final GeoCoordinate coordinate;

    public RouteWaypoint(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    /** Without road data the navigable position is the given coordinate. */
    public GeoCoordinate getNavigablePosition() {
        return coordinate;
    }
}
