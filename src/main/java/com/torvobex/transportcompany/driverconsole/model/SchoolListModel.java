/*
 * Holds one school's id, name and coordinates as read from the school columns. The id and name can
 * be read and written. Latitude and longitude have only setters in this class, so it never hands
 * them back.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * The school columns of a student_list row, as returned by StudentListDao.loadAllSchools()
 * and getSchoolById(long).
 */
public class SchoolListModel implements Serializable {

    /**
     * school_id is a primitive long, so it reads 0 until setSchool_id is called.
     */
    private long school_id;
    private String school_name;
    private String school_latitude;
    private String school_longitude;

    public long getSchool_id() {
        return school_id;
    }

    public void setSchool_id(long school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setSchool_latitude(String school_latitude) {
        this.school_latitude = school_latitude;
    }

    public void setSchool_longitude(String school_longitude) {
        this.school_longitude = school_longitude;
    }
}
