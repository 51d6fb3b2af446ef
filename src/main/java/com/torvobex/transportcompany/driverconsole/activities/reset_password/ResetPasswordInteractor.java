/*
 * Builds the request body for a password reset and sends it through the shared ApiAuthService
 * instance, then relays that service's results to the presenter that started the call. The
 * listener and context of the latest caller are kept in fields, so each call replaces the previous
 * ones.
 */
package com.torvobex.transportcompany.driverconsole.activities.reset_password;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.ChangeAndResetPasswordModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class ResetPasswordInteractor implements IApisCallbacks {
    private onApiCall onApiCall;
    private Context mContext;

    /**
     * Implemented by ResetPasswordPresenter to receive the outcome of the request.
     */
    interface onApiCall {
        void onSuccess(Object mResponse, String requestTag);
        void onFailure(String message);
    }

    public void callResetPasswordapi(Context mContext, String token, String newPass, String emailId, onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        ChangeAndResetPasswordModel changeAndResetPasswordModel = new ChangeAndResetPasswordModel();
        changeAndResetPasswordModel.setNew_password(newPass);
        changeAndResetPasswordModel.setNew_password(newPass);
        changeAndResetPasswordModel.setToken(token);
        changeAndResetPasswordModel.setEmail(emailId);
        changeAndResetPasswordModel.setLanguage(CommonInfo.getLanguage());
        ApiAuthService.getInstance(mContext).ResetPasswordApi(changeAndResetPasswordModel);
        // Registers this object as the service's listener, replacing any earlier one, so results
        // of other requests can also arrive here.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }
    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Only successes tagged with the reset URL are passed on, while failures below are passed
        // on whatever request produced them.
        if (ApiConstant.RESET_PASSWORD_URL.equals(requestTag)) {
            onApiCall.onSuccess(mResponse, requestTag);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }
}
