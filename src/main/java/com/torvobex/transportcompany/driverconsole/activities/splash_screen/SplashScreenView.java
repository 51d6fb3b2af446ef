/*
 * Callbacks SplashScreenActivity implements to show an update prompt or move to login.
 */
package com.torvobex.transportcompany.driverconsole.activities.splash_screen;

public interface SplashScreenView {
    void onUpdateAvailable();
    void onNextScreenMainLogin();
}
