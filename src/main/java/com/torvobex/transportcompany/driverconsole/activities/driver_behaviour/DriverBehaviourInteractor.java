/*
 * Builds quiz requests from session values and sends them through the shared ApiAuthService
 * instance, registering itself to receive the replies. Replies are routed to the presenter by
 * request tag: ASSESSMENT_DETAILS is read as a StartQuizResponse and every other tag as a
 * CommonResponse. A null response becomes a fixed failure message. Each call stores its listener
 * in a field, replacing the one from any earlier call.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_behaviour;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AssesmentHistoryRequest;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.StartQuizResponse;
import com.torvobex.transportcompany.driverconsole.model.SubmitAssesmentRequest;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

public class DriverBehaviourInteractor implements IApisCallbacks {
    private Context mContext;
    /**
     * Set by each call method; onSuccess and onFailure report to it, so a call method must run
     * before any reply is handled.
     */
    private onApiCall onApiCall;

    /**
     * Uses the same session keys as the submission, with the assessment id converted from int to
     * string.
     */
    public void callAssessmentQuizQuesAndAnsApi(Context mContext, onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        AssesmentHistoryRequest mAssesHisReq = new AssesmentHistoryRequest();
        mAssesHisReq.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        mAssesHisReq.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        mAssesHisReq.setDriver_id(TSBAppSession.getInstance().getValue(mContext, "DRIVER_ID"));
        mAssesHisReq.setAssessment_id(String.valueOf(TSBAppSession.getInstance().getValueInt(mContext, "ASSESSMENT_ID")));
        ApiAuthService.getInstance(mContext).callStartQuizApi(mAssesHisReq);
        // Registers this instance so the reply reaches onSuccess or onFailure below.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callSubmitAnswersApi(Context mContext, onApiCall onApiCall, SubmitAssesmentRequest mRequest) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).callSubmitAnswersApi(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object mResponse, String mRequestTag) {
        // Example: the start-quiz request arrives with ASSESSMENT_DETAILS and is cast to
        // StartQuizResponse; the submit reply, or any other tag, is cast to CommonResponse.
        if (ApiConstant.ASSESSMENT_DETAILS.equals(mRequestTag)) {
            StartQuizResponse mStartQuizResponse = (StartQuizResponse) mResponse;
            if (mStartQuizResponse != null)
                onApiCall.onSuccess(mStartQuizResponse, mRequestTag);
            else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        } else {
            CommonResponse mCommonResponse = (CommonResponse) mResponse;
            if (mCommonResponse != null) {
                onApiCall.onSuccess(mCommonResponse, mRequestTag);
            } else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        }
    }

    @Override
    public void onFailure(String message) {
        // Failure messages pass through unchanged to the presenter.
        onApiCall.onFailure(message);
    }

    /**
     * Implemented by the presenter to receive routed replies.
     */
    interface onApiCall {
        void onSuccess(Object mResponse, String mRequestTag);
        void onFailure(String s);
    }
}
