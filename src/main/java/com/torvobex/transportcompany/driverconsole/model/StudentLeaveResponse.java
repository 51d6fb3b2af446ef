/*
 * Reply carrying the students' leave entries. Gson maps the JSON key "list" onto
 * studentLeaveLists, so the Java field may be renamed only while the annotation keeps "list".
 * getStudentLeaveLists() is null when the key is absent.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentLeaveResponse implements Serializable {

    private boolean result;
    private String message;
    @SerializedName("list")
    private List<StudentLeaveList> studentLeaveLists;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentLeaveList> getStudentLeaveLists() {
        return studentLeaveLists;
    }
}
