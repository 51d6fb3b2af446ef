// Stand-in for the map SDK (no registry serves it): a travel time in seconds.
package com.here.android.mpa.routing;

public class RouteTta {
    private final int duration;

    public RouteTta(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
