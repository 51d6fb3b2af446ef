/*
 * Callbacks the presenter uses to drive the leave list screen: the progress dialog, the error text
 * and the student list.
 */
package com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest;

import com.torvobex.transportcompany.driverconsole.model.StudentLeaveList;

import java.util.List;

public interface  LeaveStudentManifestView {
    void showProgress();
    void hideProgress();
    void setError(String error);
    void setLeaveManifestAdapter(List<StudentLeaveList> studentLeaveLists);
}
