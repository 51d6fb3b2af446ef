package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One source point (school) of a trip, an element of "source_point" in StudentListResponse.
 */
public class SourcePointModel implements Serializable {

    private String school_name;
    private String school_latitude;
    private String school_longitude;

    public String getSchool_name() {
        return school_name;
    }

    public String getSchool_latitude() {
        return school_latitude;
    }

    public String getSchool_longitude() {
        return school_longitude;
    }
}
