/*
 * Carries one map marker's coordinates and school name. The coordinates are boxed Doubles, so they
 * stay null until set, and only the name can be read back.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * A labelled school marker on the map.
 */
public class SchoolPoints implements Serializable {

    private Double lattitude;
    private Double longitude;
    private String schoolName;

    public void setLattitude(Double lattitude) {
        this.lattitude = lattitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
