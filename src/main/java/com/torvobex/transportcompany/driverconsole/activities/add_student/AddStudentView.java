/*
 * Callbacks the presenter uses to drive the search screen: progress, errors, search results, and
 * the outcomes of checking whether a chosen student can be added.
 */
package com.torvobex.transportcompany.driverconsole.activities.add_student;

import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.List;

public interface AddStudentView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void onStudentAvailable(String message);

    void onStudentAvailableVoice(String voice_messgae);

    void onStudentNotAvailble(StudentListModel studentListModel);

    void setStudentList(List<StudentListModel> studentList);

    void updateStudentList(Object mResponse, String requestTag);
}
