/*
 * Builds request models from session values (API key, customer id, user id) and the device
 * language, sends them through the shared ApiAuthService instance, and hands the results back to
 * the caller's onApiCall. Each request method overwrites mContext and onApiCall, so one interactor
 * holds only one listener at a time. The presenter always passes itself, so every result reaches
 * the same target. onSuccess picks the response type by tag: the conversation list, the user list,
 * or otherwise an add-message result.
 */
package com.torvobex.transportcompany.driverconsole.activities.messages;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AddMessageSpinnerResponseModel;
import com.torvobex.transportcompany.driverconsole.model.AddNewMessageRequestModel;
import com.torvobex.transportcompany.driverconsole.model.AddNewMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.CommonRequestModel;
import com.torvobex.transportcompany.driverconsole.model.MessagelistResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.Locale;

public class MessageInteractor implements IApisCallbacks {

    private Context mContext;
    /**
     * Listener set by each request method before it sends; onSuccess and onFailure forward to
     * whichever was stored last.
     */
    private onApiCall onApiCall;

    public void getMessageListApi(Context mContext, onApiCall mCallback) {
        this.mContext = mContext;
        this.onApiCall = mCallback;
        CommonRequestModel commonRequestModel = new CommonRequestModel();
        // Credentials come from the app session store, looked up by these key strings.
        commonRequestModel.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        commonRequestModel.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        commonRequestModel.setUser_id(TSBAppSession.getInstance().getValue(mContext, "USER_ID"));
        // Two-letter language code of the default locale, for example "en".
        commonRequestModel.setLanguage(Locale.getDefault().getLanguage());
        ApiAuthService.getInstance(mContext).callgetMessagelistApi(commonRequestModel);
        // Registers this object as the callback target on the ApiAuthService instance, right after
        // the call is issued; the registration replaces whatever target was there before.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object object, String tag) {
        if (ApiConstant.MESSAGERS_LIST.equals(tag)) {
            MessagelistResponseModel responseModel = ((MessagelistResponseModel) object);
            onApiCall.onSuccess(responseModel, tag);
        } else if (ApiConstant.MESSAGE_USER_LIST.equals(tag)) {
            AddMessageSpinnerResponseModel responseModel = ((AddMessageSpinnerResponseModel) object);
            onApiCall.onSuccess(responseModel, tag);
        } else {
            // Any tag other than the two list tags is treated as an add-message response.
            AddNewMessageResponseModel responseModel = ((AddNewMessageResponseModel) object);
            // A null add-message response is turned into a failure with a fixed message.
            if (responseModel != null) {
                onApiCall.onSuccess(responseModel, tag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    @Override
    public void onFailure(String error) {
        onApiCall.onFailure(error);
    }


    public void getSpinnerItemListApi(Context mContext, onApiCall mCallback) {
        this.mContext = mContext;
        this.onApiCall = mCallback;
        CommonRequestModel commonRequestModel = new CommonRequestModel();
        commonRequestModel.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        commonRequestModel.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        commonRequestModel.setUser_id(TSBAppSession.getInstance().getValue(mContext, "USER_ID"));
        // Only the user-list request sets an app type.
        commonRequestModel.setApp_type("driver-console");
        commonRequestModel.setLanguage(Locale.getDefault().getLanguage());
        ApiAuthService.getInstance(mContext).callgetSpinnerlistApi(commonRequestModel);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * note becomes the message content and requestTag the subject; personUserId is the recipient.
     */
    public void addNewMessageApi(Context mContext, String note, String requestTag, String personUserId, onApiCall callback) {
        this.mContext = mContext;
        this.onApiCall = callback;
        AddNewMessageRequestModel requestModel = new AddNewMessageRequestModel();
        requestModel.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        requestModel.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        requestModel.setMessage_from_id(TSBAppSession.getInstance().getValue(mContext, "USER_ID"));
        requestModel.setMessage_to_id(personUserId);
        requestModel.setMessage_content(note);
        requestModel.setMessage_subject(requestTag);
        requestModel.setLanguage(Locale.getDefault().getLanguage());
        ApiAuthService.getInstance(mContext).callAddNewMessageApi(requestModel);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);

    }

    /**
     * Implemented by MessagePresenter to receive routed results.
     */
    interface onApiCall {
        void onSuccess(Object object, String tag);

        void onFailure(String msg);
    }

}
