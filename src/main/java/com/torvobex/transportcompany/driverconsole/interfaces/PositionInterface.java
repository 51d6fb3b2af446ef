/*
 * Callback with one method taking a position and nested position, and one taking a position only.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface PositionInterface {
    void clickPosition(int position,int nestedPos);
    void click(int position);
}
