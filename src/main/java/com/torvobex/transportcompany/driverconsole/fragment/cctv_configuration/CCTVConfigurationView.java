/*
 * Callbacks the presenter uses to drive progress, errors and success on screen.
 */
package com.torvobex.transportcompany.driverconsole.fragment.cctv_configuration;

public interface CCTVConfigurationView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void navigateToNextScreen(String requestTag);
}
