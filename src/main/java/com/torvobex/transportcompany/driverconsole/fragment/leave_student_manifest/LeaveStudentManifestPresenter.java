/*
 * Sits between the leave list screen and its interactor: it checks connectivity, shows progress,
 * starts the request and turns the outcome into either a filled list or an error message on the
 * view.
 */
package com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.StudentLeaveResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class LeaveStudentManifestPresenter implements LeaveStudentManifestInteractor.onApiCall {
    private LeaveStudentManifestInteractor mInteractor;
    private LeaveStudentManifestView mView;
    private Context mContext;

    public LeaveStudentManifestPresenter(LeaveStudentManifestInteractor mInteractor, LeaveStudentManifestView mView, Context mContext) {
        this.mInteractor = mInteractor;
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * Does nothing without a view; when offline it shows the fixed error at once and never shows
     * progress, so no hideProgress is needed.
     */
    void callGetStudentLeaveListing(Context context) {
        this.mContext = context;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");
            } else {
                mView.showProgress();
                mInteractor.callStudentLeaveListApi(LeaveStudentManifestPresenter.this,context);
            }
        }
    }

    @Override
    public void onSuccess(Object result, String type) {
        // Progress is hidden before the type check, so even a response of another type dismisses
        // the dialog.
        mView.hideProgress();
        if (type.equals(ApiConstant.STUDENT_LEAVE_LIST)) {
            StudentLeaveResponse studentLeaveResponse = (StudentLeaveResponse) result;
            // A list is shown only when the result flag is true and the list is non-null and
            // non-empty; a true result with zero entries shows the server's message instead.
            if (studentLeaveResponse.isResult() && studentLeaveResponse.getStudentLeaveLists() != null &&
                    studentLeaveResponse.getStudentLeaveLists().size() > 0) {
                mView.setLeaveManifestAdapter(studentLeaveResponse.getStudentLeaveLists());
            } else {
                mView.setError(studentLeaveResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String error) {
        mView.hideProgress();
        mView.setError(error);
    }


}
