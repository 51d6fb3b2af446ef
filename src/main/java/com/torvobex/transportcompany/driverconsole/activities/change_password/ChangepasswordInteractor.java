/*
 * Builds the change-password request from the two passwords, identity values read through
 * CommonInfo and the device's current language. It sends the request through ApiAuthService and
 * relays the reply to the presenter via onApiCall. Context and listener are overwritten on each
 * call, so the latest caller receives the reply.
 */
package com.torvobex.transportcompany.driverconsole.activities.change_password;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.ChangeAndResetPasswordModel;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

import java.util.Locale;

public class ChangepasswordInteractor implements IApisCallbacks{

    private Context mContext;
    private onApiCall onApiCall;

    public void callChangepasswordApi(Context mContext, String oldpassword, String newpassword, onApiCall onApiCall) {

        this.mContext = mContext;
        this.onApiCall=onApiCall;

        ChangeAndResetPasswordModel changeAndResetPasswordModel = new ChangeAndResetPasswordModel();
        // Sends the device locale's language code, for example "en", taken from Locale.getDefault.
        changeAndResetPasswordModel.setLanguage(Locale.getDefault().getLanguage());
        changeAndResetPasswordModel.setCurrent_password(oldpassword);
        changeAndResetPasswordModel.setNew_password(newpassword);
        changeAndResetPasswordModel.setCustomer_id(CommonInfo.getCustomerId(mContext));
        changeAndResetPasswordModel.setApi_key(CommonInfo.getApiKey(mContext));
        changeAndResetPasswordModel.setUser_id(CommonInfo.getDriverId(mContext));
        changeAndResetPasswordModel.setEmail(CommonInfo.getDriverEmail(mContext));

        ApiAuthService.getInstance(mContext).changePasswordApi(changeAndResetPasswordModel);
        // Registers this interactor as the callback target of the service returned by getInstance,
        // so the reply reaches onSuccess or onFailure below.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);

    }

    @Override
    public void onSuccess(Object response, String requestTag) {

        // Replies under other tags are ignored. A null body under this tag becomes a failure
        // carrying the network_error string.
        if (ApiConstant.CHANGE_PASSWORD_URL.equals(requestTag)){
            CommonResponse mResponse= (CommonResponse) response;
            if (mResponse!=null){
                onApiCall.onSuccess(response,requestTag);
            }else {
                onApiCall.onFailure(mContext.getResources().getString(R.string.network_error));
            }

        }

    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }

    /**
     * Package-private callback contract that ChangePasswordPresenter implements to receive the
     * outcome.
     */
    interface onApiCall{

        void onSuccess(Object response, String requestTag);
        void onFailure(String errorMessage);

    }
}
