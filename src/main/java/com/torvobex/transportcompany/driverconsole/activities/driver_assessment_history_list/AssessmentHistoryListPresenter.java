/*
 * Sits between the history screen and its interactor: checks connectivity, shows progress and
 * starts the request. On either callback it hides progress before passing on the response or
 * error.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_history_list;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class AssessmentHistoryListPresenter implements AssessmentHistoryListInteractor.onApiCall {

    private AssessmentHistoryListInteractor mInteractor;
    private AssessmentHistoryListView mView;
    private Context mContext;

    public AssessmentHistoryListPresenter(AssessmentHistoryListInteractor mInteractor, AssessmentHistoryListView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void callAssessmentHistoryListApi(Context mContext) {
        this.mContext = mContext;
        // Without a view nothing happens; when offline the no-internet string is reported and
        // neither progress nor the request starts, so there is no progress to hide.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callAssessmentHistoryListApi(mContext, this);
            }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Progress is dismissed before the tag check, so it closes even for an unrecognised tag.
        mView.hideProgress();
        if (requestTag.equalsIgnoreCase(ApiConstant.ASSESSMENT_HISTORY_LIST)) {
            AssessmentHistoryListResponse response = (AssessmentHistoryListResponse) mResponse;
            // Both branches forward the same call; the view itself chooses between the list and
            // the not-found message from isResult.
            if (response.isResult()) {
                mView.setAssessmentHistoryListAdapter(response, requestTag);
            } else {
                mView.setAssessmentHistoryListAdapter(response, requestTag);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        mView.setError(message);
    }
}
