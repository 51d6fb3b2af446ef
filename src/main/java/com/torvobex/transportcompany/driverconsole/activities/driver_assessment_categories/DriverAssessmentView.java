/*
 * Screen callbacks for a presenter: toggle progress, show an error, and receive raw responses
 * tagged by request.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_categories;

public interface DriverAssessmentView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void setAssessmentListData(Object mResponse, String requestTag);

    void setCategoriesListAdapter(Object mResponse, String requestTag);
}
