/*
 * Callbacks the presenter uses to drive the quiz screen: toggling progress, showing errors, and
 * delivering the quiz and submission replies.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_behaviour;

public interface DriverBehaviourView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void navigateToNextScreenAssessmentData(Object mResponse, String mRequestTag);

    void navigateToNextScreenSubmitAnswer(Object mResponse, String mRequestTag);
}
