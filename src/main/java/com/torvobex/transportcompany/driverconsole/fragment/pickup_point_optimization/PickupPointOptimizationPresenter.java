/*
 * Drives the pickup-point screen: each of the two API calls checks connectivity, shows progress
 * and hands the request to the interactor, with this presenter as the callback. onSuccess or
 * onFailure then hides progress and routes the outcome to the view by request tag. Student loading
 * is a separate two-hop path: it reads from CommonAttendance on the disk executor and posts the
 * result back on the main thread. The view and interactor are fixed at construction, while the
 * stored context is replaced by each API call.
 */
package com.torvobex.transportcompany.driverconsole.fragment.pickup_point_optimization;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.RequestForUpdateLocation;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.CommonAttendance;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class PickupPointOptimizationPresenter implements PickupPointOptimizationInteractor.onApiCall {

    private PickupPointOptimizationInteractor mInteractor;
    private PickupPointOptimizationView mView;
    private Context mContext;
    private CommonAttendance commonAttendance;


    PickupPointOptimizationPresenter(PickupPointOptimizationInteractor mInteractor, PickupPointOptimizationView mView, Context context) {
        this.mInteractor = mInteractor;
        this.mView = mView;
        this.mContext = context;
        // Built once from the constructor's context; loadStudentList reads students through this
        // instance, even after later calls replace mContext.
        commonAttendance=new CommonAttendance(mContext);
    }

    public void CallPickupPointRelocationApi(long pickUpPointId, Context mContext) {

        // The interactor receives this same context. With a null view, neither the error nor the
        // request happens, so the call is silently dropped.
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");
            } else {
                mView.showProgress();
                mInteractor.callPickUpPointRelocationApi(pickUpPointId, this, mContext);
            }
        }
    }

    public void callUpdatePickupLocation(RequestForUpdateLocation mRequest, Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");
            } else {
                mView.showProgress();
                mInteractor.callUpdatelocationApi(mRequest, this, mContext);
            }
        }
    }

    @Override
    public void onSuccess(CommonResponse response, String requestTag) {
        mView.hideProgress();

        // For either known tag, a true result navigates and a false one shows the server's
        // message. A tag matching neither constant leaves the screen with progress hidden and
        // nothing else shown.
        if (requestTag.equals(ApiConstant.PICKUP_POINT_RELOCATION)) {

            if (response.isResult()) {
                mView.navigateToNextScreen(response, requestTag);
            } else {
                mView.setError(response.getMessage());
            }

        } else if (requestTag.equals(ApiConstant.LOCATION_UPDATE_URL)) {
            if (response.isResult()) {
                mView.navigateToNextScreen(response, requestTag);
            } else {
                mView.setError(response.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        mView.hideProgress();
        mView.setError(errorMsg);

    }

    public void loadStudentList() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor so the read stays off the UI thread; every view call
                // is deferred to showStudentList on the main thread.
                List<StudentListModel>studentList= commonAttendance.getStudents();
                showStudentList(studentList);
            }
        });
    }

    public void showStudentList(final List<StudentListModel> studentList) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Null and empty both count as failure, so zero students calls
                // onStudentListLoadError rather than passing an empty list.
                if (studentList!=null&&studentList.size()>0)
                mView.onStudentListLoad(studentList);
                else
                mView.onStudentListLoadError();
            }
        });
    }
}
