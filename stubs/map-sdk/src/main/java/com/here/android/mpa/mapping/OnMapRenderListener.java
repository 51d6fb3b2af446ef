// Stand-in for the map SDK (no registry serves it): render callbacks of the map view.
package com.here.android.mpa.mapping;

public interface OnMapRenderListener {
    void onPreDraw();

    void onPostDraw(boolean invalidated, long renderTime);

    void onSizeChanged(int width, int height);

    void onGraphicsDetached();

    void onRenderBufferCreated();
}
