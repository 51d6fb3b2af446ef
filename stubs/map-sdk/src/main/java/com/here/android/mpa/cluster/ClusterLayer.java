// Stand-in for the map SDK (no registry serves it): a group of markers added to the map together.
package com.here.android.mpa.cluster;

import com.here.android.mpa.mapping.MapMarker;

import java.util.ArrayList;
import java.util.List;

public class ClusterLayer {
    private final List<MapMarker> markers = new ArrayList<>();

    public void addMarker(MapMarker marker) {
        markers.add(marker);
    }

    public List<MapMarker> getMarkers() {
        return markers;
    }
}
