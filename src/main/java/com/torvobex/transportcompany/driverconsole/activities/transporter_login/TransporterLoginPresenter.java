/*
 * Sits between the login screen and TransporterLoginInteractor. It checks connectivity, shows
 * progress, starts a request, and when the reply arrives hides progress and either reports an
 * error or updates the view. A successful login is written field by field into TSBAppSession:
 * server address, identities, API key, vehicle and customer location, optional CCTV settings, and
 * the whole reply as JSON. The context given to callLoginApi or callForgotPassword is kept and
 * reused in the callbacks, so one of those calls must come first.
 */
package com.torvobex.transportcompany.driverconsole.activities.transporter_login;

import android.content.Context;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.VehicleModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class TransporterLoginPresenter implements TransporterLoginInteractor.onApiCall {
    private TransporterLoginInteractor mInteracter;
    private TransporterLoginView mView;
    private Context mContext;

    public TransporterLoginPresenter(TransporterLoginInteractor mInteracter, TransporterLoginView mView) {
        this.mInteracter = mInteracter;
        this.mView = mView;
    }

    /**
     * With no connection no request is made and no progress is shown; only the no-internet message
     * appears. If the view is null, the call does nothing.
     */
    public void callLoginApi(Context mContext, String userName, String password) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                // Passes itself as the listener, so the reply arrives in onSuccess or onFailure
                // below.
                mInteracter.callTMLoginApi(mContext, userName, password, this);
            }
        }
    }

    public void callForgotPassword(Context mContext, String email_id) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteracter.callForgotPasswordApi(mContext, email_id, this);
            }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Progress is hidden first on every path, including the paths that then show an error.
        mView.hideProgress();
        if (requestTag.equals(ApiConstant.TRANSPORTER_LOGIN)) {
            TransporterLoginResponse modelObj = (TransporterLoginResponse) mResponse;
            if (modelObj != null) {
                if (modelObj.isResult()) {
                    TSBAppSession.getInstance().updateValue(mContext, "SERVER_IP_ADDRESS", modelObj.getCustomer_server());
                    TSBAppSession.getInstance().updateValue(mContext, "SERVER_PORT", modelObj.getCustomer_port());
                    TSBAppSession.getInstance().updateValue(mContext, "TRANSPORTER", new Gson().toJson(modelObj));
                    // getLogos() and getVehicleModel() are used without null checks, so a
                    // successful login reply must contain both objects.
                    TSBAppSession.getInstance().updateValue(mContext, "SCHOOL_IMAGE", modelObj.getLogos().getLogo_map_logo());
                    TSBAppSession.getInstance().updateValue(mContext, "SCHOOL_NAME", modelObj.getSchool_name());
                    // The logged-in flag is set after the connection settings above and before the
                    // vehicle check below.
                    TSBAppSession.getInstance().updateValue(mContext,"IS_LOGGEDIN",true);
                    TSBAppSession.getInstance().updateValue(mContext,"CUSTOMER_ID", modelObj.getCustomer_id());
                    TSBAppSession.getInstance().updateValue(mContext,"USER_ID", modelObj.getUser_id());
                    TSBAppSession.getInstance().updateValue(mContext,"API_KEY", modelObj.getApi_key());
                    TSBAppSession.getInstance().updateValue(mContext,"VCEHICLE_IMEI", modelObj.getVehicleModel().getVehicle_imei());
                    TSBAppSession.getInstance().updateValue(mContext,"VCEHICLE_NUMBER", modelObj.getVehicleModel().getVehicle_number());
                    TSBAppSession.getInstance().updateValue(mContext,"SUBSCRIPTION_PLAN", modelObj.getSubscription_plan());
                    TSBAppSession.getInstance().updateValue(mContext,"VEHICLE_ID", modelObj.getVehicleModel().getVehicle_id());
                    TSBAppSession.getInstance().updateValue(mContext,"CUSTOMER_LATTITUDE",modelObj.getCustomer_latitude());
                    TSBAppSession.getInstance().updateValue(mContext,"CUSTOMER_LONGITUDE",modelObj.getCustomer_longitude());
                    TSBAppSession.getInstance().updateValue(mContext,"CUSTOMER_LATTITUDE_DIRECTION",modelObj.getCustomer_latitude_direction());
                    TSBAppSession.getInstance().updateValue(mContext,"CUSTOMER_LONGITUDE_DIRECTION",modelObj.getCustomer_longitude_direction());
                    // CCTV keys are written only when the reply has CCTV settings; otherwise any
                    // values already stored under those keys stay as they were.
                    if (modelObj.getCctvModel()!=null)
                    {
                        TSBAppSession.getInstance().updateValue(mContext,"CCTV_IP",modelObj.getCctvModel().getSettings_cctv_ip());
                        TSBAppSession.getInstance().updateValue(mContext,"CCTV_PORT",modelObj.getCctvModel().getSettings_cctv_port());
                        TSBAppSession.getInstance().updateValue(mContext,"CCTV_USERNAME",modelObj.getCctvModel().getSettings_cctv_username());
                        TSBAppSession.getInstance().updateValue(mContext,"CCTV_PASSWORD",modelObj.getCctvModel().getSettings_cctv_password());
                        TSBAppSession.getInstance().updateValue(mContext,"CCTV_SDK",modelObj.getCctvModel().getSettings_cctv_sdk());
                    }
                    // Runs before navigation, so the signal service is started while this activity
                    // is still alive; navigateToNextScreen then finishes it.
                    setVehicleConfigured(mResponse);
                    mView.navigateToNextScreen(requestTag);
                } else {
                    mView.setError(modelObj.getMessage());
                }
            } else {
                mView.setError("We regret for the inconvenience. Please try after some time");
            }
        } else {
            // Any tag other than login is the forgot-password reply. A true result lets the view
            // open the reset-password alert.
            CommonResponse modelObj = (CommonResponse) mResponse;
            if (modelObj.isResult()) {
                mView.navigateToNextScreen(requestTag);
            } else {
                mView.setError(modelObj.getMessage());
            }
        }
    }

    /**
     * Marks the driver on duty, marks the vehicle configured and starts the signal service, but
     * only when both the vehicle number and the registration number are non-null and non-empty.
     * For example, number "X" with an empty registration number leaves both flags unset and starts
     * no service.
     */
    public void setVehicleConfigured(Object mResponse) {
        VehicleModel mVehicleModel = ((TransporterLoginResponse) mResponse).getVehicleModel();
        if (mVehicleModel.getVehicle_number() != null && !mVehicleModel.getVehicle_number().isEmpty()&&
                mVehicleModel.getVehicle_reg_no() !=null && !mVehicleModel.getVehicle_reg_no().isEmpty()) {
            TSBAppSession.getInstance().updateValue(mContext, "IS_ON_DUTY", true);
            TSBAppSession.getInstance().updateValue(mContext, "IS_VEHICLE_CONFIGURED", true);
            mView.onStartSignalService();
        }
    }

    /**
     * Handles both network errors and replies whose result is false, as forwarded by the
     * interactor. Each hides progress and shows the text through the view.
     */
    @Override
    public void onFailure(String t) {
        mView.hideProgress();
        mView.setError(t);
    }
}
