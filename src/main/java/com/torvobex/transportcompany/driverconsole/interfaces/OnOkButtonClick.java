/*
 * Single-method callback that hands three string values to its implementer.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface OnOkButtonClick {
    void onButtonclick(String value1, String value2, String value3);
}
