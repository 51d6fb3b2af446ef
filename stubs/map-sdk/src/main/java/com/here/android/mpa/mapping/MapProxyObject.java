// Stand-in for the map SDK (no registry serves it): an object the map itself shows (not added by the app).
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapProxyObject extends ViewObject {
    public enum Type { TRAFFIC_EVENT }

    @Override
    public ViewObject.Type getBaseType() {
        return ViewObject.Type.PROXY_OBJECT;
    }

    public abstract Type getType();
}
