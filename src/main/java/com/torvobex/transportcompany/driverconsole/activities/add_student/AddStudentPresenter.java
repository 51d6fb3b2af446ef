/*
 * Connects AddStudentView with AddStudentInteractor and with the local attendance data in
 * CommonAttendance. Searches check connectivity, show progress and delegate to the interactor,
 * whose callbacks feed a list or an error back to the view. checkStudentAvailable runs its
 * attendance lookups on the disk-IO executor, then posts the outcome to the view on the main
 * thread. insertStudent and markStudentBoarded write straight through to CommonAttendance.
 * mContext is shared state that each search call replaces.
 */
package com.torvobex.transportcompany.driverconsole.activities.add_student;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.CommonAttendance;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

/**
 * Class holds the information about the add student to manifest
 */
public class AddStudentPresenter implements AddStudentInteractor.onApiCall {
    private AddStudentView mView;
    private AddStudentInteractor mInteractor;
    /**
     * Built once from the constructor's context and used for every lookup and write in this
     * presenter.
     */
    private CommonAttendance commonAttendance;
    private Context mContext;

    /**
     * @param mView:       AddStudentView value of the mView
     * @param mInteractor: AddStudentInteractor value of the mInteractor
     */
    public AddStudentPresenter(Context context, AddStudentView mView, AddStudentInteractor mInteractor) {
        this.mView = mView;
        this.mInteractor = mInteractor;
        mContext = context;
        commonAttendance = new CommonAttendance(mContext);
    }

    /**
     * @param mContext:    Context of the class
     * @param url:         the synthesized URL of the service
     * @param search_key:  the text of the search
     */
    public void callStudentListApi(Context mContext, String url, String search_key) {
        // Replaces the stored context with the latest caller's; checkStudentAvailable reads it
        // afterwards.
        this.mContext = mContext;
        if (mView != null) {
            // When offline, the error is shown without any progress dialog or request.
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();

                mInteractor.callSearchStudentListApi(mContext, this, url, search_key);
            }
        }
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        // Responses under other tags are ignored, though the progress dialog is already hidden.
        if (requestTag.equals(ApiConstant.SEARCH_STUDENT_URL)) {
            StudentListResponse studentListResponse = (StudentListResponse) mResponse;
            // A false result flag shows the server's message instead of a list.
            if (studentListResponse.isResult()) {
                mView.setStudentList(studentListResponse.getStudent_list());
            } else {
                mView.setError(studentListResponse.getMessage());
            }
        }

    }

    /**
     * This method checks if the student is available in the trip manifest.
     * If the student is already available, or the school can't take the student,
     * the apt message is shown; otherwise a dialog asks to add the student.
     *
     * @param studentListModel:StudentListModel value of the studentListModel
     */
    public void checkStudentAvailable(Context context, StudentListModel studentListModel) {

        // The attendance lookups run off the main thread; each outcome reaches the view through
        // showStudentAvailable or showStudentNotAvailable.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                // On a scheduled trip, the student must be new, their school must be on the trip,
                // and that school's boarding must not be completed. For example, a new student
                // whose school has finished boarding gets the boarding-completed message, not the
                // add dialog.
                boolean isScheduledTrip = CommonTrip.isScheduledTrip(mContext);
                if (isScheduledTrip) {
                    boolean isStudentAvailable = commonAttendance.isStudentAvailable(studentListModel.getStudent_id());
                    if (!isStudentAvailable) {
                        boolean isSchoolAvailable = commonAttendance.isSchoolAvailable(studentListModel.getSchool_id());
                        if (isSchoolAvailable) {

                            boolean isSchoolBoardingCompleted = commonAttendance.isBoardCompletedSchool(studentListModel.getSchool_id());
                            if (!isSchoolBoardingCompleted) {
                                showStudentNotAvailable(studentListModel);
                            } else {
                                showStudentAvailable(CommonMessages.getBoardingCompletedSchoolsMsg(context, studentListModel.getSchool_name()),
                                        CommonMessages.getBoardingCompletedSchoolsVCMsg(context, studentListModel.getSchool_name()));
                            }

                        } else {
                            showStudentAvailable(CommonMessages.getSchoolNotAvailableMsg(context),
                                    CommonMessages.getSchoolNotAvailableVCMsg(context));
                        }
                    } else {
                        showStudentAvailable(CommonMessages.getStudentAlreadyExistsMsg(mContext),
                                CommonMessages.getStudentAlreadyExistsVCMsg(mContext));
                    }
                } else {
                    // On an unscheduled trip, only duplicates are refused; every new student is
                    // offered for adding.
                    boolean isStudentAvailable = commonAttendance.isStudentAvailable(studentListModel.getStudent_id());
                    if (!isStudentAvailable) {
                        showStudentNotAvailable(studentListModel);
                    } else {
                        showStudentAvailable(CommonMessages.getStudentAlreadyExistsMsg(mContext),
                                CommonMessages.getStudentAlreadyExistsVCMsg(mContext));
                    }
                }
            }
        });

    }

    public void insertStudent(StudentListModel studentListModel) {
        commonAttendance.insertStudent(studentListModel);
    }

    public void markStudentBoarded(StudentListModel studentListModel) {

        commonAttendance.setStudentBoarded(studentListModel, "1");


    }

    private void showStudentAvailable(String message, String voice_message) {
        // Posts to the main thread because the view shows a toast and starts speech.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.onStudentAvailable(message);
                mView.onStudentAvailableVoice(voice_message);
            }
        });
    }

    private void showStudentNotAvailable(StudentListModel studentListModel) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.onStudentNotAvailble(studentListModel);
            }
        });

    }

    @Override
    public void onFailure(String message) {
        // Hides the progress dialog before showing the failure text in place of the list.
        mView.hideProgress();
        mView.setError(message);
    }
}
