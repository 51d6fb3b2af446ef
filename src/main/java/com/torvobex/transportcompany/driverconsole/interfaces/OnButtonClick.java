/*
 * Single-method callback that hands one string value to its implementer.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface OnButtonClick {
    void onButtonclick(String value);
}
