/*
 * Connects the driver profile screen to its interactor for four server operations: updating the
 * profile, fetching it, sending an email verification request and verifying a token. Each request
 * method first checks that a view is attached and the device is online, then shows progress and
 * hands the request to the interactor, passing this presenter as the callback. Replies come back
 * through onSuccess with a request tag, which picks the response type to cast to and the view
 * method to call. An unsuccessful result or a failure reaches the view as an error message.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_profile;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverEmailVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTokenVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class DriverProfilePresenter implements DriverProfileInteractor.onApiCall {
    /**
     * Does the network work; this presenter receives its results through the onApiCall interface.
     */
    private DriverProfileInteractor mInteractor;
    private DriverProfileView mView;
    /**
     * Used both for the connectivity check and to look up localized error strings.
     */
    private Context mContext;

    public DriverProfilePresenter(DriverProfileInteractor mInteractor, DriverProfileView mView, Context context) {
        this.mInteractor = mInteractor;
        this.mView = mView;
        this.mContext = context;
    }

    /**
     * Request methods do nothing when no view is attached, so no progress dialog is shown with
     * nobody to hide it.
     */
    public void updateDriverProfile(DriverProfileRequest profileRequest) {
        if (mView != null) {
            // When offline, only an error is shown; the interactor is not called, so no callback
            // follows.
            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                // Progress is shown before delegating; onSuccess and onFailure both hide it again.
                mView.showProgress();
                mInteractor.updateDriverProfile(mContext, profileRequest, this);
            }
        }
    }

    /**
     * Asks for the stored profile; its reply falls into the final else branch of onSuccess.
     */
    public void callUserProfileData(GetDriverProfileRequest profileRequest) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callProfileInfoApi(mContext, profileRequest, this);
            }
        }
    }

    public void driverEmailVerificationApi(DriverEmailVerificationRequest emailVerificationRequest) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.driverEmailVerificationApi(mContext, emailVerificationRequest, this);
            }
        }
    }

    public void tokenVerificationApi(DriverTokenVerificationRequest tokenVerificationRequest) {
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.tokenVerificationApi(mContext, tokenVerificationRequest, this);
            }
        }
    }

    /**
     * Called by the interactor when a call completes; the request tag decides how mResponse is
     * cast, so each tag must be paired with the response class used here.
     */
    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        // The three known tags are compared exactly; a server-level failure (isResult false) is
        // shown as that response's message.
        if (requestTag.equals(ApiConstant.DRIVER_PROFILE_UPDATE)) {
            DriverProfileResponse profileResponse = (DriverProfileResponse) mResponse;
            if (profileResponse.isResult()) {
                mView.navigateToNextScreenDriverProfileUpdate(profileResponse, requestTag);
            } else {
                mView.setError(profileResponse.getMessage());
            }
        } else if (requestTag.equals(ApiConstant.SEND_EMAIL_VERIFICATION_REQUEST)) {
            CommonResponse response = (CommonResponse) mResponse;
            if (response.isResult()) {
                mView.navigateToNextScreenSendEmailVerification(response, requestTag);
            } else {
                mView.setError(response.getMessage());
            }
        } else if (requestTag.equals(ApiConstant.SEND_TOKEN_VERIFICATION_REQUEST)) {
            CommonResponse response = (CommonResponse) mResponse;
            if (response.isResult()) {
                mView.navigateToNextScreenSendTokenVerification(response, requestTag);
            } else {
                mView.setError(response.getMessage());
            }
        } else {
            // Any tag other than the three above is treated as a profile fetch and cast to
            // GetDriverProfileResponse.
            GetDriverProfileResponse profileResponse = (GetDriverProfileResponse) mResponse;
            if (profileResponse.isResult()) {
                mView.getDriverProfileData(profileResponse, requestTag);
            } else {
                mView.setError(profileResponse.getMessage());
            }
        }
    }

    /**
     * Failures carry no tag, so every operation reports them the same way.
     */
    @Override
    public void onFailure(String errorMessage) {
        mView.hideProgress();
        mView.setError(errorMessage);
    }
}
