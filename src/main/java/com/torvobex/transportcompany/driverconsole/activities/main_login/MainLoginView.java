/*
 * Callbacks MainLoginPresenter uses for progress, text and voice errors, driver lists, and moving
 * on after a successful login.
 */
package com.torvobex.transportcompany.driverconsole.activities.main_login;

public interface MainLoginView {
    public void showProgress();

    public void hideProgress();

    public void setError(String message);

    public void setErrorVoice(String messageVC);

    public void mainLoginNavigateToNextScreen(Object response, String requestTag);

    public void getDriverListing(Object mResponse, String requestTag);

}
