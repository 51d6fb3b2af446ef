/*
 * Callbacks DriverDashboardPresenter uses to drive the dashboard screen: progress, errors as text,
 * voice or trip-continuation messages, filling the trip list, selecting a trip by card, and moving
 * to the student or instant-route screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_dashboard;

import com.torvobex.transportcompany.driverconsole.model.DriverTripList;

public interface DriverDashboardView {

    public void showProgress();

    public void hideProgress();

    public void setError(String message);

    public void setDriverTripListAdapter(Object mLogin, String TAG);

    public void setTripCardSelection(DriverTripList mDriverTripList, int position);

    public void navigateToNextScreenStudentData(boolean isTripCardSwiped);

    public void setErrorTripContinuation(String msg);

    public void setErrorMessage(String msg);

    public void setErrorVoice(String errorVC);

    public void navigateToNextScreenInstantData();
}
