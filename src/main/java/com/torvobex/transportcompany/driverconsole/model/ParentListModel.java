package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One guardian of a student, an element of "list" in ParentResponse.
 */
public class ParentListModel implements Serializable {

    private String gaurdian_first_name;
    private String gaurdian_mobile;
    private String gaurdian_image;

    public String getGaurdian_first_name() {
        return gaurdian_first_name;
    }

    public String getGaurdian_mobile() {
        return gaurdian_mobile;
    }

    public String getGaurdian_image() {
        return gaurdian_image;
    }
}
