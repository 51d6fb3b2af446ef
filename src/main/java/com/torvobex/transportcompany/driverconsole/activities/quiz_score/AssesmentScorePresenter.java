/*
 * Checks connectivity, shows progress and starts the score request, then hides progress and passes
 * a successful reply to AssesmentScoreView. A reply whose result is false becomes the error "Data
 * not found" instead.
 */
package com.torvobex.transportcompany.driverconsole.activities.quiz_score;

import android.content.Context;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.SubmittedAnswersResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class AssesmentScorePresenter implements AssesmentScoreInteractor.onApiCall {
    private AssesmentScoreView mView;
    private AssesmentScoreInteractor mInteractor;
    /**
     * Saved on each request so onFailure can show a toast without the view.
     */
    private Context mContext;


    public AssesmentScorePresenter(AssesmentScoreView mView, AssesmentScoreInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
    }

    public void callAssesmentScoreApi(Context mContext) {
        this.mContext = mContext;
        // With no view attached, no request is made and no error is shown.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.check_network_connection));
            } else {
                mView.showProgress();
                mInteractor.callAssesmentScoreApi(mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        // Replies with other tags are ignored once the dialog is hidden.
        if (requestTag.equals(ApiConstant.ASSESMENT_HISTORY_API)) {
            SubmittedAnswersResponse mSubmittedAnswersResponse = (SubmittedAnswersResponse) mResponse;
            if (mSubmittedAnswersResponse.isResult()) {
                mView.setAssesmentScore(mResponse, requestTag);
            } else {
                mView.setError("Data not found");
            }
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        // Network failures are toasted with the saved context rather than going through
        // mView.setError.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
