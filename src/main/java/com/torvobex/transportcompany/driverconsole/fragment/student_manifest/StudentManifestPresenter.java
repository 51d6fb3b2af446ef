/*
 * Coordinates the student manifest screen of a trip: it sends parent-list, start-trip, end-trip
 * and profile-picture requests through the interactor, and turns their results and the local
 * attendance state into calls on the view. Network requests are made only when a connection is
 * present, and their results come back through onSuccess, which picks the response type by the
 * action string, or through onFailure. Attendance changes, sorted list queries, school lists and
 * end-trip checks go through one CommonAttendance instance. The bulk board/unboard, list and
 * end-trip work runs on the AppExecutors disk thread, and the view calls made from that work are
 * posted back to the main thread. CommonAttendance reports its progress through the communicator
 * callbacks, which this class forwards to the view, and CommonVoice plays the board-all and
 * unboard-all announcements.
 */
package com.torvobex.transportcompany.driverconsole.fragment.student_manifest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.services.AttendanceSenderService;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonAttendance;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class StudentManifestPresenter implements StudentManifestInteractor.onApiCall, CommonAttendance.CommonAttendanceCommunicator,
        CommonAttendance.CommonAttendanceAddStudentCommunicator {

    /**
     * Performs the network calls and reports back to this presenter through onSuccess or
     * onFailure.
     */
    private StudentManifestInteractor mInteractor;
    private StudentManifestView mView;
    /**
     * Set by the constructor but replaced by each call* method with the context it is given, so
     * later session writes and services use the most recent one.
     */
    private Context mContext;
    /**
     * Owns the local attendance data; every mark, sort and end-trip check in this class is
     * delegated to it.
     */
    private CommonAttendance commonAttendance;
    private CommonVoice commonVoice;
    /**
     * Passed to the view by onUnboardCompleteBySchool. Unboard-all sets it to true, and a single
     * unboard or absent mark resets it to false, so the view can tell which of them triggered the
     * callback.
     */
    private boolean isRefreshStudentList = false;

    /**
     * Filter keys accepted by loadStudentList. Only the four compound keys select a list there.
     */
    public static final String STUDENT_ASC = "STUDENT_ASC";
    public static final String STUDENT_DSC = "STUDENT_DSC";
    public static final String STUDENT_DSC_PICKUPPOINT_ASC = "STUDENT_DSC_PICKUPPOINT_ASC";
    public static final String STUDENT_ASC_PICKUPPOINT_DSC = "STUDENT_ASC_PICKUPPOINT_DSC";
    public static final String STUDENT_DSC_PICKUPPOINT_DSC = "STUDENT_DSC_PICKUPPOINT_DSC";
    public static final String STUDENT_ASC_PICKUPPOINT_ASC = "STUDENT_ASC_PICKUPPOINT_ASC";

    /**
     * CommonAttendance is built with this presenter as its communicator. It must exist before
     * setAddStudentCommunicator runs, because that call registers this presenter as its
     * add-student communicator too.
     */
    public StudentManifestPresenter(StudentManifestInteractor interactor, StudentManifestView mView, Context context) {
        this.mInteractor = interactor;
        this.mView = mView;
        this.mContext = context;
        commonAttendance = new CommonAttendance(mContext, this);
        commonVoice = new CommonVoice();
        setAddStudentCommunicator();
    }

    /**
     * Each call* method follows the same pattern. With no view it does nothing. Offline, it shows
     * an error and never calls showProgress. Online, it shows progress and starts the request, and
     * onSuccess or onFailure later hides the progress.
     */
    void callGetParentListing(String schoolId, Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (Utils.isConnected(mContext)) {
                mView.showProgress();
                mInteractor.callGetParentListApi(schoolId, this, mContext);
            } else {
                mView.setError("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    void callStartTripApi(Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (Utils.isConnected(mContext)) {
                mView.showProgress();
                mInteractor.callStartTripApi(this, mContext);
            } else {
                mView.setError("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    void callEndTripApi(Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (Utils.isConnected(mContext)) {
                mView.showProgress();
                mInteractor.callEndTripApi(this, mContext);
            } else {
                mView.setError("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    /**
     * A null bitmap is sent as an empty image string. Otherwise the bitmap is Base64-encoded. The
     * id is sent as its decimal string, for example 42 becomes "42".
     */
    void callUpdateStudProfilePicApi(long studentId, Bitmap imgBmp, Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (Utils.isConnected(mContext)) {
                mView.showProgress();
                String base64BitMapImage = "";
                if(imgBmp!=null){
                    base64BitMapImage = Utils.encodeTobase64(imgBmp);
                }

                mInteractor.callUpdateStudProfilePicApi(String.valueOf(studentId),base64BitMapImage, this, mContext);
            } else {
                mView.setError("We regret for the inconvenience. Please try after some time");
            }
        }
    }

    /**
     * Every network result arrives here, and progress is hidden first whatever the outcome. The
     * action string picks the cast, so each action must be paired with its response type. Any
     * action other than the four checked ones is treated as a ParentResponse, which covers the
     * parent listing request.
     */
    @Override
    public void onSuccess(Object apiResponse, String action) {

        mView.hideProgress();

        if (action.equals(ApiConstant.STUDENT_EXCURSION_LIST)) {

            // On success the whole response is serialized to JSON and stored in the session under
            // "STUDENT", so the list can be read back later without another request.
            StudentListResponse model = (StudentListResponse) apiResponse;
            if (model.isResult()) {
                if (model != null) {
                    String studentlist = new Gson().toJson(model);
                    TSBAppSession.getInstance().updateValue(mContext, "STUDENT", studentlist);
                }
                mView.navigateToNextScreenStartTrip(model, action);
            } else {
                mView.setError(model.getMessage());
            }
        } else if (action.equals(ApiConstant.START_TRIP)) {

            StartTripResponse model = (StartTripResponse) apiResponse;
            if (model.isResult()) {
                // The trip id is stored as a string, for example 57 becomes "57". The TRIP_STARTED
                // flag is set true on success and false on failure, so a failed start leaves the
                // flag false rather than unchanged.
                TSBAppSession.getInstance().updateValue(mContext, "CURRENT_TRIP_ID", "" + model.getCurrent_trip_id());
                TSBAppSession.getInstance().updateValue(mContext, "TRIP_STARTED", true);
                mView.navigateToNextScreenStartTrip(model, action);
            } else {
                TSBAppSession.getInstance().updateValue(mContext, "TRIP_STARTED", false);
                mView.setError(model.getMessage());
            }
        } else if (action.equals(ApiConstant.END_TRIP)) {

            CommonResponse model = (CommonResponse) apiResponse;
            if (model.isResult()) {
                mView.navigateToNextScreenEndTrip(model, action);
            } else {
                mView.setError(model.getMessage());
            }
        } else if (action.equalsIgnoreCase(ApiConstant.UPDATE_STUD_PROFILE_PIC)) {
            UpdateStudProfilePicResponse model = (UpdateStudProfilePicResponse) apiResponse;
            if (model.isResult()) {
                mView.navigateToNextScreenUpdateProfilePic(model, action);
            } else {
                mView.setError(model.getMessage());
            }

        } else {
            ParentResponse model = (ParentResponse) apiResponse;
            if (model.isResult()) {
                mView.navigateToNextScreenParentData(model, action);
            } else {
                mView.setError(model.getMessage());
            }
        }
    }

    /**
     * The interactor's failure message is shown to the user as it is, after the progress is
     * hidden.
     */
    @Override
    public void onFailure(String failureMsg) {
        mView.hideProgress();
        mView.setError(failureMsg);
    }

    /**
     * Callbacks required by the communicator interfaces that have no effect on this screen.
     */
    @Override
    public void onStudentError(String errorMsg) {
    }

    @Override
    public void onListRefresh() {
    }

    /**
     * Single marks go straight to CommonAttendance on the calling thread. The "1" argument is
     * passed unchanged, as the bulk methods also pass it.
     */
    public void markStudentBoarded(StudentListModel studentListModel) {
        commonAttendance.setStudentBoarded(studentListModel, "1");
    }

    public void markStudentUnboarded(StudentListModel studentListModel) {
        isRefreshStudentList = false;
        commonAttendance.setStudentUnboarded(studentListModel, "1");
    }

    public void markStudentAbsent(StudentListModel studentListModel) {
        isRefreshStudentList = false;
        commonAttendance.setStudentAbsent(studentListModel);
    }

    /**
     * Runs on the disk thread in a fixed order: post the progress text, sleep for 2 seconds, post
     * the board-all announcement, write the boarding for the school, then post the hide of the
     * progress. The sleep and the database write block only the disk thread, so the screen stays
     * responsive during them.
     */
    public void markAllStudentsBoarded(final long schoolId) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The view is only touched through the main-thread executor, because this
                        // runnable runs on the disk thread.
                        mView.showProgress(mContext.getResources().getString(R.string.boarding_txt));
                    }
                });

                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        commonVoice.makeBoardAllAnnouncement(mContext);
                    }

                });
                commonAttendance.setStudentsAllBoarded("1", schoolId);
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * The unboard-all request is allowed only when CommonMethods.isTimeToUnboard accepts the time
     * recorded for boarding. If it refuses, only the text and voice errors are posted and no
     * attendance changes.
     */
    public void markAllStudentsUnboarded(final long schoolId) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                if (CommonMethods.isTimeToUnboard(getStudentsBoardedTime(schoolId))) {
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            mView.showProgress(mContext.getResources().getString(R.string.unboarding_txt));
                        }
                    });

                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            commonVoice.makeUnboardAllAnnouncement(mContext);
                        }
                    });
                    // Set before the bulk write so that the onUnboardCompleteBySchool callback it
                    // triggers reports true to the view.
                    isRefreshStudentList = true;
                    commonAttendance.setStudentsAllUnboarded("1", schoolId);
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideProgress();
                        }
                    });

                } else {
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            mView.setError(CommonMessages.getUnboardAfter3MinutesErrorMsg(mContext));
                            mView.setErrorVoice(CommonMessages.getUnboardAfter3MinutesErrorVCMsg(mContext));
                        }
                    });
                }
            }
        });
    }

    /**
     * Scheduled trips track boarding time per school, so the school's own time is used. Other trip
     * types use the single time recorded for all students.
     */
    public long getStudentsBoardedTime(long schoolId) {
        if (CommonTrip.isScheduledTrip(mContext)) {
            return commonAttendance.getStudentsBoardTimeBySchool(schoolId);
        } else {
            return commonAttendance.getAllStudentsBoardTime();
        }
    }

    /**
     * Chooses by trip type whether the trip may end. Scheduled and excursion trips are checked in
     * order, and the first matching case wins: students still waiting to board, then all boarded
     * but not all unboarded, then all unboarded with attendance still to send. The trip may end
     * once all are unboarded with nothing left to send, or when all are absent. If none of these
     * cases match, the view gets no callback.
     */
    public void endTrip(final Context context) {
        if (CommonTrip.isScheduledTrip(context) || CommonTrip.isExcursionTrip(context)) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (commonAttendance.isStudentsReadyToBoard()) {
                        setEndTripError(CommonMessages.getBoardStudentsBeforeEndingTripMsg(context), CommonMessages.getBoardStudentsBeforeEndingTripVCMsg(context));
                    } else if (commonAttendance.isStudentsAllBoarded() && !commonAttendance.isStudentsAllUnboarded()) {
                        setEndTripError(CommonMessages.getUnboardStudentsBeforeEndingTripMsg(context), CommonMessages.getUnboardStudentsBeforeEndingTripVCMsg(context));
                    } else if (commonAttendance.isStudentsAllUnboarded() && commonAttendance.isAttendanceRemaining()) {
                        setEndTripError(CommonMessages.getAttendanceSendingToServerMsg(context), CommonMessages.getAttendanceSendingToServerVCMsg(context));
                        // Starts the upload service right away, and the user sees the sending
                        // message. The user then has to try ending the trip again, which can
                        // succeed only after the remaining attendance has been sent.
                        sendAttendance();
                    } else if ((commonAttendance.isStudentsAllUnboarded() && !commonAttendance.isAttendanceRemaining()) || commonAttendance.isStudentsAllAbsent()) {
                        setEndTripAvailable();
                    }
                }
            });
        } else if (CommonTrip.isShuttleTrip(context)) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Shuttle trips have students added during the trip, so an empty trip gives a
                    // no-student error instead of a boarding error. Once every student is
                    // unboarded and nothing is left to send, the trip may end.
                    if (!commonAttendance.isStudentsAdded()) {
                        setNoStudentFoundError(CommonMessages.getNoStudentsAddedMsg(context));
                    } else if (commonAttendance.isStudentsAdded() && !commonAttendance.isStudentsAllUnboarded()) {
                        setEndTripError(CommonMessages.getUnboardStudentsBeforeEndingTripMsg(context), CommonMessages.getUnboardStudentsBeforeEndingTripVCMsg(context));
                    } else if (commonAttendance.isStudentsAllUnboarded() && commonAttendance.isAttendanceRemaining()) {
                        setEndTripError(CommonMessages.getAttendanceSendingToServerMsg(context), CommonMessages.getAttendanceSendingToServerVCMsg(context));
                        sendAttendance();
                    } else {
                        setEndTripAvailable();
                    }
                }
            });
        } else {
            // Trip types that are neither scheduled, excursion nor shuttle may always end, and the
            // view is told on the calling thread's behalf through the main executor with no
            // attendance check.
            setEndTripAvailable();
        }
    }

    /**
     * The end-trip checks run on the disk thread, so this helper and the two after it post their
     * view calls to the main thread. The error is shown both as text and as voice.
     */
    private void setEndTripError(final String errorString, final String vcErrorString) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.setError(errorString);
                mView.setErrorVoice(vcErrorString);
            }
        });

    }

    private void setEndTripAvailable() {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.onEndTripAvailable();
            }
        });

    }

    private void setNoStudentFoundError(final String errorString) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.setNoStudentsFoundError(errorString);
            }
        });

    }

    public void setCurrentAttendanceStatus() {
        commonAttendance.getCurrentAttendanceState();
    }

    // Scheduled trips sort by pickup point, other trips by class; a schoolId of 0 means all schools.
    public void loadStudentList(final String studentFilter, final long schoolId) {
        // The query runs on the disk thread, and showStudentList posts the result to the view. For
        // example, with STUDENT_DSC_PICKUPPOINT_ASC on a scheduled trip and schoolId 12, only
        // school 12 is queried.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // A switch on a String throws NullPointerException for a null filter. A value that
                // matches no case shows no list and sends no callback.
                switch (studentFilter) {
                    case STUDENT_ASC:

                        break;
                    case STUDENT_DSC:

                        break;
                    case STUDENT_DSC_PICKUPPOINT_ASC:
                        if (CommonTrip.isScheduledTrip(mContext)) {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsDscPickupPointAscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsDscPickupPointAsc());
                            }
                        } else {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsDscClassAscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsDscClassAsc());
                            }
                        }
                        break;

                    case STUDENT_ASC_PICKUPPOINT_DSC:
                        if (CommonTrip.isScheduledTrip(mContext)) {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsAscPickupPointDscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsAscPickupPointDsc());
                            }
                        } else {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsAscClassDscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsAscClassDsc());
                            }
                        }
                        break;
                    case STUDENT_DSC_PICKUPPOINT_DSC:
                        if (CommonTrip.isScheduledTrip(mContext)) {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsDscPickupPointDscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsDscPickupPointDsc());
                            }
                        } else {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsDscClassDscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsDscClassDsc());
                            }
                        }
                        break;
                    case STUDENT_ASC_PICKUPPOINT_ASC:
                        if (CommonTrip.isScheduledTrip(mContext)) {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsAscSortAscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsAscSortAsc());
                            }
                        } else {
                            if (schoolId != 0) {
                                showStudentList(commonAttendance.getStudentsAscClassAscBySchool(schoolId));
                            } else {
                                showStudentList(commonAttendance.getStudentsAscClassAsc());
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * The communicator callbacks from CommonAttendance are passed on to the view unchanged, except
     * for the unboard-by-school callback, which also passes isRefreshStudentList.
     */
    @Override
    public void onStudentAdded() {
        mView.onStudentAdded();
    }

    @Override
    public void onTripStart(String tripId) {
        mView.onTripStart(tripId);
    }

    @Override
    public void onBoardCompleteAll() {
        mView.onBoardCompleteAll();
    }

    @Override
    public void onUnboardCompleteAll() {
        mView.onUnboardCompleteAll();
    }

    @Override
    public void onAbsentCompleteAll() {
        mView.onAbsentCompleteAll();
    }

    @Override
    public void onBoardCompleteBySchool(String schoolName) {
        mView.onBoardCompleteBySchool(schoolName);
    }

    @Override
    public void onUnboardCompleteBySchool(String schoolName) {
        mView.onUnboardCompleteBySchool(schoolName, isRefreshStudentList);
    }

    @Override
    public void onBoardRemain() {
        mView.onBoardRemain();
    }

    @Override
    public void onAbsentCompleteBySchool(String schoolName) {
        mView.onAbsentCompleteBySchool(schoolName);
    }

    /**
     * A null list and an empty list both give the load-error callback, so the view gets exactly
     * one of its two callbacks for each call.
     */
    public void showStudentList(final List<StudentListModel> studentlist) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (studentlist != null && studentlist.size() > 0) {
                    mView.onStudentListLoad(studentlist);
                } else {
                    mView.onStudentListLoadError();
                }
            }
        });

    }

    /**
     * Only the stored path for the student is updated through CommonAttendance. The upload itself
     * is done by callUpdateStudProfilePicApi.
     */
    public void updateStudentImage(long studentId, String studProfilePicPath) {
        commonAttendance.updateStudentImage(studentId, studProfilePicPath);
    }

    @Override
    public void onStudentDetails(StudentListModel studentListModel) {

    }

    public void setAddStudentCommunicator() {
        commonAttendance.setCommonAttendanceAddStudentCommunicator(this);
    }

    /**
     * The school list is read on the disk thread and handed to the main thread for display.
     */
    public void loadSchoolList() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                showSchoolList(commonAttendance.getSchoolList());
            }
        });

    }

    private void showSchoolList(final List<SchoolListModel> schoolListModelList) {
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // If there are no schools, nothing is posted, so the view keeps whatever it showed
                // before.
                if (schoolListModelList != null && schoolListModelList.size() > 0) {
                    mView.onSchoolistLoad(schoolListModelList);
                }
            }
        });
    }

    /**
     * Stops both announcement kinds, whichever one is playing, so it can be called without knowing
     * which bulk action started.
     */
    public void stopBoardAllUnboardAllAnnouncements() {
        commonVoice.stopBoardAllAnnouncement();
        commonVoice.stopUnboardAllAnnouncement();

    }

    /**
     * Starts AttendanceSenderService with mContext, which is the context from the most recent
     * call* method if any was made. endTrip calls this from the disk thread.
     */
    public void sendAttendance() {
        Intent attendanceIntent = new Intent(mContext, AttendanceSenderService.class);
        mContext.startService(attendanceIntent);
    }
}
