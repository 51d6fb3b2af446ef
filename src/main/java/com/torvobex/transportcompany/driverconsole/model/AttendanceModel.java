/*
 * Pairs a student status string with a selected flag, a small mutable holder created through its
 * two-argument constructor.
 */
package com.torvobex.transportcompany.driverconsole.model;

/**
 * Not Serializable and without a no-argument constructor, so each instance must be created with
 * both values supplied.
 */
public class AttendanceModel {
    private String studentstatus;

    public String getStudentstatus() {
        return studentstatus;
    }

    public void setStudentstatus(String studentstatus) {
        this.studentstatus = studentstatus;
    }

    private boolean isSelected;

    public AttendanceModel(String studentstatus, boolean isSelected) {
        this.studentstatus = studentstatus;
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selectec) {
        isSelected = selectec;
    }




}
