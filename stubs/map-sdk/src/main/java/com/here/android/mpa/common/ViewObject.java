// Stand-in for the map SDK (no registry serves it): base of everything shown on the map.
package com.here.android.mpa.common;

public abstract class ViewObject {
    public enum Type { USER_OBJECT, PROXY_OBJECT }

    public abstract Type getBaseType();
}
