// Stand-in for the map SDK (no registry serves it): NLP logging follows the "here_nlp" log level.
package com.nokia.maps.nlp;

import android.util.Log;

public class NlpImpl {
    static boolean isLoggingEnabled() {
        return Log.isLoggable("here_nlp", Log.VERBOSE);
    }
}
