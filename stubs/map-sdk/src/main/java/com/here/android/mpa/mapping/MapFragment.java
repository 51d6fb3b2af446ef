// Stand-in for the map SDK (no registry serves it): a plain light view that holds a Map.
package com.here.android.mpa.mapping;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapFragment extends Fragment {
    private final MapGesture mapGesture = new MapGesture();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private final List<OnMapRenderListener> renderListeners = new CopyOnWriteArrayList<>();
    private Map map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the SDK's fragment, which renders map imagery, this shows a plain coloured view,
        // and of the render callbacks only onSizeChanged is ever called.
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFEEEAE2);
        view.setOnTouchListener((v, event) -> mapGesture.onTouch(event));
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                for (OnMapRenderListener l : renderListeners) l.onSizeChanged(right - left, bottom - top);
            }
        });
        map = new Map(view);
        return view;
    }

    public void init(OnEngineInitListener listener) {
        MapEngine.getInstance().init(new ApplicationContext(getActivity()), listener);
    }

    public Map getMap() {
        return map;
    }

    public MapGesture getMapGesture() {
        return mapGesture;
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    public void addOnMapRenderListener(OnMapRenderListener listener) {
        renderListeners.add(listener);
    }
}
