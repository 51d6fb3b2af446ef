// Stand-in for the map SDK (no registry serves it): a voice installed on the device.
package com.here.android.mpa.guidance;

public class VoiceSkin {
    private final long id;

    VoiceSkin(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
