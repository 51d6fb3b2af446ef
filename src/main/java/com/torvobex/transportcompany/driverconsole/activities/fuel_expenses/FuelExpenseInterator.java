/*
 * Builds and sends the fuel expense request and passes the outcome on to the presenter. The user's
 * values are combined with the vehicle id from the app session and the customer id, API key and
 * language from CommonInfo. It then registers itself for callbacks on the ApiAuthService instance
 * and forwards only fuel expense successes, but all failures, to the listener stored when the call
 * was made.
 */
package com.torvobex.transportcompany.driverconsole.activities.fuel_expenses;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.FuelExpenseRequest;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class FuelExpenseInterator implements IApisCallbacks {

    private Context mContext;
    /**
     * Replaced on every call, so results reach whoever made the latest request.
     */
    private onApiCall onApiCall;

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Successes for any other request tag are ignored here.
        if (ApiConstant.FUEL_EXPENSE_UPDATE.equals(requestTag)) {
            onApiCall.onSuccess(mResponse, requestTag);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }

    public void callFuelExpensesApi(Context mContext, String fuelAmount, String quantity, String odometerReadingm, onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        FuelExpenseRequest mRequest = new FuelExpenseRequest();
        // The vehicle id is read from the session under the key VEHICLE_ID, not supplied by the
        // screen.
        mRequest.setVehicle_id(String.valueOf(TSBAppSession.getInstance().getValue(mContext, "VEHICLE_ID")));
        mRequest.setAmount(fuelAmount);
        mRequest.setCurrent_odometer_reading(odometerReadingm);
        mRequest.setQuantity(quantity);
        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setLanguage(CommonInfo.getLanguage());

        ApiAuthService.getInstance(mContext).callFuelExpenseApi(mRequest);
        // Makes this instance the receiver of the service's onSuccess and onFailure calls.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);

    }

    /**
     * Implemented by the presenter to receive results from this interactor.
     */
    interface onApiCall {

        void onSuccess(Object mResponse, String requestTag);

        void onFailure(String errorMessage);

    }
}
