// Stand-in for the map SDK (no registry serves it): listeners told of (source, data) events.
package com.nokia.maps;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList {
    public interface Listener {
        void onEvent(Object source, Object data);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void fire(Object source, Object data) {
        for (Listener l : listeners) {
            l.onEvent(source, data);
        }
    }
}
