/*
 * Drives the driver login screen. Each public request first checks for a view and a network, then
 * shows progress and hands the work to DriverLoginInteractor with this presenter as the callback.
 * The reply comes back through onSuccess, onFailure or onFailureDriverList. onSuccess picks its
 * branch by request tag and writes login and driver-list results into CommonInfo and TSBAppSession
 * before it tells the view. The pass and isDriverCardSwiped fields are set when a login starts and
 * pass is read when its reply arrives, so they describe only the latest attempt.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_login;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriversListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonNFC;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class DriverLoginPresenter implements DriverLoginInteractor.onApiCall {

    private Context mContext;
    private DriverLoginView mView;
    private DriverLoginInteractor mInteractor;
    /**
     * Password or card id of the most recent login request. onSuccess saves it as the driver
     * password once that login succeeds, so a second login started before the first reply
     * overwrites it.
     */
    private String pass;

    /**
     * this flag tells whether the last login attempt was made with an NFC card
     */
    public boolean isDriverCardSwiped = false;

    private CommonNFC commonNFC;

    public DriverLoginPresenter(Context mContext, DriverLoginView mView) {

        this.mContext = mContext;
        this.mView = mView;
        mInteractor = new DriverLoginInteractor();
        commonNFC = new CommonNFC(mContext);
    }

    /**
     * Password login. A null view makes this a no-op, and with no network only the error is shown
     * and nothing is sent. Otherwise the password is kept in pass and the swipe flag is cleared
     * before the request goes out.
     */
    public void callDriverLoginApi(String username, String password) {

        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();
                this.pass = password;
                isDriverCardSwiped = false;
                mInteractor.callDriverLoginApi(mContext, username, password, this);
            }
        }
    }

    /**
     * Card login checks three things in order: the network, then the card-swipe subscription, then
     * a non-empty card id read from the NFC intent. Each failure stops the request. The last two
     * failures report through both setErrorMessage and setErrorVoice, while the offline case uses
     * setError only.
     */
    public void callDriverCardLoginApi(Intent intent) {

        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));

            else if(CommonInfo.isCardSwipeSubscribed(mContext)) {

                String cardId = commonNFC.getNFCMifareCardId(intent);

                if (!cardId.equals("")) {
                    mView.showProgress();
                    this.pass = cardId;
                    isDriverCardSwiped = true;
                    mInteractor.callDriverCardLoginApi(mContext, cardId, this);
                }
                else {
                    mView.setErrorMessage(CommonMessages.getSwipeCardInvalidMsg(mContext));
                    mView.setErrorVoice(CommonMessages.getSwipeCardInvalidVCMsg(mContext));
                }
            }
            else {
                mView.setErrorMessage(CommonMessages.getSubscriptionPlanErrorMsg(mContext));
                mView.setErrorVoice(CommonMessages.getSubscriptionPlanErrorVCMsg(mContext));
            }
        }
    }

    /**
     * onSuccess treats any tag other than the driver-list and login tags as a CommonResponse and
     * routes its success to driverForgotPasswordNavigateToNextScreen.
     */
    public void callForgotPassword( String email_id) {

        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgress();


                mInteractor.callForgotPasswordApi( mContext,email_id, this);
            }
        }
    }

    /**
     * This method calls getDriverList api
     *
     * @param mContext
     */
    public void callDriverListApi( Context mContext) {

        // Replaces the context given to the constructor, so saving the list and the later
        // onSuccess work use this one.
        this.mContext = mContext;

        if (mView != null) {

            // Offline and progress states go to the list-specific view methods, kept apart from
            // the login form's own error and progress.
            if (!Utils.isConnected(mContext))
                mView.setErrorDriverList(mContext.getResources().getString(R.string.no_internet));
            else {
                mView.showProgressDriverList();

                mInteractor.callDriverListApi(mContext,this);
            }
        }
    }

    /**
     * this function initialises commonNFC reference
     */
    public void intialiseNFC() {

        commonNFC.intialiseNFC();
    }

    /**
     * this function initialises all flags and mechanismes to enable NFC on resume
     */
    public void onResumeNFC() {

        commonNFC.onResumeNFC();
    }

    /**
     * this function initialises all flags/mechanismes to disable NFC on pause
     */
    public void onPauseNFC() {

        commonNFC.onPauseNFC();
    }

    /**
     * Fills the list from the session's stored driver list response without a network call. A null
     * response does nothing, and an empty list shows the no-internet message in the list area.
     */
    public  void setOfflineDriverList() {

        DriversListResponse mResponse = TSBAppSession.getInstance().getDriverListResponse();
        if(mResponse!=null){
            if(mResponse.getDriver_list().size()>0){
                mView.getDriverListing(mResponse.getDriver_list());
            }
            else {
                mView.setErrorDriverList(mContext.getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * saving getDriverList response
     */
    public void saveDriversListResponse(DriversListResponse mResponse) {
        String str = new Gson().toJson(mResponse);
        TSBAppSession.getInstance().updateValue(mContext,"DRIVER_LIST_RESPONSE",str);
    }


    /**
     * saving driver login response
     */
    public void saveDriverLoginResponse(DriverLoginResponse mResponse) {
        String str = new Gson().toJson(mResponse);
        TSBAppSession.getInstance().updateValue(mContext,"DRIVER_LOGIN_RESPONSE",str);
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {

        mView.hideProgress();

        // Driver list reply: card status and subscription plan are stored whenever the result flag
        // is set, even if the list is empty. Only a non-empty list reaches the view and is saved;
        // otherwise the server message is shown as a list error.
        if (requestTag.equals(ApiConstant.DRIVER_LIST)) {
            DriversListResponse response = (DriversListResponse) mResponse;
            if (response.isResult()) {
                CommonInfo.setDriverCardStatus(mContext,response.getDriverAttendance());
                CommonInfo.setSubscriptionPlan(mContext,response.getSubscriptionPlan());
                if(response.getDriver_list().size()>0){
                    mView.getDriverListing(response.getDriver_list());
                    saveDriversListResponse(response);
                }
                else {
                    mView.setErrorDriverList(response.getMessage());
                }
            }
            else {
                mView.setErrorDriverList(response.getMessage());
            }
        }
        else if (requestTag.equalsIgnoreCase(ApiConstant.DRIVER_LOGIN) || requestTag.equalsIgnoreCase(ApiConstant.DRIVER_CARD_LOGIN)) {
            DriverLoginResponse response = (DriverLoginResponse) mResponse;
            if (response.isResult()) {
                if (requestTag.equalsIgnoreCase(ApiConstant.DRIVER_LOGIN))
                    CommonInfo.setDriverCardLogged(mContext,false);
                else
                    CommonInfo.setDriverCardLogged(mContext,true);
                // These values are stored before navigation, so they are already in place when the
                // next screen opens.
                CommonInfo.setDriverPassword(mContext,pass);
                CommonInfo.setTripCardStatus(mContext,response.getSettings_trip_card());
                CommonInfo.setSubscriptionPlan(mContext,response.getSubscription_plan());
                saveDriverLoginResponse(response);
                mView.driverLoginNavigateToNextScreen(mResponse,requestTag);
            } else {
                if (requestTag.equalsIgnoreCase(ApiConstant.DRIVER_CARD_LOGIN)){
                    mView.setErrorMessage(response.getMessage());
                    mView.setErrorVoice(response.getMessage());
                }
                else
                    mView.setError(response.getMessage());
            }
        }
        else {
            // Any other tag is taken to be the forgot-password reply and cast to CommonResponse; a
            // reply of another type here would fail the cast.
            CommonResponse response = (CommonResponse) mResponse;
            if (response.isResult()) {
                mView.driverForgotPasswordNavigateToNextScreen(mResponse, requestTag);
            } else {
                mView.setError(response.getMessage());
            }
        }
    }

    /**
     * Failures of the list request arrive here instead of onFailure, so the message lands in the
     * list area.
     */
    @Override
    public void onFailureDriverList(String errorMessage) {
        mView.hideProgress();
        mView.setErrorDriverList(errorMessage);
    }

    @Override
    public void onFailure(String errorMessage) {
        mView.hideProgress();
        mView.setError(errorMessage);
    }
}
