// Stand-in for the map SDK (no registry serves it): engine initialisation callback.
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    enum Error {
        NONE("No error"), UNKNOWN("Unknown error");

        private final String details;

        Error(String details) {
            this.details = details;
        }

        public String getDetails() {
            return details;
        }
    }

    void onEngineInitializationCompleted(Error error);
}
