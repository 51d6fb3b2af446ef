/*
 * Sends the student manifest screen's server requests (student list, parent list, trip start and
 * end, student photo update) through the shared ApiAuthService instance and passes results back to
 * a listener the caller supplies. Each call method stores the listener and context, builds or
 * takes a request, sends it, then registers this object as the service's callback receiver. When a
 * response comes back, onSuccess uses the request tag to pick the response type, casts it, and
 * forwards either the object or a fixed apology message. Only one listener is held, so a newer
 * call replaces the listener that any earlier request will report to.
 */
package com.torvobex.transportcompany.driverconsole.fragment.student_manifest;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AttendanceUpdateResponse;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.EndTripRequest;
import com.torvobex.transportcompany.driverconsole.model.ParentRequest;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.StartTripRequest;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListRequest;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicRequest;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class StudentManifestInteractor implements IApisCallbacks {

    /**
     * Receives every relayed result and is overwritten by each call method; it stays null until
     * one of them runs, so a callback arriving before that throws NullPointerException.
     */
    private onApiCall onApiCall;
    /**
     * Used to read stored customer, driver and trip values and to obtain the service instance.
     */
    private Context mContext;

    /**
     * The caller builds the request, so only the listener and context are set here before sending
     * it.
     */
    void callGetStudentmanifestListApi(StudentListRequest modelListRequest, onApiCall onApiCall,
                                       Context context, String url) {
        this.onApiCall = onApiCall;
        this.mContext = context;
        ApiAuthService.getInstance(mContext).callStudentManifestListing(modelListRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callGetParentListApi(String parentId, StudentManifestInteractor.onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        this.mContext = context;
        ParentRequest modelListRequest = new ParentRequest();
        // Language is always sent as "en", whatever the device locale.
        modelListRequest.setLanguage("en");
        modelListRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        modelListRequest.setApi_key(CommonInfo.getApiKey(mContext));
        // Long.parseLong throws NumberFormatException for null or non-numeric input such as "12a";
        // by then the listener is already stored but no request has been sent.
        modelListRequest.setParent_id(Long.parseLong(parentId));
        ApiAuthService.getInstance(mContext).callParentListing(modelListRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callStartTripApi(onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        this.mContext = context;
        StartTripRequest startTripRequest = new StartTripRequest();
        startTripRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        startTripRequest.setApi_key(CommonInfo.getApiKey(mContext));
        startTripRequest.setTrip_id(CommonTrip.getTripId(mContext));
        startTripRequest.setDriver_id(CommonInfo.getDriverId(mContext));
        startTripRequest.setTrip_type(CommonTrip.getTripType(mContext));
        // Date and time are read separately from the device clock when this method runs.
        startTripRequest.setStart_date(Utils.getCurrentDate());
        startTripRequest.setStart_time(Utils.getCurrentTime());
        ApiAuthService.getInstance(mContext).callStartTripApi(startTripRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callEndTripApi(StudentManifestInteractor.onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        this.mContext = context;
        EndTripRequest endTripRequest = new EndTripRequest();
        endTripRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        endTripRequest.setApi_key(CommonInfo.getApiKey(mContext));
        // Ending uses the stored current trip id, not the trip id sent at start, plus the stored
        // travelled distance as km.
        endTripRequest.setCurrent_trip_id(CommonTrip.getCurrentTripId(mContext));
        endTripRequest.setEnd_date(Utils.getCurrentDate());
        endTripRequest.setEnd_time(Utils.getCurrentTime());
        endTripRequest.setKm(CommonTrip.getTravelledDistance(mContext));
        ApiAuthService.getInstance(mContext).callEndTripApi(endTripRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callUpdateStudProfilePicApi(String student_id, String bmpString, StudentManifestInteractor.onApiCall onApiCall, Context context) {
        this.onApiCall = onApiCall;
        this.mContext = context;
        UpdateStudProfilePicRequest modelListRequest = new UpdateStudProfilePicRequest();
        modelListRequest.setApi_key(CommonInfo.getApiKey(mContext));
        modelListRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        modelListRequest.setStudent_id(student_id);
        // The picture string is passed on exactly as given, with no encoding done here.
        modelListRequest.setProfile_pic(bmpString);
        ApiAuthService.getInstance(mContext).callUpdateStudProfilePicApi(modelListRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String request_tag) {

        // Tags are compared with equals, so a null tag throws NullPointerException before any
        // branch runs.
        if (request_tag.equals(ApiConstant.STUDENT_EXCURSION_LIST)) {
            // A null response passes the cast and reaches the failure branch, but an object of
            // another type throws ClassCastException.
            StudentListResponse studentListResponse = (StudentListResponse) response;
            if (studentListResponse != null) {
                onApiCall.onSuccess(studentListResponse, request_tag);
            } else {
                // A null body becomes a generic message, so the listener cannot tell it apart from
                // a server error.
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else if (request_tag.equals(ApiConstant.START_TRIP)) {
            StartTripResponse startTripResponse = (StartTripResponse) response;
            if (startTripResponse != null) {
                onApiCall.onSuccess(startTripResponse, request_tag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else if (request_tag.equals(ApiConstant.END_TRIP)) {
            CommonResponse commonResponse = (CommonResponse) response;
            if (commonResponse != null) {
                onApiCall.onSuccess(commonResponse, request_tag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else if (request_tag.equals(ApiConstant.ADD_CARD_SWAP)) {
            // Card swap responses are relayed as AttendanceUpdateResponse even though none of the
            // call methods here sends that request.
            AttendanceUpdateResponse attendanceUpdateResponse = (AttendanceUpdateResponse) response;
            if (attendanceUpdateResponse != null) {
                onApiCall.onSuccess(attendanceUpdateResponse, request_tag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else if (request_tag.equalsIgnoreCase(ApiConstant.UPDATE_STUD_PROFILE_PIC)) {
            UpdateStudProfilePicResponse updateStudProfilePicResponse = (UpdateStudProfilePicResponse) response;
            if (updateStudProfilePicResponse != null) {
                onApiCall.onSuccess(updateStudProfilePicResponse, request_tag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else {
            // Any other tag is treated as the parent listing response
            ParentResponse parentListResponse = (ParentResponse) response;
            // An unmatched tag whose response is not a ParentResponse throws ClassCastException at
            // the cast above.
            if (parentListResponse != null) {
                onApiCall.onSuccess(parentListResponse, request_tag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }

    }

    @Override
    public void onFailure(String response) {
        // The error text is forwarded unchanged to whichever listener was stored last.
        onApiCall.onFailure(response);
    }

    /**
     * The listener gets the raw response with its tag, so the caller must cast it based on the
     * tag, just as onSuccess above does.
     */
    interface onApiCall {
        void onSuccess(Object response, String request_tag);

        void onFailure(String errorBody);
    }
}
