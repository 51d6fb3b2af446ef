/*
 * Sends the vehicle configuration request through the ApiAuthService instance and turns its
 * replies into success or failure for the caller. submitVehicleConfigurationApi stores the
 * caller's callback, issues the request, and registers this object to receive the service's
 * replies. onSuccess checks the response before passing it on.
 */
package com.torvobex.transportcompany.driverconsole.fragment.vehicle_configuration;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.VehiclConfigurationRequest;
import com.torvobex.transportcompany.driverconsole.model.VehicleConfigResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;

public class VehicleConfigurationInteractor implements IApisCallbacks
{
    /**
     * The caller to notify, replaced on each submit; both callbacks below forward to it.
     */
    private onApiCall onApiCall;

    public void submitVehicleConfigurationApi(Context mContext, VehiclConfigurationRequest vehiclConfigurationRequest , onApiCall onApiCall)
    {
        this.onApiCall=onApiCall;
        ApiAuthService.getInstance(mContext).submitVehicleConfiguration(vehiclConfigurationRequest);
        // Registers this object on the service instance so its replies reach onSuccess and
        // onFailure below.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String requestTag) {
        // A null response becomes a generic failure. Otherwise the cast response's result flag
        // chooses between success and a failure carrying the server's message.
        if (response!=null) {
            VehicleConfigResponse vehicleConfigResponse= (VehicleConfigResponse) response;
            if(vehicleConfigResponse.isResult()) {
                onApiCall.onSuccess(vehicleConfigResponse, requestTag);
            }else{
                onApiCall.onFailure(vehicleConfigResponse.getMessage());
            }
        }else{
            onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }

    /**
     * Implemented by the presenter; it receives either the checked response or an error text.
     */
    interface onApiCall{
        void onSuccess(Object response, String requestTag);
        void onFailure(String errorMessage);
    }
}
