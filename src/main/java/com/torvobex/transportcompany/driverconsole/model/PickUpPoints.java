/*
 * A map label plus a position. The position has setters only, so this class reads back just the
 * name.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * A labelled pickup (or start/end) marker on the map.
 */
public class PickUpPoints implements Serializable {

    /**
     * A boxed Double, so a coordinate that was never set stays null rather than 0.0.
     */
    private Double lattitude;
    private Double longitude;
    private String pointName;

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }
}
