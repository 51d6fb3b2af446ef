/*
 * Callbacks the presenter uses to drive the login screen: progress, errors, navigation and the
 * signal service.
 */
package com.torvobex.transportcompany.driverconsole.activities.transporter_login;

interface TransporterLoginView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void navigateToNextScreen(String requestTag);

    void onStartSignalService();
}
