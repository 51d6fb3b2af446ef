// Stand-in for the map SDK (no registry serves it): a route drawn on the map.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

public class MapRoute extends MapObject {
    private final Route route;
    private boolean maneuverNumberVisible;
    private int color;
    private int traveledColor;

    public MapRoute(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }

    public void setManeuverNumberVisible(boolean visible) {
        maneuverNumberVisible = visible;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTraveledColor(int color) {
        traveledColor = color;
    }
}
