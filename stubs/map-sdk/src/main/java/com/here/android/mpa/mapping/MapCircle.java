// Stand-in for the map SDK (no registry serves it): a filled circle of a radius in metres.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;

public class MapCircle extends MapObject {
    private double radius;
    private int fillColor;
    private GeoCoordinate center;

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setCenter(GeoCoordinate center) {
        this.center = center;
    }

    public GeoCoordinate getCenter() {
        return center;
    }
}
