/*
 * Declares the callbacks a manifest screen exposes for results of loading, boarding progress, trip
 * start and end, and progress or error display.
 */
package com.torvobex.transportcompany.driverconsole.fragment.student_manifest;

import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.List;

public interface StudentManifestView {

    void onStudentAdded();

    void setError(String errorMsg);

    void onSchoolistLoad(List<SchoolListModel> list);

    void onBoardRemain();

    void onUnboardCompleteAll();

    void onBoardCompleteAll();

    void onAbsentCompleteAll();

    /**
     * School ids arrive here as String, while StudentManifestUI works with long ids, so
     * implementers must convert between them.
     */
    void onUnboardCompleteBySchool(String schoolId, boolean isTrue);

    void onAbsentCompleteBySchool(String schoolId);

    void onBoardCompleteBySchool(String schoolId);

    /**
     * These navigate callbacks each take a response as Object together with the url it came from.
     */
    void navigateToNextScreenStartTrip(Object responceObj, String url);

    void navigateToNextScreenParentData(Object responceObj, String url);

    void navigateToNextScreenUpdateProfilePic(Object responceObj, String url);

    void navigateToNextScreenEndTrip(Object responceObj, String url);

    void onTripStart(String rideNo);

    void onStudentListLoadError();

    void onStudentListLoad(List<StudentListModel> studentListModelList);

    void onEndTripAvailable();

    void showProgress();

    void hideProgress();

    /**
     * Overloads showProgress with a message to display.
     */
    void showProgress(String msg);

    void setErrorVoice(String szVoiceText);

    void setNoStudentsFoundError(String str);

}
