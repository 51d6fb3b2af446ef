/*
 * Builds a photo-share request from stored account, device and current-trip values plus the given
 * snap, sends it through the ApiAuthService singleton, and registers itself as that service's
 * callback. Replies come back through onSuccess or onFailure and are passed on to the onApiCall
 * listener saved by the last call. Each call therefore replaces the listener and context of the
 * previous one.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.PhotoShareRequest;
import com.torvobex.transportcompany.driverconsole.model.PhotoShareResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;

import java.util.ArrayList;

public class DriverMapDashboardInteractor implements IApisCallbacks {

    private Context mContext;
    private onApiCall onApiCall;

    public void callPhotoShareApi(Context mContext, String snap, DriverMapDashboardInteractor.onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        PhotoShareRequest mRequest = new PhotoShareRequest();
        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setUser_id(CommonInfo.getUserId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setApp_type(CommonInfo.getAppType());
        mRequest.setImei(CommonInfo.getIMEI(mContext));
        // The request takes a list of trip ids; only the current trip's id is put in it.
        ArrayList<String> trip_id = new ArrayList<String>();
        trip_id.add(CommonTrip.getTripId(mContext));
        mRequest.setTrip_id(trip_id);
        mRequest.setSnap(snap);
        mRequest.setLanguage(CommonInfo.getLanguage());

        ApiAuthService.getInstance(mContext).callPhotoShareApi(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {

        // Only the photo-share tag is forwarded, and replies with any other tag are dropped here.
        // A null response is turned into a failure with a fixed message, so the listener gets no
        // null success.
        if(requestTag.equals(ApiConstant.PHOTO_SHARE)){
            PhotoShareResponse response = (PhotoShareResponse) mResponse;
            if (response != null) {
                onApiCall.onSuccess(response,requestTag);
            }
            else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }

    /**
     * Listener the dashboard presenter implements to receive the forwarded outcome.
     */
    interface onApiCall {
        void onSuccess(Object mResponse, String requestTag);
        void onFailure(String errorMessage);
    }

}
