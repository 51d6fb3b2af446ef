/*
 * Sends a CCTV configuration request through ApiAuthService and turns its callbacks into success
 * or failure for the listener passed with the request. A response counts as success only when it
 * is a non-null CommonResponse whose result flag is true. The listener is held in a field, so
 * results go to whichever listener the latest submission supplied.
 */
package com.torvobex.transportcompany.driverconsole.fragment.cctv_configuration;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CCTVConfigRequest;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;

public class CCTVConfigurationInteractor implements IApisCallbacks {

    interface onApiCall{
        void onSuccess(Object mResponse,String requestTag);
        void onFailure(String message);
    }

    private onApiCall onApiCall;

    /**
     * Must run before either callback can be handled, since both use the listener stored here.
     * This object registers itself as the service's callback right after the submit call.
     */
    public void submitCCTVConfigurationApi(Context mContext, CCTVConfigRequest mRequest,onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        ApiAuthService.getInstance(mContext).submitCCTVConfiguration(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // A null response is reported as a failure with a generic message, so the presenter still
        // hides its progress. A false result passes the server's message on as the failure.
        if(mResponse != null) {
            CommonResponse  mCCTVConfigRespose = (CommonResponse) mResponse;
            if(mCCTVConfigRespose.isResult()){
                    onApiCall.onSuccess(mCCTVConfigRespose, requestTag);
            }else{
                onApiCall.onFailure(mCCTVConfigRespose.getMessage());
            }
        }else{
            onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        }
    }

    @Override
    public void onFailure(String message) {
        onApiCall.onFailure(message);
    }
}
