// Stand-in for the map SDK (no registry serves it): a named place with its coordinate.
package com.nokia.maps.nlp;

import com.here.android.mpa.common.GeoCoordinate;

public class Place {
    private final String name;
    private final GeoCoordinate coordinate;

    public Place(String name, GeoCoordinate coordinate) {
        this.name = name;
        this.coordinate = coordinate;
    }

    boolean isValid() {
        return NlpUtils.isValid(coordinate);
    }

    boolean matchesName(String other) {
        return name != null && name.equalsIgnoreCase(other);
    }

    GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
