// Stand-in for the map SDK (no registry serves it): one NLP routing request and the routes it gave.
package com.nokia.maps.nlp;

import java.util.ArrayList;
import java.util.List;

public class Router {
    private final List<Route2> routes;
    private final boolean duplicate;

    public Router(List<Route2> routes, boolean duplicate) {
        this.routes = new ArrayList<>(routes);
        this.duplicate = duplicate;
    }

    List<Route2> getRoutes() {
        return routes;
    }

    boolean isDuplicate() {
        return duplicate;
    }

    Route2 getRoute() {
        return routes.isEmpty() ? null : routes.get(0);
    }
}
