/*
 * Mediates between the change-password screen and its interactor. It checks connectivity, shows
 * progress and starts the request. On the reply it hides progress, then either stores the new
 * password locally and reports success, or forwards the server's message as an error.
 */
package com.torvobex.transportcompany.driverconsole.activities.change_password;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class ChangePasswordPresenter implements ChangepasswordInteractor.onApiCall{

    private final ChangepasswordInteractor mInteractor;
    private ChangePasswordView mView;
    /**
     * Kept from CallPasswordChangeApi so that onSuccess can save it once the server accepts the
     * change.
     */
    private String newPassword;
    private Context mContext;

    public ChangePasswordPresenter(ChangepasswordInteractor mInteractor, ChangePasswordView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void CallPasswordChangeApi(Context mContext, String oldpassword, String newpassword) {
        this.mContext = mContext;
        this.newPassword = newpassword;
        // With no view attached, nothing is sent and no feedback is given.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");
            } else {
                mView.showProgress();
                mInteractor.callChangepasswordApi(mContext, oldpassword, newpassword,ChangePasswordPresenter.this);
            }

        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        // Only the change-password tag is handled; any other tag leaves the view untouched after
        // hiding progress.
        if (requestTag.equals(ApiConstant.CHANGE_PASSWORD_URL)){
            CommonResponse commonResponse = (CommonResponse )mResponse;
            if (commonResponse.isResult()){
                // Saved locally only on a positive result, so a rejected change leaves the stored
                // password as it was.
                if (newPassword!=null && !newPassword.isEmpty()){
                    CommonInfo.setDriverPassword(mContext,newPassword);
                }
                mView.onPasswordChangeSuccess(commonResponse.getMessage());
            }else {
                mView.setError(commonResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String msgCode) {
        mView.hideProgress();
        mView.setError(msgCode);
    }
}
