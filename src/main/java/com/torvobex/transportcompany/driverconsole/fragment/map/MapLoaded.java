/*
 * Callbacks reporting map loading progress, failure and success to a view.
 */
package com.torvobex.transportcompany.driverconsole.fragment.map;

interface MapLoaded {
    void showMapLoadProgress();
    void setMapLoadError();
    void setMapLoadSuccess();
}
