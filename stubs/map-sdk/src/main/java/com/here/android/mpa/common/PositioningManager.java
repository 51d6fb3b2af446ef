// Stand-in for the map SDK (no registry serves it): positions from Android's LocationManager (GPS and network).
package com.here.android.mpa.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import com.nokia.maps.WeakList;

import java.lang.ref.WeakReference;

public class PositioningManager {
    public enum LocationMethod { NONE, GPS, NETWORK, GPS_NETWORK, GPS_NETWORK_INDOOR }

    public enum LocationStatus { AVAILABLE, OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private static final PositioningManager INSTANCE = new PositioningManager();
    private final WeakList<OnPositionChangedListener> listeners = new WeakList<>();
    private LocationManager locationManager;
    private GeoPosition position;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            position = new GeoPosition(new GeoCoordinate(location.getLatitude(), location.getLongitude()),
                    location.getBearing(), location.getSpeed());
            LocationMethod method = method(location.getProvider());
            for (OnPositionChangedListener l : listeners.get(OnPositionChangedListener.class)) {
                // isMapMatched is always false in this stub, which has no road data to snap
                // positions to; the SDK can report map-matched positions during guidance.
                l.onPositionUpdated(method, position, false);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            fixChanged(provider, LocationStatus.AVAILABLE);
        }

        @Override
        public void onProviderDisabled(String provider) {
            fixChanged(provider, LocationStatus.OUT_OF_SERVICE);
        }
    };

    public static PositioningManager getInstance() {
        return INSTANCE;
    }

    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    /** Every method listens to the GPS and network providers on the main looper. */
    public void start(LocationMethod method) {
        stop();
        locationManager = (LocationManager) MapEngine.getContext().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w("PositioningManager", provider + ": " + e);
            }
        }
    }

    public void stop() {
        if (locationManager != null) locationManager.removeUpdates(locationListener);
        locationManager = null;
    }

    public GeoPosition getPosition() {
        return position;
    }

    private void fixChanged(String provider, LocationStatus status) {
        for (OnPositionChangedListener l : listeners.get(OnPositionChangedListener.class)) {
            l.onPositionFixChanged(method(provider), status);
        }
    }

    private static LocationMethod method(String provider) {
        return LocationManager.NETWORK_PROVIDER.equals(provider) ? LocationMethod.NETWORK : LocationMethod.GPS;
    }
}
