// Stand-in for the map SDK (no registry serves it): safety spots (speed cameras) ahead.
package com.here.android.mpa.guidance;

import java.util.ArrayList;
import java.util.List;

public class SafetySpotNotification {
    private final List<Object> infos;

    public SafetySpotNotification(List<Object> infos) {
        this.infos = new ArrayList<>(infos);
    }

    public List<Object> getSafetySpotNotificationInfos() {
        return infos;
    }
}
