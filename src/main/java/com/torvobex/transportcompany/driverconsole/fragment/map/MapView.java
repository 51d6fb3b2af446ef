package com.torvobex.transportcompany.driverconsole.fragment.map;

import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.List;

/**
 * Contract driven by MapPresenter. Calls coming from the end-trip check (setError,
 * setEndTripVoiceError, setNoStudentsFoundError, onEndTripAvailable) arrive on the main thread.
 */
public interface MapView {
    void showProgress();

    void hideProgress();

    void setError(String msg);

    void onTripStart(String studentData);

    /**
     * MapPresenter passes a StartTripResponse here, a CommonResponse to the end-trip method, and a
     * ParentResponse for parent data.
     */
    void navigateToNextScreenStartTrip(Object response, String reqTag);

    void navigateToNextScreenEndTrip(Object response, String reqTag);

    void navigateToNextScreenParentData(Object response, String reqTag);

    void setNoStudentsFoundError(String message);

    void setEndTripVoiceError(String message);

    void onEndTripAvailable();

    void onNextDestinationAnnouncement(String nextDestinationAddress);

    void onNextDestinationStudentList(List<StudentListModel> nextDestinationStudents, String nextDestinationAddress);

    /**
     * called when all students are boarded
     */
    void onBoardCompleteAll();

    /**
     * called when all students are unboarded
     */
    void onUnboardCompleteAll();

    void onAbsentCompleteAll();

    /**
     * if there are more than 1 school in list, called when boarding of one school is complete
     */
    void onBoardCompleteBySchool(String schoolName);

    void onUnboardCompleteBySchool(String schoolName);

    /**
     * called when at least 1 student is still remaining to board
     */
    void onBoardRemain();

    void onAbsentCompleteBySchool(String schoolName);
}
