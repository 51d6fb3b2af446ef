/*
 * Sends pickup-point relocation and location-update requests through the shared ApiAuthService and
 * passes the replies to the caller's onApiCall listener. Each call method stores the listener and
 * context, sends the request and registers itself as the service's callback. onSuccess then
 * matches the request tag and forwards a non-null CommonResponse, or reports a generic failure
 * when the reply is null. The listener is a single field, so a newer request replaces the listener
 * of an earlier caller.
 */
package com.torvobex.transportcompany.driverconsole.fragment.pickup_point_optimization;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.PickUpPointRelocationRequestModel;
import com.torvobex.transportcompany.driverconsole.model.RequestForUpdateLocation;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonLocation;

public class PickupPointOptimizationInteractor implements IApisCallbacks {
    private onApiCall onApiCall;
    private Context mContext;

    @Override
    public void onSuccess(Object response, String requestTag) {

        // Only these two tags are handled; a reply with any other tag reaches no listener.
        if (requestTag.equals(ApiConstant.PICKUP_POINT_RELOCATION)) {
            CommonResponse commonResponse = (CommonResponse) response;
            if (commonResponse != null) {
                onApiCall.onSuccess(commonResponse, requestTag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else if (requestTag.equals(ApiConstant.LOCATION_UPDATE_URL)) {
            CommonResponse commonResponse = (CommonResponse) response;
            if (commonResponse != null) {
                onApiCall.onSuccess(commonResponse, requestTag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }

    }

    @Override
    public void onFailure(String errorMessage) {
        // The service's error text is forwarded unchanged to the last registered listener.
        onApiCall.onFailure(errorMessage);
    }

    /**
     * Latitude and longitude are read from the stored current location and must parse as doubles,
     * or the request is never sent.
     */
    public void callPickUpPointRelocationApi(long pickup_point_id, PickupPointOptimizationInteractor.onApiCall onApiCall, Context mContext) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        PickUpPointRelocationRequestModel requestModel = new PickUpPointRelocationRequestModel();
        requestModel.setApi_key(CommonInfo.getApiKey(mContext));
        requestModel.setCustomer_id(CommonInfo.getCustomerId(mContext));
        requestModel.setPickup_point_id(pickup_point_id);
        requestModel.setLatitude(Double.parseDouble(CommonLocation.getCurrentLattitude(mContext)));
        requestModel.setLongitude(Double.parseDouble(CommonLocation.getCurrentLongitude(mContext)));
        ApiAuthService.getInstance(mContext).callPickupPointRelocationApi(requestModel);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callUpdatelocationApi(RequestForUpdateLocation mREquest, PickupPointOptimizationInteractor.onApiCall onApiCall, Context mContext) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        ApiAuthService.getInstance(mContext).callUpdateLocationApi(mREquest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * The presenter implements this contract. onFailure receives either the service's error text
     * or the generic message used for a null reply.
     */
    interface onApiCall {

        void onSuccess(CommonResponse response, String reqTag);

        void onFailure(String errorMsg);

    }

}
