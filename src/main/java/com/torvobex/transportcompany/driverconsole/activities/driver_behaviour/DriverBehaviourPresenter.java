/*
 * Sits between the quiz screen and the interactor. Each call first checks connectivity: without a
 * connection only setError is called, otherwise the progress dialog is shown and the interactor
 * sends the request. Replies come back through onSuccess and onFailure, which hide the progress
 * dialog first. A true result is forwarded to the matching view method by tag, and a false result
 * shows the server message.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_behaviour;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.StartQuizResponse;
import com.torvobex.transportcompany.driverconsole.model.SubmitAssesmentRequest;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class DriverBehaviourPresenter implements DriverBehaviourInteractor.onApiCall {
    private DriverBehaviourInteractor mInteractor;
    private DriverBehaviourView mView;
    private Context mContext;

    public DriverBehaviourPresenter(DriverBehaviourInteractor mInteractor, DriverBehaviourView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void callAssessmentQuizQuesAndAnsApi(Context mContext) {
        this.mContext = mContext;
        // With no view, the call does nothing: no request and no message.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callAssessmentQuizQuesAndAnsApi(mContext, this);
            }
        }
    }

    public void callSubmitAnswersApi(Context mContext, SubmitAssesmentRequest mRequest) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callSubmitAnswersApi(mContext, this, mRequest);
            }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String mRequestTag) {
        // Hidden before anything else, so the dialog closes whatever the outcome.
        mView.hideProgress();
        // The tag decides which view method receives the reply; any tag other than
        // ASSESSMENT_DETAILS is treated as the submission.
        if (mRequestTag.equals(ApiConstant.ASSESSMENT_DETAILS)) {
            StartQuizResponse mStartQuizResponse = (StartQuizResponse) mResponse;
            if (mStartQuizResponse.isResult()) {
                if (mStartQuizResponse != null)
                    mView.navigateToNextScreenAssessmentData(mStartQuizResponse, mRequestTag);
            } else {
                // The server message is shown and the screen stays open.
                mView.setError(mStartQuizResponse.getMessage());
            }
        } else {
            CommonResponse mCommonResponse = (CommonResponse) mResponse;
            // Only a true result reaches navigateToNextScreenSubmitAnswer; a false one shows the
            // message instead.
            if (mCommonResponse.isResult()) {
                mView.navigateToNextScreenSubmitAnswer(mCommonResponse, mRequestTag);
            } else {
                mView.setError(mCommonResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Network or routing failures end the progress dialog and show the message.
        mView.hideProgress();
        mView.setError(message);
    }

}
