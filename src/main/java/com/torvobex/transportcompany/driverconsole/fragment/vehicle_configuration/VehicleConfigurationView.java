/*
 * Callbacks the presenter uses to drive the screen: progress, errors, signal service, completion.
 */
package com.torvobex.transportcompany.driverconsole.fragment.vehicle_configuration;

public interface VehicleConfigurationView
{
    void showProgress();

    void hideProgress();

   void setError(String message) ;

    void onStartSignalService();

    void navigateToNextScreen(String requestTag) ;
}
