// Stand-in for the map SDK (no registry serves it): keeps the app context and reports a posted NONE.
package com.here.android.mpa.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();
    private static boolean online = true;
    private static Context context;

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public static void setOnline(boolean value) {
        online = value;
    }

    public static boolean isOnlineEnabled() {
        return online;
    }

    static Context getContext() {
        return context;
    }

    public void init(ApplicationContext applicationContext, final OnEngineInitListener listener) {
        context = applicationContext.getContext();
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE));
    }
}
