/*
 * Sends driver-profile requests to the shared ApiAuthService instance and passes its results on
 * through onApiCall. Each public method stores the caller's context and listener, starts one
 * request, then registers itself as the service's callback, so only the latest caller's listener
 * receives results. onSuccess chooses the response type by request code and forwards success only
 * when isResult is true. Otherwise it reports a fixed apology message. Service failures pass
 * through unchanged.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_profile;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverEmailVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTokenVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;

public class DriverProfileInteractor implements IApisCallbacks {

    private Context mContext;
    /**
     * Replaced on every request, so a response is delivered to whichever listener the latest call
     * supplied.
     */
    private onApiCall onApiCall;

    @Override
    public void onSuccess(Object data, String requestCode) {
        // Only the profile-update branch checks for null data before the cast. A null body there
        // becomes the apology message.
        if (requestCode.equals(ApiConstant.DRIVER_PROFILE_UPDATE)) {
            if (data != null) {
                DriverProfileResponse mResponse = (DriverProfileResponse) data;
                if (mResponse.isResult())
                    onApiCall.onSuccess(mResponse, requestCode);
                else
                    onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            } else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        }else if (requestCode.equals(ApiConstant.SEND_EMAIL_VERIFICATION_REQUEST)){

            CommonResponse mResponse = (CommonResponse) data;
            if (mResponse.isResult())
                onApiCall.onSuccess(mResponse, requestCode);
            else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");

        }else if (requestCode.equals(ApiConstant.SEND_TOKEN_VERIFICATION_REQUEST)){

            CommonResponse mResponse = (CommonResponse) data;
            if (mResponse.isResult())
                onApiCall.onSuccess(mResponse, requestCode);
            else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        }
        else {
            // Any request code other than the three above is treated as a profile fetch and cast
            // to GetDriverProfileResponse.
            GetDriverProfileResponse mResponse = (GetDriverProfileResponse) data;
            if (mResponse.isResult())
                onApiCall.onSuccess(mResponse, requestCode);
            else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        }

    }

    @Override
    public void onFailure(String message) {
        // The service's message is passed through as it is, with no apology text added.
        onApiCall.onFailure(message);

    }

    public void updateDriverProfile(Context mContext, DriverProfileRequest request, final onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        ApiAuthService.getInstance(mContext).updateDriverProfile(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callProfileInfoApi(Context mContext, GetDriverProfileRequest request, final onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        ApiAuthService.getInstance(mContext).callProfileDataApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void driverEmailVerificationApi(Context mContext, DriverEmailVerificationRequest request, final onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        ApiAuthService.getInstance(mContext).driverEmailVerificationApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void tokenVerificationApi(Context mContext, DriverTokenVerificationRequest request, final onApiCall onApiCall) {
        this.mContext = mContext;
        this.onApiCall = onApiCall;
        ApiAuthService.getInstance(mContext).tokenVerificationApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }


    /**
     * Implemented outside this class; it receives the response object with its request code, or an
     * error text.
     */
    interface onApiCall {
        void onSuccess(Object data, String requestCode);

        void onFailure(String error);

    }
}
