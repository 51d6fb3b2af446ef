// Stand-in for the map SDK (no registry serves it): the device location source; PositioningManager reads LocationManager.
package com.here.android.mpa.common;

public class LocationDataSourceHERE {
    private static final LocationDataSourceHERE INSTANCE = new LocationDataSourceHERE();

    public static LocationDataSourceHERE getInstance() {
        return INSTANCE;
    }
}
