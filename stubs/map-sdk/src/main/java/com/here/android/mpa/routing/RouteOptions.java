// Stand-in for the map SDK (no registry serves it): how a route is to be calculated.
package com.here.android.mpa.routing;

public class RouteOptions {
    public enum TransportMode { CAR, PEDESTRIAN }

    public enum Type { FASTEST, SHORTEST }

    private TransportMode transportMode = TransportMode.CAR;
    private Type routeType = Type.FASTEST;

    public void setTransportMode(TransportMode mode) {
        transportMode = mode;
    }

    public void setRouteType(Type type) {
        routeType = type;
    }
}
