/*
 * Builds the assessment-score request from session values and relays the reply to the presenter.
 * The assessment id, driver id, customer id and API key all come from TSBAppSession; the
 * assessment id is stored as an int and sent as its decimal string. A null reply becomes onFailure
 * with a fixed apology message.
 */
package com.torvobex.transportcompany.driverconsole.activities.quiz_score;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AssesmentHistoryRequest;
import com.torvobex.transportcompany.driverconsole.model.SubmittedAnswersResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

public class AssesmentScoreInteractor implements IApisCallbacks {

    interface onApiCall {
        void onSuccess(Object mResponse, String requestTag);

        void onFailure(String message);
    }

    private Context mContext;
    /**
     * Holds the latest caller's listener, overwritten on each request, and used by both callbacks
     * below.
     */
    private onApiCall onApiCall;

    void callAssesmentScoreApi(Context mContext, onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        AssesmentHistoryRequest assesmentHistoryRequest = new AssesmentHistoryRequest();
        // Example: a stored ASSESSMENT_ID of 42 is sent as "42".
        assesmentHistoryRequest.setAssessment_id(String.valueOf(TSBAppSession.getInstance().getValueInt(mContext, "ASSESSMENT_ID")));
        assesmentHistoryRequest.setDriver_id(TSBAppSession.getInstance().getValue(mContext, "DRIVER_ID"));
        assesmentHistoryRequest.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        assesmentHistoryRequest.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        ApiAuthService.getInstance(mContext).callAssesmentScoreApi(assesmentHistoryRequest);
        // Registers this interactor as receiver after the request is issued; replies then go to
        // the listener saved above.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String requestTag) {
        // A reply with any other tag produces no callback to the listener at all.
        if (requestTag.equals(ApiConstant.ASSESMENT_HISTORY_API)) {
            SubmittedAnswersResponse mSubmittedAnswersResponse = (SubmittedAnswersResponse) response;
            if (mSubmittedAnswersResponse != null) {
                onApiCall.onSuccess(mSubmittedAnswersResponse, requestTag);
            } else {
                String errorMsg = "We regret for the inconvenience. Please try after some time";
                onApiCall.onFailure(errorMsg);
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Network failures pass through unchanged.
        onApiCall.onFailure(errorMessage);
    }
}
