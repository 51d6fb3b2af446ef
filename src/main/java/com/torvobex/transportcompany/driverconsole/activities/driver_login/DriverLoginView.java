/*
 * Callbacks the login presenter uses to drive its screen: form errors and progress, a separate
 * error and progress pair for the driver list, spoken errors, and navigation after login or a
 * password reset.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_login;

import com.torvobex.transportcompany.driverconsole.model.DriverListModel;

import java.util.ArrayList;

public interface DriverLoginView {

    void setError(String errorMessage);

    void setErrorVoice(String errorMessage);

    void showProgress();

    void hideProgress();

    void driverLoginNavigateToNextScreen(Object mResponse, String requestTag);

    void driverForgotPasswordNavigateToNextScreen(Object mResponse, String requestTag);

    void getDriverListing(ArrayList<DriverListModel> mDriverListModalArrayList);

    void showProgressDriverList();

    void setErrorDriverList(String errorMessage);

    void setErrorMessage(String msg);
}
