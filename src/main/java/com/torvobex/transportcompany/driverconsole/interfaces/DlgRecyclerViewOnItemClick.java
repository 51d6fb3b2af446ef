/*
 * Single-method callback that receives one int position.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface DlgRecyclerViewOnItemClick {
    void onItemClick(int position);
}
