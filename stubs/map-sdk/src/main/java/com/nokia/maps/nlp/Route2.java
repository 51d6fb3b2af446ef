// Stand-in for the map SDK (no registry serves it): a calculated route as NLP tracks it.
package com.nokia.maps.nlp;

import com.here.android.mpa.routing.Route;

public class Route2 {
    private final Route route;
    private final boolean started;
    private final boolean active;

    public Route2(Route route, boolean started, boolean active) {
        this.route = route;
        this.started = started;
        this.active = active;
    }

    boolean matchesRoute(Route other) {
        return route == other;
    }

    boolean isStarted() {
        return started;
    }

    boolean isActive() {
        return active;
    }
}
