/*
 * Sends the student search request and relays its outcome to the presenter. Each call builds the
 * request from the stored customer id, API key and IMEI, the current trip id and the search text.
 * It then sends the request through the shared ApiAuthService and registers itself for the result.
 * The listener and context are kept in fields for the callbacks, and each new call overwrites
 * them.
 */
package com.torvobex.transportcompany.driverconsole.activities.add_student;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.SearchStudentListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;

import java.util.ArrayList;

/**
 * This class holds the communication interactions of the searching students
 */

public class AddStudentInteractor implements IApisCallbacks {
    private onApiCall onApiCall;
    private Context mContext;

    /**
     * @param mContext: Context of the class
     * @param onApiCall:   value of the callApi
     * @param search_key:  the text of the search
     * @param url:         the synthesized URL of the service
     */
    public void callSearchStudentListApi(Context mContext, onApiCall onApiCall, String url, String search_key) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        ArrayList<String> trip_id_list = new ArrayList<>();
        SearchStudentListModel mRequestModel = new SearchStudentListModel();
        mRequestModel.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequestModel.setApi_key(CommonInfo.getApiKey(mContext));
        mRequestModel.setImei(CommonInfo.getIMEI(mContext));
        // The list always holds just one id: the current trip's.
        trip_id_list.add(CommonTrip.getTripId(mContext));
        mRequestModel.setTrip_id_list(trip_id_list);
        mRequestModel.setSearch_key(search_key);

        ApiAuthService.getInstance(mContext).callSearchStudentListing(mRequestModel, url);
        // Registers this interactor on the shared service instance so the response comes back
        // through onSuccess or onFailure below.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {

        // A response under any other tag, or a null response, is reported to the listener as a
        // network error.
        if (requestTag.equals(ApiConstant.SEARCH_STUDENT_URL)) {
            StudentListResponse studentListResponse = (StudentListResponse) mResponse;
            if (studentListResponse != null) {
                onApiCall.onSuccess(studentListResponse, requestTag);
            } else {
                onApiCall.onFailure(mContext.getResources().getString(R.string.network_error));
            }
        } else {
            onApiCall.onFailure(mContext.getResources().getString(R.string.network_error));
        }
    }

    @Override
    public void onFailure(String message) {
        onApiCall.onFailure(message);
    }

    /**
     * Callback contract the presenter implements to receive search results or an error message.
     */
    interface onApiCall {
        void onSuccess(Object mResponse, String requestTag);

        void onFailure(String message);
    }
}
