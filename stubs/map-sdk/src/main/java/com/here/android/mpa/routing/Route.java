// Stand-in for the map SDK (no registry serves it): straight segments through the waypoints, one maneuver each.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

public class Route {
    public enum TrafficPenaltyMode { DISABLED, OPTIMAL }

    /** The fixed travel speed (50 km/h) that turns lengths into travel times. */
    public static final double SPEED_MPS = 50 / 3.6;

    private final List<GeoCoordinate> waypoints;
    private final List<Maneuver> maneuvers = new ArrayList<>();
    private final int length;

    /**
     * This makes one maneuver per waypoint, not one per road turn as the SDK does; e.g. headings 0
     * in and 90 out give (90 + 540) % 360 - 180 = 90, a RIGHT turn.
     */
    Route(List<GeoCoordinate> waypoints) {
        this.waypoints = waypoints;
        double metres = 0;
        int last = waypoints.size() - 1;
        for (int i = 0; i <= last; i++) {
            GeoCoordinate here = waypoints.get(i);
            int in = i > 0 ? heading(waypoints.get(i - 1), here) : 0;
            int out = i < last ? heading(here, waypoints.get(i + 1)) : in;
            if (i > 0) metres += waypoints.get(i - 1).distanceTo(here);
            int change = ((out - in + 540) % 360) - 180;
            Maneuver.Turn turn = i == 0 || i == last || Math.abs(change) < 30 ? Maneuver.Turn.NO_TURN
                    : change > 0 ? Maneuver.Turn.RIGHT : Maneuver.Turn.LEFT;
            Maneuver.Action action = i == last ? Maneuver.Action.END
                    : i == 0 ? Maneuver.Action.JUNCTION : Maneuver.Action.STOPOVER;
            maneuvers.add(new Maneuver(here, action, turn, out));
        }
        length = (int) Math.round(metres);
    }

    public List<GeoCoordinate> getRouteWaypoints() {
        return waypoints;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    /** Metres. */
    public int getLength() {
        return length;
    }

    /**
     * Unlike the SDK, this ignores traffic mode and subleg and uses the fixed 50 km/h speed.
     */
    public RouteTta getTta(TrafficPenaltyMode mode, int subleg) {
        return new RouteTta((int) Math.round(length / SPEED_MPS));
    }

    /** Initial great-circle heading from a to b, whole degrees clockwise from north. */
    static int heading(GeoCoordinate a, GeoCoordinate b) {
        double la1 = Math.toRadians(a.getLatitude());
        double la2 = Math.toRadians(b.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double y = Math.sin(dLon) * Math.cos(la2);
        double x = Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLon);
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
