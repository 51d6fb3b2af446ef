// Stand-in for the map SDK (no registry serves it): the map view after a transformation.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

public class MapState {
    private final GeoCoordinate center;
    private final double zoomLevel;

    MapState(GeoCoordinate center, double zoomLevel) {
        this.center = center;
        this.zoomLevel = zoomLevel;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }
}
