/*
 * Connects the configuration screen to the interactor. On submit it checks connectivity, shows
 * progress and sends the request. When the interactor replies, it hides progress and then either
 * saves the vehicle state and notifies the view, or shows the error message. The fragment creates
 * it and passes itself as the view.
 */
package com.torvobex.transportcompany.driverconsole.fragment.vehicle_configuration;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.VehiclConfigurationRequest;
import com.torvobex.transportcompany.driverconsole.model.VehicleConfigResponse;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class VehicleConfigurationPresenter implements VehicleConfigurationInteractor.onApiCall
{
    private VehicleConfigurationInteractor mInteracter;
    private VehicleConfigurationView mView;
    private Context mContext;

    public VehicleConfigurationPresenter(VehicleConfigurationInteractor mInteracter, VehicleConfigurationView mView, Context mContext) {
        this.mInteracter = mInteracter;
        this.mView = mView;
        this.mContext = mContext;
    }


    /**
     * Does nothing when no view is set. When offline it shows the no_internet message and sends
     * nothing. Otherwise progress is shown before the submit, so hideProgress in either callback
     * has a dialog to dismiss.
     */
    void callVehicleConfigurationAPI(VehiclConfigurationRequest vehicleConfigRequest)
    {
        if(mView!=null)
        {
            if(!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else
                {
                mView.showProgress();
                mInteracter.submitVehicleConfigurationApi(mContext, vehicleConfigRequest, this);
            }
        }
    }



    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Session values and the signal service are set up before navigateToNextScreen, so the
        // view acts on a vehicle already marked configured and on duty.
        mView.hideProgress();
        setVehicleConfigured((VehicleConfigResponse)mResponse);
        mView.navigateToNextScreen(requestTag);

    }

    /**
     * Stores the returned vehicle id and marks the vehicle configured and on duty, then asks the
     * view to start the signal service.
     */
    public void setVehicleConfigured(VehicleConfigResponse vehicleConfigResponse)
    {
        TSBAppSession.getInstance().updateValue(mContext, "VEHICLE_ID", vehicleConfigResponse.getVehicle_id());
        TSBAppSession.getInstance().updateValue(mContext, "IS_VEHICLE_CONFIGURED", true);
        TSBAppSession.getInstance().updateValue(mContext, "IS_ON_DUTY", true);
        mView.onStartSignalService();
    }

    @Override
    public void onFailure(String errorMessage) {
        mView.hideProgress();
        mView.setError(errorMessage);

    }

}
