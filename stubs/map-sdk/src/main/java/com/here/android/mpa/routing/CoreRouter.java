// Stand-in for the map SDK (no registry serves it): routes straight through the plan's waypoints, result posted.
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class CoreRouter {
    public enum Connectivity { DEFAULT, ONLINE, OFFLINE }

    public interface Listener {
        void onProgress(int percentage);

        void onCalculateRouteFinished(List<RouteResult> results, RoutingError error);
    }

    private Connectivity connectivity = Connectivity.DEFAULT;

    public void setConnectivity(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    /**
     * The SDK routes along roads; this joins the waypoints with straight segments, ignores
     * connectivity and route options, and reports progress once, at 100.
     */
    public void calculateRoute(RoutePlan plan, final Listener listener) {
        final List<GeoCoordinate> points = new ArrayList<>();
        for (RouteWaypoint w : plan.waypoints) points.add(w.getNavigablePosition());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onProgress(100);
            List<RouteResult> results = new ArrayList<>();
            if (points.size() < 2) {
                listener.onCalculateRouteFinished(results, RoutingError.INVALID_PARAMETERS);
            } else {
                results.add(new RouteResult(new Route(points)));
                listener.onCalculateRouteFinished(results, RoutingError.NONE);
            }
        });
    }
}
