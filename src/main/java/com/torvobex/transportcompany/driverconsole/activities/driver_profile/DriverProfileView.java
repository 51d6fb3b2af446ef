/*
 * Callbacks the profile presenter drives: progress on and off, error text, and one delivery method
 * per successful operation, each given the response object and its request tag.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_profile;

public interface DriverProfileView {
    void showProgress();

    void hideProgress();

    void setError(String errorCode);

    void getDriverProfileData(Object mResponse, String requestTag);

    void navigateToNextScreenDriverProfileUpdate(Object mResponse, String requestTag);

    void navigateToNextScreenSendEmailVerification(Object response, String requestTag);

    void navigateToNextScreenSendTokenVerification(Object response, String requestTag);
}
