/*
 * Sits between the reset screen and ResetPasswordInteractor. It checks connectivity, starts the
 * request with itself as listener, and turns the reply into view calls, hiding the progress dialog
 * first on every result.
 */
package com.torvobex.transportcompany.driverconsole.activities.reset_password;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.ChangeAndResetPasswordModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class ResetPasswordPresenter implements ResetPasswordInteractor.onApiCall {

    ResetPasswordView mView;
    ResetPasswordInteractor mInteractor;
    private Context mContext;

    public ResetPasswordPresenter(ResetPasswordInteractor mInteractor, ResetPasswordView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void callPasswordResetApi(Context mContext, String token, String newPass, String emailId) {
        this.mContext = mContext;
        // With no view nothing happens, not even the connection error toast.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");
            } else {
                mView.showProgress();
                mInteractor.callResetPasswordapi(mContext,token, newPass,emailId, this);
            }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        // A successful reply still carries a result flag; when it is false, the server's message
        // is shown and the screen stays open.
        if (requestTag.equals(ApiConstant.RESET_PASSWORD_URL)) {
            ChangeAndResetPasswordModel reply = (ChangeAndResetPasswordModel) mResponse;
            if (reply.isResult()) {
                mView.navigateToNextScreen(requestTag);
            } else {
                mView.setError(reply.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String message) {
        // Hides the dialog shown before the request so it does not stay open after an error.
        mView.hideProgress();
        mView.setError(message);
    }
}
