/*
 * Builds and sends the two notification requests, list and clear-all, and relays the network
 * layer's reply to the listener that started the call. Both requests carry the same four fields
 * from CommonInfo: API key, customer id, driver id sent as user id, and language. After sending,
 * the interactor registers itself as the ApiAuthService callback. A null response becomes
 * onFailure with a fixed apology message; any other response is passed on unchanged with its tag.
 */
package com.torvobex.transportcompany.driverconsole.activities.notifications;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.ClearAllNotificationRequestModel;
import com.torvobex.transportcompany.driverconsole.model.CommonRequestModel;
import com.torvobex.transportcompany.driverconsole.model.NotificationResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class NotificationInteractor implements IApisCallbacks {

    /**
     * Callback the presenter implements. onSuccess carries the raw response object and the tag
     * naming the request that produced it.
     */
    interface onApiCall {
        void onSuccess(Object mResponse, String requestTag);

        void onFailure(String message);
    }


    private Context mContext;
    /**
     * Holds the listener of the latest caller only; each call method overwrites it, so a reply
     * goes to whoever made the last request.
     */
    private onApiCall onApiCall;

    public void callNotificationListApi(Context mContext, NotificationInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        CommonRequestModel requestModel = new CommonRequestModel();
        requestModel.setApi_key(CommonInfo.getApiKey(mContext));
        requestModel.setCustomer_id(CommonInfo.getCustomerId(mContext));
        requestModel.setUser_id(CommonInfo.getDriverId(mContext));
        requestModel.setLanguage(CommonInfo.getLanguage());
        ApiAuthService.getInstance(mContext).callNotificationList(requestModel);
        // Registers this interactor to receive the reply; onSuccess and onFailure below then
        // forward it to the stored listener.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void clearNotificationListApi(Context mContext, NotificationInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        ClearAllNotificationRequestModel requestModel = new ClearAllNotificationRequestModel();
        requestModel.setApi_key(CommonInfo.getApiKey(mContext));
        requestModel.setCustomer_id(CommonInfo.getCustomerId(mContext));
        requestModel.setUser_id(CommonInfo.getDriverId(mContext));
        requestModel.setLanguage(CommonInfo.getLanguage());
        ApiAuthService.getInstance(mContext).clearAllNotifications(requestModel);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }


    @Override
    public void onSuccess(Object response, String requestTag) {

        // The list branch and the general branch behave alike: null becomes onFailure with a fixed
        // message, and anything else goes through with its tag. The list branch only adds the cast
        // to NotificationResponseModel.
        if (ApiConstant.NOTIFICATION_LIST.equals(requestTag)) {
            NotificationResponseModel mNotificationResponseModel = (NotificationResponseModel) response;
            if (mNotificationResponseModel != null) {
                onApiCall.onSuccess(mNotificationResponseModel, requestTag);

            } else {
                String errorMsg = "We regret for the inconvenience. Please try after some time";
                onApiCall.onFailure(errorMsg);
            }

        } else {
            if (response != null) {
                onApiCall.onSuccess(response, requestTag);

            } else {
                String errorMsg = "We regret for the inconvenience. Please try after some time";
                onApiCall.onFailure(errorMsg);
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Failures from the network layer pass to the listener unchanged.
        onApiCall.onFailure(errorMessage);
    }
}
