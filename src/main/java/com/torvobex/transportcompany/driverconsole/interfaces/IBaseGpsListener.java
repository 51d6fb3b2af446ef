/*
 * Combines LocationListener and GpsStatus.Listener into one type, so a single implementer receives
 * location fixes, provider on and off changes, provider status changes and GPS status events.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public interface IBaseGpsListener extends LocationListener, GpsStatus.Listener {
    void onLocationChanged(Location location);

    void onProviderDisabled(String provider);

    void onProviderEnabled(String provider);

    void onStatusChanged(String provider, int status, Bundle extras);

    void onGpsStatusChanged(int event);
}
