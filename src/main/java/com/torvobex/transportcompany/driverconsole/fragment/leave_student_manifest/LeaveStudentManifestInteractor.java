/*
 * Builds the leave-listing request from the stored customer, API key, device IMEI and current trip
 * id, sends it through the shared API service and relays results to the listener given by the
 * caller. Only responses tagged with the leave-list type reach the listener's onSuccess.
 */
package com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.StudentLeaveRequest;
import com.torvobex.transportcompany.driverconsole.model.StudentLeaveResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;

public class LeaveStudentManifestInteractor implements IApisCallbacks {

    interface onApiCall {
        void onSuccess(Object result, String type);

        void onFailure(String error);
    }

    /**
     * Listener from the latest callStudentLeaveListApi call; it must be set before any result
     * arrives.
     */
    private onApiCall onApiCall;
    private Context mContext;

    public void callStudentLeaveListApi(onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        mContext = context;

        /* set required field */
        StudentLeaveRequest request = new StudentLeaveRequest();
        request.setCustomer_id(CommonInfo.getCustomerId(context));
        request.setApi_key(CommonInfo.getApiKey(context));
        request.setImei(CommonInfo.getIMEI(context));
        request.setTrip_id(CommonTrip.getTripId(context));


        /* call api */
        ApiAuthService.getInstance(mContext).callStudentLeaveListingApi(request);
        // Registers this interactor as the service's callback so that its onSuccess and onFailure
        // receive the response.
        ApiAuthService.getInstance(mContext).setApisCallbacks(LeaveStudentManifestInteractor.this);
    }


    @Override
    public void onSuccess(Object result, String type) {
        // Responses of any other type are ignored, so the listener hears nothing for them; a null
        // leave response becomes a generic failure message.
        if (type.equals(ApiConstant.STUDENT_LEAVE_LIST)) {
            StudentLeaveResponse response = (StudentLeaveResponse) result;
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
