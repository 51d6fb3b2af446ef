/*
 * Single-method callback that receives a key string and a value string.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface UpdateLocationInt {
    void onButtonclick(String key, String value);

}
