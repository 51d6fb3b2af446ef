/*
 * Sits between DriverAssessmentActivity and DriverAssessmentInteractor for both assessment
 * requests. Each call checks that a view is attached and the device is online, shows progress and
 * delegates. Every reply hides progress first and is then routed to the view by its request tag.
 * Positive and negative server results both reach the view, which decides what to show.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_categories;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.AssessmentCategoriesListResponse;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class DriverAssessmentPresenter implements DriverAssessmentInteractor.onApiCall {

    private DriverAssessmentInteractor mInteractor;
    private DriverAssessmentView mView;
    private Context mContext;

    public DriverAssessmentPresenter(DriverAssessmentInteractor mInteractor, DriverAssessmentView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void callAssessmentCategoriesListApi(Context mContext) {
        this.mContext = mContext;

        // Without a view nothing is requested. When offline, the no_internet string is shown and
        // no progress dialog is opened.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callAssessmentCategoriesList(mContext,DriverAssessmentPresenter.this);
            }
        }

    }
    public void callAssessmentBasedOnCategoriesApi(Context mContext, AssessmentListBasedOnCatRequest mRequest) {
        this.mContext = mContext;

        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callAssessmentBasedOnCategoriesList(mRequest,mContext,DriverAssessmentPresenter.this);
            }
        }

    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Hidden first so that the dialog closes whichever branch follows.
        mView.hideProgress();
        if (requestTag.equals(ApiConstant.DRIVER_ASSESSMENT_CATEGORIES_LIST)) {
            AssessmentCategoriesListResponse responseData= (AssessmentCategoriesListResponse) mResponse;
            // Both branches make the same call; the view itself checks isResult to choose what to
            // display.
            if (responseData.isResult()){
                mView.setCategoriesListAdapter(responseData,requestTag);
            }else {
                mView.setCategoriesListAdapter(responseData,requestTag);
            }
        }else {
            // Any other tag is treated as the per-category assessment reply.
            AssessmentListBasedOnCatResponse responseData= (AssessmentListBasedOnCatResponse) mResponse;
            if (responseData.isResult()){
              mView.setAssessmentListData(responseData,requestTag);
            }else {
                mView.setAssessmentListData(responseData,requestTag);
            }
        }


    }

    @Override
    public void onFailure(String msgCode) {
        // Failures from the interactor, including its null-body case, end here as a toast via
        // setError.
        mView.hideProgress();
        mView.setError(msgCode);
    }
}
