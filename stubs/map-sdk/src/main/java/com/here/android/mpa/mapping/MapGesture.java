// Stand-in for the map SDK (no registry serves it): turns touches on the map view into tap, double-tap and pan callbacks.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.here.android.mpa.common.ViewObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapGesture {
    public interface OnGestureListener {
        void onPanStart();

        void onPanEnd();

        void onMultiFingerManipulationStart();

        void onMultiFingerManipulationEnd();

        boolean onMapObjectsSelected(List<ViewObject> objects);

        boolean onTapEvent(PointF point);

        boolean onDoubleTapEvent(PointF point);

        void onPinchLocked();

        boolean onPinchZoomEvent(float scaleFactor, PointF point);

        void onRotateLocked();

        boolean onRotateEvent(float rotateAngle);

        boolean onTiltEvent(float angle);

        boolean onLongPressEvent(PointF point);

        void onLongPressRelease();

        boolean onTwoFingerTapEvent(PointF point);
    }

    private static final float PAN_SLOP_PX = 16;
    private final List<OnGestureListener> listeners = new CopyOnWriteArrayList<>();
    private PointF down;
    private boolean panning;
    private long lastTapTime = -1;

    /**
     * Priority and receiveAllEvents are ignored and return values are never checked, so every
     * listener gets every event; the SDK orders listeners by priority and lets one consume an
     * event.
     */
    public void addOnGestureListener(OnGestureListener listener, int priority, boolean receiveAllEvents) {
        listeners.add(listener);
    }

    boolean onTouch(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        // Only tap, double tap and pan start and end are reported here; pinch, rotate, tilt, long
        // press and two-finger tap never fire.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = point;
                panning = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!panning && down != null && Math.hypot(point.x - down.x, point.y - down.y) > PAN_SLOP_PX) {
                    panning = true;
                    for (OnGestureListener l : listeners) l.onPanStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                // a second tap within the double-tap timeout of the first is a double tap
                boolean doubleTap = !panning && lastTapTime >= 0
                        && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                lastTapTime = panning || doubleTap ? -1 : event.getEventTime();
                for (OnGestureListener l : listeners) {
                    if (panning) l.onPanEnd();
                    else if (doubleTap) l.onDoubleTapEvent(point);
                    else l.onTapEvent(point);
                }
                break;
        }
        return true;
    }
}
