package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_history_list;

/**
 * Screen callbacks; setAssessmentHistoryListAdapter receives both successful and unsuccessful
 * responses.
 */
public interface AssessmentHistoryListView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void setAssessmentHistoryListAdapter(Object mResponse, String requestTag);

}
