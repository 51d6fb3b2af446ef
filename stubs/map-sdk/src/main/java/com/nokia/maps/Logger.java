// Stand-in for the map SDK (no registry serves it): logging through android.util.Log.
package com.nokia.maps;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
