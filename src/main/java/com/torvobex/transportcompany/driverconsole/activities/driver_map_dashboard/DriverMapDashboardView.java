/*
 * Callbacks the dashboard presenter uses: errors that are shown and spoken, progress, navigation
 * after trip replies, board and unboard completion events, student details from a card swipe, and
 * the timed next-destination and end-of-trip announcements.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard;

import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

public interface DriverMapDashboardView {

    void setError(String errorMessage);

    void setErrorVoice(String errorMessage);

    void showProgress();

    void hideProgress();

    void navigateToNextScreen(Object mResponse, String requestTag);

    void onRefreshList();

    void onBoardCompleteAll();

    void onUnboardCompleteAll();

    void onBoardCompleteBySchool(String schoolName);

    void onUnboardCompleteBySchool(String schoolName, boolean calledFrom);

    void onBoardRemain();

    void onNextDestinationAnnouncement(String destinationName);

    void onEndTripAnnouncement(String message);

    void onImageUploadSuccess(String message);

    void studentDetailsNFC(StudentListModel student);
}
