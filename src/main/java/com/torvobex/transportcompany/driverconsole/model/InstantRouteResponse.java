/*
 * Reads the route reply: a result flag, a message and the ordered list of route points for the
 * requested trip.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InstantRouteResponse implements Serializable {

    private boolean result;
    private String message;
    /**
     * Null when the reply has no route_point_list key. The getter returns the list itself, not a
     * copy.
     */
    private ArrayList<RoutePointModel> route_point_list;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<RoutePointModel> getRoute_point_list() {
        return route_point_list;
    }
}
