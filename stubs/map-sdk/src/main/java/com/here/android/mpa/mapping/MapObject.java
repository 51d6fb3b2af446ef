// Stand-in for the map SDK (no registry serves it): base of the objects the app adds to the map.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;

public abstract class MapObject extends ViewObject {
    @Override
    public Type getBaseType() {
        return Type.USER_OBJECT;
    }
}
