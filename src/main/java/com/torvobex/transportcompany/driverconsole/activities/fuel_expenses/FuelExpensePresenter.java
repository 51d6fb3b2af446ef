/*
 * Sits between the fuel expense screen and its interactor. A request goes ahead only when a view
 * is attached and the device is online; progress is shown and the interactor is given this
 * presenter as its callback. On a reply, progress is hidden, and a true result goes to
 * navigateToNextScreen while a false one or a failure goes to setError.
 */
package com.torvobex.transportcompany.driverconsole.activities.fuel_expenses;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class FuelExpensePresenter implements FuelExpenseInterator.onApiCall {

    private FuelExpenseInterator mInteractor;
    private FuelExpenseView mView;
    /**
     * Set on each call rather than in the constructor.
     */
    private Context mContext;

    public FuelExpensePresenter(FuelExpenseInterator mInteractor, FuelExpenseView view) {
        this.mInteractor = mInteractor;
        this.mView = view;
    }

    public void callFuelExpenseApi(Context mContext, String fuelAmount, String quantity, String oadometerReading) {
        this.mContext = mContext;
        if (mView != null) {
            // When offline, a fixed message is shown and no request is made.
            if (!Utils.isConnected(mContext))
                mView.setError("We regret for the inconvenience. Please try after some time");
            else {
                mView.showProgress();
                mInteractor.callFuelExpensesApi(mContext, fuelAmount, quantity, oadometerReading, this);
            }
        }
    }


    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        // Only the fuel expense tag is handled; other tags just hide the progress dialog.
        if (requestTag.equals(ApiConstant.FUEL_EXPENSE_UPDATE)) {
            CommonResponse response = (CommonResponse) mResponse;
            if (response.isResult())
                mView.navigateToNextScreen(response, requestTag);
            else
                mView.setError(response.getMessage());
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        mView.hideProgress();
        mView.setError(errorMessage);
    }

}
