/*
 * Sits between the CCTV form and the interactor: it checks connectivity, shows progress and
 * submits the request. On either outcome it hides progress before reporting to the view.
 */
package com.torvobex.transportcompany.driverconsole.fragment.cctv_configuration;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.CCTVConfigRequest;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class CCTVConfigurationPresenter implements CCTVConfigurationInteractor.onApiCall {

    private Context mContext;

    private CCTVConfigurationView mView;
    private CCTVConfigurationInteractor mInteractor;

    public CCTVConfigurationPresenter(CCTVConfigurationInteractor mInteractor, CCTVConfigurationView mView, Context mContext) {
        this.mInteractor = mInteractor;
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Offline, only an error is shown and no progress is started, so there is nothing to hide.
     * Otherwise progress shows first and is cleared in onSuccess or onFailure.
     */
    public void callCCTVConfigApi(CCTVConfigRequest cctvConfigRequest) {
        // A null view makes the call do nothing.
        if (mView != null) {
                if (!Utils.isConnected(mContext)) {
                    mView.setError(mContext.getResources().getString(R.string.no_internet));
                } else {
                    mView.showProgress();
                    mInteractor.submitCCTVConfigurationApi(mContext, cctvConfigRequest, CCTVConfigurationPresenter.this);
                }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
            mView.hideProgress();
            mView.navigateToNextScreen(requestTag);
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
