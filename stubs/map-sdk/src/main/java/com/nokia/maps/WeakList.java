// Stand-in for the map SDK (no registry serves it): listeners held through weak references.
package com.nokia.maps;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeakList<T> {
    private final List<WeakReference<? extends T>> refs = new CopyOnWriteArrayList<>();

    /** A listener added again replaces its earlier entry; cleared entries are dropped. */
    public void add(WeakReference<? extends T> ref) {
        remove(ref.get());
        refs.add(ref);
    }

    public void remove(Object item) {
        for (WeakReference<? extends T> ref : refs) {
            if (ref.get() == null || ref.get() == item) refs.remove(ref);
        }
    }

    public <L> List<L> get(Class<L> type) {
        List<L> out = new ArrayList<>();
        for (WeakReference<? extends T> ref : refs) {
            T item = ref.get();
            if (type.isInstance(item)) out.add(type.cast(item));
        }
        return out;
    }
}
