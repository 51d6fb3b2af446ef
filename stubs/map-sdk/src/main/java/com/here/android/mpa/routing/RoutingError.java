// Stand-in for the map SDK (no registry serves it): the outcome of a route calculation.
package com.here.android.mpa.routing;

public enum RoutingError { NONE, INVALID_PARAMETERS, INSUFFICIENT_MAP_DATA }
