// Stand-in for the map SDK (no registry serves it): walks the route as positions arrive and tells the listeners.
package com.here.android.mpa.guidance;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.RouteTta;
import com.nokia.maps.WeakList;

import java.lang.ref.WeakReference;
import java.util.List;

public class NavigationManager {
    public enum Error { NONE, INVALID_PARAMETERS }

    public enum MapUpdateMode { NONE, ROADVIEW }

    public enum NavigationMode { DRIVE }

    public enum NavigationState { IDLE, RUNNING }

    public enum AspectRatio { AR_4x3, AR_16x9 }

    public enum RealisticViewMode { OFF, DAY, NIGHT }

    public static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onRouteUpdated(Route route) {
        }

        public void onEnded(NavigationMode mode) {
        }
    }

    public static class NewInstructionEventListener {
        public void onNewInstructionEvent() {
        }
    }

    public static class PositionListener {
        public void onPositionUpdated(GeoPosition position) {
        }
    }

    public static class SpeedWarningListener {
        public void onSpeedExceeded(String roadName, float speedLimit) {
        }

        public void onSpeedExceededEnd(String roadName, float speedLimit) {
        }
    }

    public static class GpsSignalListener {
        public void onGpsLost() {
        }

        public void onGpsRestored() {
        }
    }

    /** Never told: there is no reroute without road data. */
    public static class RerouteListener {
        public void onRerouteBegin() {
        }

        public void onRerouteEnd(RouteResult result) {
        }
    }

    /** Never told: there are no safety spot data. */
    public static class SafetySpotListener {
        public void onSafetySpot(SafetySpotNotification notification) {
        }
    }

    /** Never told: there is no junction imagery. */
    public static class RealisticViewListener {
        public void onRealisticViewNextManeuver(AspectRatio ratio, Image junction, Image signpost) {
        }

        public void onRealisticViewShow(AspectRatio ratio, Image junction, Image signpost) {
        }

        public void onRealisticViewHide() {
        }
    }

    public static class RoadView {
        public static class Listener {
            public void onPositionChanged(GeoCoordinate position) {
            }
        }

        private final WeakList<Listener> listeners = new WeakList<>();

        public void addListener(WeakReference<Listener> listener) {
            listeners.add(listener);
        }

        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }
    }

    /** Coming within this many metres of a maneuver passes it. */
    private static final double PASSED_M = 25;
    private static final NavigationManager INSTANCE = new NavigationManager();
    private final RoadView roadView = new RoadView();
    private final WeakList<Object> listeners = new WeakList<>();
    private Map map;
    private Route route;
    private VoiceSkin voiceSkin;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private NavigationState state = NavigationState.IDLE;
    private boolean speedWarningEnabled;
    private float speedLimitKmh;
    private boolean speeding;
    private GeoPosition position;
    private int next;
    private int announced;

    private final PositioningManager.OnPositionChangedListener positionHandler =
            new PositioningManager.OnPositionChangedListener() {
                @Override
                public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition p, boolean matched) {
                    if (state == NavigationState.RUNNING) walk(p);
                }

                @Override
                public void onPositionFixChanged(PositioningManager.LocationMethod method,
                                                 PositioningManager.LocationStatus status) {
                    if (state != NavigationState.RUNNING) return;
                    for (GpsSignalListener l : listeners.get(GpsSignalListener.class)) {
                        if (status == PositioningManager.LocationStatus.AVAILABLE) l.onGpsRestored();
                        else l.onGpsLost();
                    }
                }
            };

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setRoute(Route route) {
        this.route = route;
        next = 0;
        announced = -1;
        if (state != NavigationState.RUNNING) return;
        for (NavigationManagerEventListener l : listeners.get(NavigationManagerEventListener.class)) {
            l.onRouteUpdated(route);
        }
    }

    public Error startNavigation(Route route) {
        if (route == null) return Error.INVALID_PARAMETERS;
        setRoute(route);
        state = NavigationState.RUNNING;
        speeding = false;
        PositioningManager.getInstance().addListener(new WeakReference<>(positionHandler));
        for (NavigationManagerEventListener l : listeners.get(NavigationManagerEventListener.class)) {
            l.onRunningStateChanged();
        }
        return Error.NONE;
    }

    public void stop() {
        if (state != NavigationState.RUNNING) return;
        state = NavigationState.IDLE;
        for (NavigationManagerEventListener l : listeners.get(NavigationManagerEventListener.class)) {
            l.onRunningStateChanged();
            l.onEnded(NavigationMode.DRIVE);
        }
    }

    public NavigationState getRunningState() {
        return state;
    }

    public void setMapUpdateMode(MapUpdateMode mode) {
        mapUpdateMode = mode;
    }

    public MapUpdateMode getMapUpdateMode() {
        return mapUpdateMode;
    }

    public RoadView getRoadView() {
        return roadView;
    }

    /**
     * Only kept in this stub, which speaks no instructions; the SDK plays the voice skin's prompts
     * during guidance.
     */
    public void setVoiceSkin(VoiceSkin skin) {
        voiceSkin = skin;
    }

    public void setSpeedWarningEnabled(boolean enabled) {
        speedWarningEnabled = enabled;
    }

    public boolean isSpeedWarningEnabled() {
        return speedWarningEnabled;
    }

    /** Without road speed limits the stand-in warns when the speed is above speedLimitKmh (km/h). */
    public void setSpeedWarningOptions(int lowSpeedOffset, float highSpeedOffset, float speedLimitKmh) {
        this.speedLimitKmh = speedLimitKmh;
    }

    /**
     * Empty in this stub, so no junction views ever appear; in the SDK a DAY or NIGHT mode turns
     * them on.
     */
    public void setRealisticViewMode(RealisticViewMode mode) {
    }

    /**
     * Ignored in this stub; the SDK delivers realistic view images only for the aspect ratios
     * added here.
     */
    public void addRealisticViewAspectRatio(AspectRatio ratio) {
    }

    public void addRealisticViewListener(WeakReference<RealisticViewListener> l) {
        listeners.add(l);
    }

    public void addSafetySpotListener(WeakReference<SafetySpotListener> l) {
        listeners.add(l);
    }

    public void addGpsSignalListener(WeakReference<GpsSignalListener> l) {
        listeners.add(l);
    }

    public void addRerouteListener(WeakReference<RerouteListener> l) {
        listeners.add(l);
    }

    public void addNewInstructionEventListener(WeakReference<NewInstructionEventListener> l) {
        listeners.add(l);
    }

    public void addSpeedWarningListener(WeakReference<SpeedWarningListener> l) {
        listeners.add(l);
    }

    public void addPositionListener(WeakReference<PositionListener> l) {
        listeners.add(l);
    }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> l) {
        listeners.add(l);
    }

    public Maneuver getNextManeuver() {
        return route == null || next >= route.getManeuvers().size() ? null : route.getManeuvers().get(next);
    }

    /** Metres: to the next maneuver, then along the remaining straight segments. */
    public long getDestinationDistance() {
        if (route == null) return 0;
        if (position == null) return route.getLength();
        List<GeoCoordinate> w = route.getRouteWaypoints();
        if (next >= w.size()) return 0;
        double metres = position.getCoordinate().distanceTo(w.get(next));
        for (int i = next; i + 1 < w.size(); i++) metres += w.get(i).distanceTo(w.get(i + 1));
        return Math.round(metres);
    }

    public RouteTta getTta(Route.TrafficPenaltyMode mode, boolean wholeRoute) {
        // Both arguments are ignored in this stub: the time is getDestinationDistance divided by
        // the fixed Route.SPEED_MPS, with no traffic penalty. The SDK weighs traffic by the mode
        // and can give the time for the whole route.
        return new RouteTta((int) Math.round(getDestinationDistance() / Route.SPEED_MPS));
    }

    private void walk(GeoPosition p) {
        position = p;
        GeoCoordinate c = p.getCoordinate();
        if (mapUpdateMode == MapUpdateMode.ROADVIEW) {
            if (map != null) map.setCenter(c, Map.Animation.NONE);
            for (RoadView.Listener l : roadView.listeners.get(RoadView.Listener.class)) l.onPositionChanged(c);
        }
        for (PositionListener l : listeners.get(PositionListener.class)) l.onPositionUpdated(p);

        if (speedWarningEnabled && speedLimitKmh > 0 && (p.getSpeed() * 3.6 > speedLimitKmh) != speeding) {
            speeding = !speeding;
            for (SpeedWarningListener l : listeners.get(SpeedWarningListener.class)) {
                // The road name is always empty in this stub; the SDK passes the name of the road
                // being driven.
                if (speeding) l.onSpeedExceeded("", speedLimitKmh);
                else l.onSpeedExceededEnd("", speedLimitKmh);
            }
        }

        // The nearest maneuver from the next one on becomes the next; coming close to it passes it.
        List<Maneuver> maneuvers = route.getManeuvers();
        int nearest = next;
        for (int i = next; i < maneuvers.size(); i++) {
            if (c.distanceTo(maneuvers.get(i).getCoordinate()) < c.distanceTo(maneuvers.get(nearest).getCoordinate())) {
                nearest = i;
            }
        }
        next = c.distanceTo(maneuvers.get(nearest).getCoordinate()) < PASSED_M ? nearest + 1 : nearest;
        if (next >= maneuvers.size()) {
            stop();
        } else if (next != announced) {
            announced = next;
            for (NewInstructionEventListener l : listeners.get(NewInstructionEventListener.class)) {
                l.onNewInstructionEvent();
            }
        }
    }
}
