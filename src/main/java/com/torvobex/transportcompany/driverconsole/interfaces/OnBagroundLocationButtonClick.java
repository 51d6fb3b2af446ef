/*
 * Two-method callback: one takes a boolean, the other takes nothing.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface OnBagroundLocationButtonClick {
    public void onTurnOn(boolean turnOn);
    public void onCancel();
}
