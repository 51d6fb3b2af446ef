// Stand-in for the map SDK (no registry serves it): a coordinate with heading and speed.
package com.here.android.mpa.common;

public class GeoPosition {
    private final GeoCoordinate coordinate;
    private final double heading;
    private final double speed;

    public GeoPosition(GeoCoordinate coordinate) {
        this(coordinate, 0, 0);
    }

    public GeoPosition(GeoCoordinate coordinate, double heading, double speed) {
        this.coordinate = coordinate;
        this.heading = heading;
        this.speed = speed;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public double getHeading() {
        return heading;
    }

    /** Metres per second. */
    public double getSpeed() {
        return speed;
    }
}
