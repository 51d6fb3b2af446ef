/*
 * Two-method callback whose methods take no arguments and return nothing.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface OnClearTripButtonClick {
    public void onDriverLogin();
    public void onContinueTrip();
}
