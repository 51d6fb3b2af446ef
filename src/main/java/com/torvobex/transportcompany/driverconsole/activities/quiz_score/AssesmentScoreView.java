/*
 * Callbacks AssesmentScorePresenter uses to drive the score screen's progress, errors and results.
 */
package com.torvobex.transportcompany.driverconsole.activities.quiz_score;

public interface AssesmentScoreView {
    void showProgress();

    void hideProgress();

    void setError(String message);

    void setAssesmentScore(Object response, String requestTag);
}
