/*
 * Builds the assessment history request from session values, sends it through the shared
 * ApiAuthService and relays the service's callbacks to the presenter's onApiCall listener. The
 * listener and context passed to the call are kept in fields so the later callbacks can reach
 * them.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_history_list;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

public class AssessmentHistoryListInteractor implements IApisCallbacks {
    private onApiCall onApiCall;

    private Context mContext;

    public void callAssessmentHistoryListApi(Context mContext, AssessmentHistoryListInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        AssessmentHistoryListRequest request = new AssessmentHistoryListRequest();
        // Customer id, API key and driver id all come from the stored session under these keys.
        request.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        request.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        request.setDriver_id(TSBAppSession.getInstance().getValue(mContext, "DRIVER_ID"));
        ApiAuthService.getInstance(mContext).callAssessmentHistoryListApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        if (requestTag.equalsIgnoreCase(ApiConstant.ASSESSMENT_HISTORY_LIST)) {
            AssessmentHistoryListResponse response = (AssessmentHistoryListResponse) mResponse;
            // A null response becomes a generic failure message, so the presenter never receives a
            // null success; other tags are dropped without any callback.
            if (response != null) {
                onApiCall.onSuccess(response, requestTag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Service failures pass through with their message unchanged.
        onApiCall.onFailure(message);
    }

    interface onApiCall {
        void onSuccess(Object mObject, String requestTag);

        void onFailure(String message);
    }
}
