/*
 * Builds the login and forgot-password request bodies, sends them through the shared
 * ApiAuthService, and registers itself as that service's callback. Replies come back to onSuccess
 * or onFailure, which sort them by request tag and pass them to the onApiCall listener saved by
 * the latest call. The listener and context are fields that each call overwrites, so a reply
 * always goes to whoever made the most recent request.
 */
package com.torvobex.transportcompany.driverconsole.activities.transporter_login;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.ForgotPassModelRequest;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class TransporterLoginInteractor implements IApisCallbacks {

    private onApiCall onApiCall;
    private Context mContext;

    @Override
    public void onSuccess(Object response, String requestTag) {
        // Login replies are checked for null and for their result flag. A reply whose result is
        // false is reported as a failure carrying the server's message.
        if (ApiConstant.TRANSPORTER_LOGIN.equals(requestTag)) {
            TransporterLoginResponse mLoginResponse = (TransporterLoginResponse) response;
            if (mLoginResponse != null)
                if (mLoginResponse.isResult())
                    onApiCall.onSuccess(mLoginResponse, requestTag);
                else
                    onApiCall.onFailure(mLoginResponse.getMessage());
            else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        } else {
            // Any tag other than login is read as the forgot-password reply, a CommonResponse.
            CommonResponse mCommonResponse = (CommonResponse) response;
            if (mCommonResponse.isResult())
                onApiCall.onSuccess(mCommonResponse, requestTag);
            else
                onApiCall.onFailure(mCommonResponse.getMessage());
        }

    }

    @Override
    public void onFailure(String t) {
        onApiCall.onFailure(t);
    }

    public void callTMLoginApi(Context mContext, String userName, String password, onApiCall mApiCallObj) {
        this.onApiCall = mApiCallObj;
        this.mContext = mContext;
        TransporterLoginRequest request = new TransporterLoginRequest();
        request.setApp_type(CommonInfo.getAppType());
        // Saves the user name to the session before the request is sent, so it is stored even when
        // login fails.
        TSBAppSession.getInstance().updateValue(mContext, "username", userName);
        request.setDevice_os(CommonInfo.getDeviceOS());
        request.setUsername(userName);
        request.setPassword(password);
        // Takes the device token and device id from CommonInfo, along with the app type and OS set
        // above.
        request.setDevice_token(CommonInfo.getFCMToken(mContext));
        request.setDevice_id(CommonInfo.getIMEI(mContext));
        ApiAuthService.getInstance(mContext).callTMLoginApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callForgotPasswordApi(Context mContext, String email_id, onApiCall mApiCallObj) {
        this.onApiCall = mApiCallObj;
        this.mContext = mContext;
        ForgotPassModelRequest request = new ForgotPassModelRequest();
        request.setEmail(email_id);
        request.setLang_Code(CommonInfo.getLanguage());
        ApiAuthService.getInstance(mContext).callForgotPassApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * The presenter implements this listener. onSuccess receives the parsed reply and its request
     * tag; onFailure receives a message to show.
     */
    interface onApiCall {
        void onSuccess(Object response, String requestTag);

        void onFailure(String mError);
    }
}
