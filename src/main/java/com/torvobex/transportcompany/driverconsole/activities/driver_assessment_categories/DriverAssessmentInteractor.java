/*
 * Issues two assessment requests through ApiAuthService: the category list and the assessments of
 * one category. Each reply is routed to the presenter via onApiCall. The reply's tag decides how
 * it is cast: the categories tag means a category list, and any other tag is treated as a
 * per-category assessment list. Context and listener are overwritten by each call, so one instance
 * serves both requests in turn.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_assessment_categories;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AssessmentCategoriesListRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentCategoriesListResponse;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class DriverAssessmentInteractor implements IApisCallbacks {

    private Context mContext;
    private onApiCall onApiCall;

    public void callAssessmentCategoriesList(Context mContext, onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        // Listing categories needs only the customer id and api key, both read through CommonInfo.
        AssessmentCategoriesListRequest assessmentCategoriesListRequest = new AssessmentCategoriesListRequest();
        assessmentCategoriesListRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        assessmentCategoriesListRequest.setApi_key(CommonInfo.getApiKey(mContext));

        ApiAuthService.getInstance(mContext).callAssessmentCategoriesListApi(assessmentCategoriesListRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);

    }

    /**
     * The request arrives fully built from the activity, so nothing is added to it here.
     */
    public void callAssessmentBasedOnCategoriesList(AssessmentListBasedOnCatRequest mRequest, Context mContext, onApiCall onApiCall) {
        this.onApiCall = onApiCall;
        this.mContext = mContext;

        ApiAuthService.getInstance(mContext).callAssessmentBasedOnCategoriesListApi(mRequest);
        // Registering this instance as the callback target lets the reply reach onSuccess below,
        // where the tag picks the cast.
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    @Override
    public void onSuccess(Object response, String requestTag) {
        // Any tag other than the categories one falls to the else branch and is cast to
        // AssessmentListBasedOnCatResponse.
        if (requestTag.equals(ApiConstant.DRIVER_ASSESSMENT_CATEGORIES_LIST)) {
            AssessmentCategoriesListResponse responseData = (AssessmentCategoriesListResponse) response;
            if (responseData != null) {
                onApiCall.onSuccess(responseData, requestTag);
            } else {
                // A null body becomes a failure with a fixed English message instead of a success.
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        } else {
            AssessmentListBasedOnCatResponse listResponse = (AssessmentListBasedOnCatResponse) response;
            if (listResponse != null) {
                onApiCall.onSuccess(listResponse, requestTag);
            } else {
                onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // Errors from the service are passed on unchanged.
        onApiCall.onFailure(errorMessage);
    }

    interface onApiCall {
        void onSuccess(Object response, String requestTag);

        void onFailure(String errorMessage);
    }
}
