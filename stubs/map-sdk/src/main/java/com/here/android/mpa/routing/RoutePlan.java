// Stand-in for the map SDK (no registry serves it): the ordered waypoints to route through.
package com.here.android.mpa.routing;

import java.util.ArrayList;
import java.util.List;

public class RoutePlan {
    final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions = new RouteOptions();

    public void addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
    }

    public void insertWaypoint(RouteWaypoint waypoint, int index) {
        waypoints.add(index, waypoint);
    }

    public RouteWaypoint getWaypoint(int index) {
        return waypoints.get(index);
    }

    public int getWaypointCount() {
        return waypoints.size();
    }

    public void setRouteOptions(RouteOptions options) {
        routeOptions = options;
    }
}
