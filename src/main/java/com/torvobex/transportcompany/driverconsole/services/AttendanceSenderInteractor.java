/*
 * Sends a batch of attendance records to the server and passes the outcome back to a caller.
 * callAddCardSwapApi fills an AttendanceRequest from stored account and trip values and hands it
 * to ApiAuthService, with this object as the callback. onSuccess and onFailure then forward the
 * answer to the onApiCall saved by that call.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AttendanceListModel;
import com.torvobex.transportcompany.driverconsole.model.AttendanceRequest;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;

import java.util.List;

public class AttendanceSenderInteractor implements IApisCallbacks {
    private Context mContext;
    private onApiCall onApiCall;

    /**
     * The context and callback are kept in fields. If a second call is made before the first
     * answer arrives, both answers go to the newer callback.
     */
    public void callAddCardSwapApi(final Context context, List<AttendanceListModel> attendanceListModels, onApiCall onApiCall) {
        this.mContext = context;
        this.onApiCall = onApiCall;
        AttendanceRequest attendanceRequest = new AttendanceRequest();
        attendanceRequest.setApi_key(CommonInfo.getApiKey(mContext));
        attendanceRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        attendanceRequest.setApp_type(CommonInfo.getAppType());
        // Long.parseLong throws NumberFormatException if the stored trip or driver id is empty or
        // not numeric, and the request is then never sent.
        attendanceRequest.setTrip_id(Long.parseLong(CommonTrip.getTripId(mContext)));
        attendanceRequest.setTrip_type(CommonTrip.getTripType(mContext));
        attendanceRequest.setUser_id(Long.parseLong(CommonInfo.getDriverId(mContext)));
        attendanceRequest.setAttendanceListModels(attendanceListModels);
        ApiAuthService.getInstance(mContext).callMarkAttendanceApi(attendanceRequest, this);
    }

    @Override
    public void onSuccess(Object data, String type) {
        onApiCall.onSuccess(data, type);
    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }

    interface onApiCall {

        void onSuccess(Object data, String type);

        void onFailure(String message);
    }
}
