// Stand-in for the map SDK (no registry serves it): the marker of the device's own position.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.Image;

public class PositionIndicator {
    private boolean visible;
    private Image marker;

    public PositionIndicator setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PositionIndicator setMarker(Image marker) {
        this.marker = marker;
        return this;
    }
}
