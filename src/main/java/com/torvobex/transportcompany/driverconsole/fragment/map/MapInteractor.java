/*
 * Sends the trip start, trip end and parent listing requests through the shared API service. Each
 * request is filled from stored customer, driver and trip settings plus the current date and time,
 * and every response is routed back to the listener passed by the caller. Because each call method
 * overwrites the single listener field and registers this interactor as the service's callback,
 * results go to whichever listener started the latest request. onSuccess chooses the response
 * class by the type string, treating any type it does not name as a parent listing.
 */
package com.torvobex.transportcompany.driverconsole.fragment.map;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AttendanceUpdateResponse;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.EndTripRequest;
import com.torvobex.transportcompany.driverconsole.model.ParentRequest;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.StartTripRequest;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class MapInteractor implements IApisCallbacks {

    interface onApiCall {
        void onSuccess(Object result, String type);

        void onFailure(String error);
    }

    /**
     * Shared by all three request methods; one of them must have been called before a result
     * arrives.
     */
    private onApiCall onApiCall;
    private Context mContext;

    public void callStartTripApi(onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        mContext = context;

        /* set required field */
        StartTripRequest request = new StartTripRequest();
        request.setCustomer_id(CommonInfo.getCustomerId(context));
        request.setApi_key(CommonInfo.getApiKey(context));
        request.setTrip_id(CommonTrip.getTripId(mContext));
        request.setDriver_id(CommonInfo.getDriverId(mContext));
        // Trip type and driver id come from stored settings, and the start date and time are taken
        // when the call is made, not when the server answers.
        request.setTrip_type(CommonTrip.getTripType(mContext));
        request.setStart_date(Utils.getCurrentDate());
        request.setStart_time(Utils.getCurrentTime());


        /* call api */
        ApiAuthService.getInstance(mContext).callStartTripApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(MapInteractor.this);
    }


    public void callEndTripApi(onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        mContext = context;

        /* set required field */
        EndTripRequest request = new EndTripRequest();
        request.setCustomer_id(CommonInfo.getCustomerId(context));
        request.setApi_key(CommonInfo.getApiKey(context));
        // Uses the current trip id rather than the trip id sent by callStartTripApi, and reports
        // the travelled distance stored for the trip.
        request.setCurrent_trip_id(CommonTrip.getCurrentTripId(context));
        request.setEnd_date(Utils.getCurrentDate());
        request.setEnd_time(Utils.getCurrentTime());
        request.setKm(CommonTrip.getTravelledDistance(context));


        /* call api */
        ApiAuthService.getInstance(mContext).callEndTripApi(request);
        ApiAuthService.getInstance(mContext).setApisCallbacks(MapInteractor.this);
    }

    public void callGetParentListApi(String parentId, onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        mContext = context;
        /* set required field */
        ParentRequest parentRequest = new ParentRequest();
        parentRequest.setLanguage(CommonInfo.getLanguage());
        parentRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        parentRequest.setApi_key(CommonInfo.getApiKey(mContext));
        // parentId must be a numeric string; anything else, including null, makes Long.parseLong
        // throw NumberFormatException before any request is sent.
        parentRequest.setParent_id(Long.parseLong(parentId));

        /* call api */
        ApiAuthService.getInstance(mContext).callParentListing(parentRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(MapInteractor.this);
    }


    @Override
    public void onSuccess(Object result, String type) {
        // Start and end trip types are matched ignoring case, and a false result flag turns the
        // response into a failure carrying the server's message.
        if (type.equalsIgnoreCase(ApiConstant.START_TRIP)) {
            StartTripResponse response = (StartTripResponse) result;
            if (response.isResult()) {
                onApiCall.onSuccess(response, type);
            } else {
                onApiCall.onFailure(response.getMessage());
            }
        } else if (type.equalsIgnoreCase(ApiConstant.END_TRIP)) {
            CommonResponse response = (CommonResponse) result;
            if (response.isResult()) {
                onApiCall.onSuccess(response, type);
            } else {
                onApiCall.onFailure(response.getMessage());
            }
        }
        else if(type.equals(ApiConstant.ADD_CARD_SWAP)){
            AttendanceUpdateResponse response=(AttendanceUpdateResponse)result;
            if (response != null) {
                onApiCall.onSuccess(response, type);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else {
            // Any type not named above is cast to ParentResponse, so a new response type needs its
            // own branch before this one, or the cast throws ClassCastException.
            ParentResponse response = (ParentResponse) result;
            if (response != null) {
                onApiCall.onSuccess(response, type);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }

    }

    @Override
    public void onFailure(String error) {
        onApiCall.onFailure(error);
    }
}
