/*
 * Callbacks the fuel expense presenter uses for progress, errors and a successful update.
 */
package com.torvobex.transportcompany.driverconsole.activities.fuel_expenses;

public interface FuelExpenseView {

    void showProgress();

    void hideProgress();

    void setError(String error);

    void navigateToNextScreen(Object mResponse, String requestTag);

}
