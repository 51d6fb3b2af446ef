/*
 * Single-method callback that receives one int id from its caller.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface PopupMenuClick {
    void popupMenuClick(int id);
}
