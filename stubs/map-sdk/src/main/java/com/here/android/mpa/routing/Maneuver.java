// Stand-in for the map SDK (no registry serves it): what to do at one waypoint of a route.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class Maneuver {
    public enum Action { JUNCTION, STOPOVER, END }

    public enum Turn { NO_TURN, LEFT, RIGHT }

    private final GeoCoordinate coordinate;
    private final Action action;
    private final Turn turn;
    private final int mapOrientation;

    Maneuver(GeoCoordinate coordinate, Action action, Turn turn, int mapOrientation) {
        this.coordinate = coordinate;
        this.action = action;
        this.turn = turn;
        this.mapOrientation = mapOrientation;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public Action getAction() {
        return action;
    }

    public Turn getTurn() {
        return turn;
    }

    /** Heading in degrees (0 = north) of the segment leaving the maneuver, or arriving at the last one. */
    public int getMapOrientation() {
        return mapOrientation;
    }
}
