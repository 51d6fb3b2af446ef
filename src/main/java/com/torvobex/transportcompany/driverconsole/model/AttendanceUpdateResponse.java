package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to the card-swap upload. student_details lists the students whose attendance the
 * server took; their queued rows are deleted by mifare card id.
 */
public class AttendanceUpdateResponse implements Serializable {

    private boolean result;
    private String message;
    private List<StudentListModel> student_details;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<StudentListModel> getStudent_details() {
        return student_details;
    }
}
