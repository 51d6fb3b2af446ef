/*
 * Single-method callback receiving an int position, shaped like DlgRecyclerViewOnItemClick.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface OnItemClick {
    void onItemClick(int position);
}
