/*
 * Callbacks that ChangePasswordPresenter uses to drive the screen's progress, error and success
 * display.
 */
package com.torvobex.transportcompany.driverconsole.activities.change_password;

public interface ChangePasswordView {
    void showProgress();
    void hideProgress();
    void setError(String error);
    void onPasswordChangeSuccess(String message);


}
