/*
 * Logs a driver in by NFC card. callDriverCardLoginApi first checks the view, connectivity and the
 * card-swipe subscription, then reads the card id through CommonNFC and hands it to
 * MainLoginInteractor. The interactor reports back through onSuccess or onFailure. On a successful
 * card login, the card id kept in pass is stored as the driver password, along with the other
 * session values, before MainLoginView is told to move on. The view receives the text error, and
 * for card problems also a voice message.
 */
package com.torvobex.transportcompany.driverconsole.activities.main_login;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriversListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonNFC;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class MainLoginPresenter implements MainLoginInteractor.onApiCall {

    CommonNFC commonNFC;
    MainLoginInteractor mainLoginInteractor;
    /**
     * Holds the card id from the last accepted swipe. onSuccess saves it as the driver password,
     * so it has to be set before the login request goes out.
     */
    private String pass;
    MainLoginView mView;
    Context context;
    /**
     * Becomes true once a readable card has been sent for login; nothing in this presenter sets it
     * back to false.
     */
    public boolean isDriverCardSwiped = false;

    public MainLoginPresenter(Context context, MainLoginView mView) {
        this.context = context;
        this.mView = mView;
        commonNFC = new CommonNFC(context);
        mainLoginInteractor = new MainLoginInteractor(context, this);
    }

    /**
     * The checks run in this order: no view does nothing, offline shows no_internet, and no
     * card-swipe subscription shows the plan error. Only after all three pass is the card read.
     */
    public void callDriverCardLoginApi(Intent intent) {

        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                if (CommonInfo.isCardSwipeSubscribed(context)) {

                    String hexCardNumber = commonNFC.getNFCMifareCardId(intent);

                    // An empty id means the card could not be read; the driver gets the
                    // invalid-card text and voice message, and no request is sent.
                    if (!hexCardNumber.equals("")) {

                        // Stored before the request so the success callback can save the same id
                        // as the password.
                        pass = hexCardNumber;
                        mView.showProgress();
                        isDriverCardSwiped = true;
                        mainLoginInteractor.callDriverCardLoginApi(context, hexCardNumber, this);

                    } else {
                        mView.setError(CommonMessages.getSwipeCardInvalidMsg(context));
                        mView.setErrorVoice(CommonMessages.getSwipeCardInvalidVCMsg(context));
                    }

                } else {
                    mView.setError(CommonMessages.getSubscriptionPlanErrorMsg(context));
                    mView.setErrorVoice(CommonMessages.getSubscriptionPlanErrorVCMsg(context));
                }
            }
        }
    }

    /**
     * Thin pass-throughs to the CommonNFC instance created in the constructor.
     */
    public void intialiseNFC() {
        commonNFC.intialiseNFC();
    }

    public void onResumeNFC() {
        commonNFC.onResumeNFC();
    }

    public void onPauseNFC() {
        commonNFC.onPauseNFC();
    }

    /**
     * Progress is hidden for every response. The DRIVER_LIST tag is matched case-sensitively and
     * the card login tag ignoring case; any other tag only hides the progress.
     */
    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        if (requestTag.equals(ApiConstant.DRIVER_LIST)) {
            DriversListResponse mResponseModel = (DriversListResponse) mResponse;
            if (mResponseModel.isResult()) {
                mView.getDriverListing(mResponse, requestTag);
            } else {
                mView.setError(mResponseModel.getMessage());
            }
        } else {
            if (requestTag.equalsIgnoreCase(ApiConstant.DRIVER_CARD_LOGIN)) {
                DriverLoginResponse mResponseModel = (DriverLoginResponse) mResponse;
                if (mResponseModel.isResult()) {

                    if (requestTag.equalsIgnoreCase(ApiConstant.DRIVER_LOGIN)) {
                        CommonInfo.setDriverCardLogged(context, false);
                    } else {
                        CommonInfo.setDriverCardLogged(context, true);
                    }

                    // Session values are written before navigating, so the next screen can read
                    // the password, trip card status and subscription plan.
                    CommonInfo.setDriverPassword(context, pass);
                    CommonInfo.setTripCardStatus(context, mResponseModel.getSettings_trip_card());
                    CommonInfo.setSubscriptionPlan(context, mResponseModel.getSubscription_plan());
                    saveDriverLoginResponse(mResponseModel);
                    mView.mainLoginNavigateToNextScreen(mResponse, requestTag);

                } else {

                    if (requestTag.equalsIgnoreCase(ApiConstant.DRIVER_CARD_LOGIN)) {
                        mView.setError(mResponseModel.getMessage());
                        mView.setErrorVoice(mResponseModel.getMessage());

                    } else {
                        mView.setError(mResponseModel.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }

    /**
     * Serializes the whole response with Gson and stores it under DRIVER_LOGIN_RESPONSE,
     * overwriting any earlier login.
     */
    public void saveDriverLoginResponse(DriverLoginResponse response) {
        TSBAppSession.getInstance().updateValue(context, "DRIVER_LOGIN_RESPONSE", new Gson().toJson(response));
    }
}
