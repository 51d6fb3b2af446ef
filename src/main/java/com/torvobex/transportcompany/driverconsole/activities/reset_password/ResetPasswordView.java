/*
 * Callbacks the presenter uses to drive the reset screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.reset_password;

public interface ResetPasswordView {

    void showProgress();

    void hideProgress();

    void setError(String msg);

    void navigateToNextScreen(String request);
}
