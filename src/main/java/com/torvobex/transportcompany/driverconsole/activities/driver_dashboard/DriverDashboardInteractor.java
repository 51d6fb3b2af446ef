/*
 * Sends the dashboard's server requests for driver login, driver card login, student list and
 * instant route, and turns each reply into a success or failure for a single onApiCall listener.
 * Each call method stores its listener and context, builds a request from CommonInfo or
 * TSBAppSession values, sends it through the shared ApiAuthService instance, and then registers
 * this object as that service's callback. onSuccess then picks the response type by request tag.
 * Because the listener field is overwritten on each call, replies reach only the caller of the
 * most recent request.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_dashboard;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.DriverCardLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteRequest;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListRequest;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

import java.util.ArrayList;

public class DriverDashboardInteractor implements IApisCallbacks {


    private Context mContext;
    /**
     * Replaced by every call method; onSuccess and onFailure always report to whichever caller
     * came last.
     */
    private onApiCall onApiCall;

    @Override
    public void onSuccess(Object object, String requestTag) {
        // Both login variants return DriverLoginResponse. They succeed only when result is true
        // and a trip list is present, even an empty one. Otherwise the server's message is passed
        // on as the failure.
        if (ApiConstant.DRIVER_LOGIN.equals(requestTag) || ApiConstant.DRIVER_CARD_LOGIN.equals(requestTag)) {
            DriverLoginResponse data = (DriverLoginResponse) object;
            if (data.isResult()) {
                if (data.getDriver_trip_list() != null) {
                    onApiCall.onSuccess(data, requestTag);
                } else
                    onApiCall.onFailure(data.getMessage());
            } else {
                onApiCall.onFailure(data.getMessage());
            }
        } else if (ApiConstant.INSTANT_ROUTE_TRIP.equals(requestTag)) {
            InstantRouteResponse data = (InstantRouteResponse) object;
            // An instant-route reply only needs to be non-null to count as success. A null reply
            // becomes the fixed message that DriverDashboardActivity.setError recognises as "no
            // trip".
            if (data != null) {
                onApiCall.onSuccess(data, requestTag);
            } else
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        } else {
            // Any tag other than the login and instant-route tags is treated as a student-list
            // reply. A missing student list turns the server message into the failure.
            StudentListResponse data = (StudentListResponse) object;
            if (data.getStudent_list() != null) {
                onApiCall.onSuccess(data, requestTag);
            } else
                onApiCall.onFailure(data.getMessage());
        }
    }

    @Override
    public void onFailure(String message) {
        onApiCall.onFailure(message);
    }

    /**
     * The username is the stored driver email, or the driver mobile when no email is stored (see
     * getDriverUserName). It is sent with the password, device details and app version.
     */
    public void callTripDriverLoginApi(Context mContext, DriverDashboardInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        DriverLoginRequest driverLoginRequest = new DriverLoginRequest();
        driverLoginRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        driverLoginRequest.setApi_key(CommonInfo.getApiKey(mContext));
        driverLoginRequest.setDevice_os(CommonInfo.getDeviceOS());
        driverLoginRequest.setImei(CommonInfo.getIMEI(mContext));
        driverLoginRequest.setDevice_token(CommonInfo.getFCMToken(mContext));
        String userName = getDriverUserName(mContext, CommonInfo.getDriverEmail(mContext));
        driverLoginRequest.setUsername(userName);
        driverLoginRequest.setPassword(CommonInfo.getDriverPassword(mContext));
        driverLoginRequest.setApp_version(CommonInfo.getCurrentVersion(mContext));
        driverLoginRequest.setApp_type(CommonInfo.getAppType());
        ApiAuthService.getInstance(mContext).callDriverLoginApi(driverLoginRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);

    }

    public void callTripDriverCardLoginApi(Context mContext, DriverDashboardInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        // Unlike the plain login, no username is set on this request. It carries the same
        // customer, key, device and version fields.
        DriverCardLoginRequest driverCardLoginRequest = new DriverCardLoginRequest();

        driverCardLoginRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        driverCardLoginRequest.setApi_key(CommonInfo.getApiKey(mContext));
        driverCardLoginRequest.setDevice_os(CommonInfo.getDeviceOS());
        driverCardLoginRequest.setDevice_token(CommonInfo.getFCMToken(mContext));
        driverCardLoginRequest.setPassword(CommonInfo.getDriverPassword(mContext));
        driverCardLoginRequest.setApp_type(CommonInfo.getAppType());
        driverCardLoginRequest.setApp_version(CommonInfo.getCurrentVersion(mContext));
        driverCardLoginRequest.setImei(CommonInfo.getIMEI(mContext));

        ApiAuthService.getInstance(mContext).callDriverCardLoginApi(driverCardLoginRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);

    }

    public void callStudentListApi(Context mContext, DriverDashboardInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        // The server takes a list of trip ids, but only one is sent: the TRIP_ID that
        // DriverDashboardActivity.setTripSelectionDetails stored when the trip was chosen.
        ArrayList<String> tripIDList = new ArrayList<>();
        StudentListRequest studentListRequest = new StudentListRequest();
        studentListRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        studentListRequest.setApi_key(CommonInfo.getApiKey(mContext));
        studentListRequest.setImei(CommonInfo.getIMEI(mContext));
        tripIDList.add(TSBAppSession.getInstance().getValue(mContext, "TRIP_ID"));
        studentListRequest.setTrip_id_list(tripIDList);
        ApiAuthService.getInstance(mContext).callStudentManifestListing(studentListRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    public void callInstantRouteApi(Context mContext, DriverDashboardInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;
        InstantRouteRequest instantRouteRequest = new InstantRouteRequest();
        // Credentials come from the stored transporter details rather than CommonInfo. The stored
        // TRIP_ID is parsed as a long, so Long.parseLong throws NumberFormatException if it is
        // absent or not a whole number.
        instantRouteRequest.setLanguage("en");
        instantRouteRequest.setCustomer_id(TSBAppSession.getInstance().getTransporterDetails(mContext).getCustomer_id());
        instantRouteRequest.setApi_key(TSBAppSession.getInstance().getTransporterDetails(mContext).getApi_key());
        instantRouteRequest.setTrip_id(Long.parseLong(TSBAppSession.getInstance().getValue(mContext, "TRIP_ID")));
        ApiAuthService.getInstance(mContext).callInstantRouteApi(instantRouteRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Contract back to the presenter: onSuccess gets the parsed response and the tag naming which
     * request it answers, and onFailure gets a displayable message.
     */
    interface onApiCall {
        void onSuccess(Object data, String requestTag);

        void onFailure(String message);
    }

    /**
     * Falls back to the driver mobile number when the email is null or empty; for example, an
     * empty string yields CommonInfo.getDriverMobile. A non-empty value is returned unchanged.
     */
    public String getDriverUserName(Context mContext, String driverUserName) {
        if (driverUserName == null || driverUserName.isEmpty()) {
            // if driver user name(email) is not there than take driver mobile
            driverUserName = CommonInfo.getDriverMobile(mContext);
        }
        return driverUserName;
    }
}
