/*
 * Runs the map dashboard during a trip. It uploads photos through DriverMapDashboardInteractor,
 * turns NFC card swipes into board or unboard actions via CommonAttendance, and repeats a spoken
 * next-destination or end-of-trip announcement on a java.util.Timer. Interactor replies come back
 * through onSuccess and onFailure, and CommonAttendance reports through the communicator
 * callbacks, most of which pass straight to DriverMapDashboardView. The timer and its task are
 * static and guarded by the class lock, so every presenter instance shares one announcement
 * schedule, and a new period takes effect only when that schedule is restarted.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard;

import android.content.Context;
import android.content.Intent;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.AttendanceUpdateResponse;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.PhotoShareResponse;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonAttendance;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonNFC;
import com.torvobex.transportcompany.driverconsole.utility.CommonNextDestination;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class DriverMapDashboardPresenter implements DriverMapDashboardInteractor.onApiCall, CommonAttendance.CommonAttendanceCommunicator {

    private Context mContext;
    private DriverMapDashboardView mView;
    private DriverMapDashboardInteractor mInteractor;

    CommonNFC commonNFC;
    CommonVoice commonVoice;
    CommonAttendance commonAttendance;
    CommonNextDestination commonNextDestination;

    /**
     * Static, so a timer started by one presenter can be stopped or replaced by another; every
     * access in this class goes through the class lock.
     */
    public static Timer timer;
    public static TimerTask timerTask;
    /**
     * Repeat interval in milliseconds: 1000*60*2 = 120000, two minutes.
     * setEndTripAnnouncementPeriod lowers it to 1000*30 = 30000, thirty seconds.
     */
    private int announcementPeriod = 1000*60*2;

    public DriverMapDashboardPresenter(Context context, DriverMapDashboardView mView) {

        mInteractor = new DriverMapDashboardInteractor();
        mContext = context;
        this.mView = mView;
        commonNFC = new CommonNFC(mContext);
        commonVoice = new CommonVoice();
        commonAttendance = new CommonAttendance(context, this);
        commonNextDestination = new CommonNextDestination(context);
        setNextDestinationAnnouncementPeriod();
    }

    public void callPhotoShareApi(Context mContext, String snap) {

        this.mContext = mContext;

        if (mView != null) {

            if (!Utils.isConnected(mContext))
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            else {
                mInteractor.callPhotoShareApi(mContext, snap, this);
            }
        }
    }

    /**
     * Needs the card-swipe subscription first. A non-empty card id is handed to commonAttendance,
     * which got this presenter as its communicator in the constructor. An empty id or a missing
     * subscription is both shown and spoken.
     */
    public void markStudentCardAttendance(Intent intent) {

        if(CommonInfo.isCardSwipeSubscribed(mContext)) {

            String cardId = commonNFC.getNFCMifareCardId(intent);
            if (!cardId.isEmpty())
                commonAttendance.checkStudentAvialable(cardId);
            else {
                mView.setError(CommonMessages.getSwipeCardInvalidMsg(mContext));
                mView.setErrorVoice(CommonMessages.getSwipeCardInvalidVCMsg(mContext));
            }
        }
        else {
            mView.setError(CommonMessages.getSubscriptionPlanErrorMsg(mContext));
            mView.setErrorVoice(CommonMessages.getSubscriptionPlanErrorVCMsg(mContext));
        }
    }

    /** this function initialises commonNFC reference */
    public void intialiseNFC() {

        commonNFC.intialiseNFC();
    }

    /** this function initialises all flags and mechanismes to enable NFC on resume */
    public void onResumeNFC() {

        commonNFC.onResumeNFC();
    }

    /** this function initialises all flags/mechanismes to disable NFC on pause */
    public void onPauseNFC() {

        commonNFC.onPauseNFC();
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Branches by request tag, and each branch casts to its own response type; tags not listed
        // fall through to ParentResponse at the end.
        if(requestTag.equals(ApiConstant.PHOTO_SHARE)){
            PhotoShareResponse response = (PhotoShareResponse) mResponse;
            if (response.isResult()) {
                mView.onImageUploadSuccess(response.getMessage());
            }
            else {
                mView.setError(response.getMessage());
            }
        }
        else if(requestTag.equals(ApiConstant.START_TRIP)){
            StartTripResponse response = (StartTripResponse) mResponse;
            if (response.isResult()) {

                // A started trip records TRIP_STARTED true and VEHICLE_STATUS "e" in the session
                // before the view moves on; a refused start records TRIP_STARTED false.
                TSBAppSession.getInstance().updateValue(mContext,"TRIP_STARTED",true);
                TSBAppSession.getInstance().updateValue(mContext,"VEHICLE_STATUS","e");

                mView.navigateToNextScreen(response,requestTag);
            }
            else {
                TSBAppSession.getInstance().updateValue(mContext,"TRIP_STARTED",false);

                mView.setError(response.getMessage());
            }
        }
        else if(requestTag.equals(ApiConstant.END_TRIP)){
            CommonResponse response = (CommonResponse) mResponse;
            if (response.isResult()) {

                // A successful end of trip only changes VEHICLE_STATUS to "A"; TRIP_STARTED is
                // left as it was.
                TSBAppSession.getInstance().updateValue(mContext,"VEHICLE_STATUS","A");
                mView.navigateToNextScreen(response,requestTag);
            }
            else {
                mView.setError(response.getMessage());
            }
        }
        else if(requestTag.equals(ApiConstant.ADD_CARD_SWAP)){
            AttendanceUpdateResponse response = (AttendanceUpdateResponse) mResponse;
            // The card-swap reply reaches the view whatever its result flag.
            mView.navigateToNextScreen(response,requestTag);

        }
        else {
            ParentResponse response = (ParentResponse) mResponse;
            if (response.isResult()) {
                mView.navigateToNextScreen(response,requestTag);
            }
            else {
                mView.setError(response.getMessage());
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {

        // Failure hides progress before showing the message; onSuccess does not call hideProgress.
        mView.hideProgress();
        mView.setError(errorMessage);
    }

    // common attendance Interface callbacks
    @Override
    public void onStudentDetails(StudentListModel student) {

        // The attendance status picks the action. 0 boards the student with an announcement. 1 or
        // 3 unboard only when boarding is complete for the student's school and isTimeToUnboard
        // allows it for the boarding time. 2 or 4 report the attendance as already marked. Any
        // other value reports a completed trip or a completed unboard for the school, and reports
        // nothing if neither holds.
        if (student.getStudent_attendance_status() == 0){

            commonVoice.makeBoardAnnouncement(mContext,student);
            commonAttendance.setStudentBoarded(student,"0");
            mView.studentDetailsNFC(student);
        }
        else if (student.getStudent_attendance_status() == 1 || student.getStudent_attendance_status() == 3) {

            if (CommonMethods.isBoardCompletedBySchool(mContext, student.getSchool_id())){

                if(CommonMethods.isTimeToUnboard(student.getBoarding_time())) {

                    commonVoice.makeUnBoardAnnouncement(mContext,student.getStudent_name());
                    commonAttendance.setStudentUnboarded(student,"0");
                    mView.studentDetailsNFC(student);
                }
                else {
                    mView.setError(CommonMessages.getUnboardAfter3MinutesErrorMsg(mContext));
                    mView.setErrorVoice(CommonMessages.getUnboardAfter3MinutesErrorVCMsg(mContext));
                }
            }
            else {
                mView.setError(CommonMessages.getBoardingCompletedSchoolsMsg(mContext,student.getSchool_name()));
                mView.setErrorVoice(CommonMessages.getBoardingCompletedSchoolsVCMsg(mContext,student.getSchool_name()));
            }
        }
        else if (student.getStudent_attendance_status() == 2 || student.getStudent_attendance_status() == 4) {

            mView.setError(CommonMessages.getAttendanceAlreadyMarkedMsg(mContext));
            mView.setErrorVoice(CommonMessages.getAttendanceAlreadyMarkedVCMsg(mContext));
        }
        else {

            if (CommonMethods.isUnboardCompleted(mContext)) {

                mView.setError(CommonMessages.getTripAlreadyCompletedMsg(mContext));
                mView.setErrorVoice(CommonMessages.getTripAlreadyCompletedVCMsg(mContext));
            }
            else if (CommonMethods.isUnboardCompletedBySchool(mContext, student.getSchool_id())) {

                mView.setError(CommonMessages.getUnboardAlreadyCompletedMsg(mContext,student.getSchool_name()));
                mView.setErrorVoice(CommonMessages.getUnboardAlreadyCompletedVCMsg(mContext,student.getSchool_name()));
            }

        }
    }

    /**
     * This and the next two callbacks are left empty, so absence completions and trip-start
     * announcements from CommonAttendance have no effect on this screen.
     */
    @Override
    public void onAbsentCompleteBySchool(String schoolName) {
    }

    @Override
    public void onTripStart(String tripStartAnnouncement) {
    }

    @Override
    public void onAbsentCompleteAll() {
    }

    @Override
    public void onListRefresh() {

        mView.onRefreshList();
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
    public void onBoardCompleteBySchool(String schoolName) {

        mView.onBoardCompleteBySchool(schoolName);
    }

    @Override
    public void onUnboardCompleteBySchool(String schoolName) {

        // Always passes false as the second argument when the report comes from CommonAttendance.
        mView.onUnboardCompleteBySchool(schoolName,false);
    }

    @Override
    public void onBoardRemain() {
        mView.onBoardRemain();
    }

    @Override
    public void onStudentError(String errorVoiceMessage) {
        mView.setErrorVoice(errorVoiceMessage);
    }



    //  next destination announcement timer    ...................................................................................

    public void startNextDestinationAnnouncement() {

        // A previous timer is not cancelled here; refreshNextDestinationAnnouncement stops it
        // first and then calls this.
        synchronized (DriverMapDashboardPresenter.class) {
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    // Each tick runs on the timer's own thread. While announcements apply, a trip
                    // where unboarding or absence is complete gets the end-of-trip message;
                    // otherwise the next destination address is announced. A null address, or
                    // announcements no longer applying, stops the schedule.
                    if (isNextDestinationAnnouncement()) {
                        if (CommonMethods.isUnboardCompleted(mContext)) {
                            setEndTripAnnouncement(CommonMessages.getAllStudentsUnboardedVCMsg(mContext));
                        }
                        else if (CommonMethods.isAbsentCompleted(mContext)) {
                            setEndTripAnnouncement(CommonMessages.getAllStudentsAbsentVCMsg(mContext));
                        }
                        else {
                            String desinationName = commonNextDestination.getNextDesinationAddress();
                            if (desinationName != null) {
                                setNextDestinationAnnouncement(desinationName);
                            }
                            else {
                                // Here this is the TimerTask, so only the schedule that owns this
                                // task is stopped.
                                stopNextDestinationAnnouncementFrom(this);
                            }
                        }
                    }
                    else {
                        stopNextDestinationAnnouncementFrom(this);
                    }
                }
            };
            // A delay of 0 gives the first announcement at once, then one every period. The period
            // is read only here, so later changes wait for a restart.
            timer.schedule(timerTask, 0, getAnnouncementPeriod());
        }
    }


    public  void refreshNextDestinationAnnouncement(){

        stopNextDestinationAnnouncement();
        startNextDestinationAnnouncement();
    }

    public void stopNextDestinationAnnouncement() {

        synchronized (DriverMapDashboardPresenter.class) {
            // Cancels and clears both fields only when both are set, so a stop called twice, or
            // before any start, does nothing.
            if(timer != null && timerTask != null) {
                timer.purge();
                timer.cancel();
                timerTask.cancel();
                timer = null;
                timerTask = null;
            }
        }
    }

    /**
     * A tick from a replaced timer sees a different timerTask and leaves the newer schedule
     * running. The class lock is reentrant, so calling stopNextDestinationAnnouncement while
     * holding it is allowed.
     */
    private void stopNextDestinationAnnouncementFrom(TimerTask task) {

        synchronized (DriverMapDashboardPresenter.class) {
            if (timerTask == task) {
                stopNextDestinationAnnouncement();
            }
        }
    }

    public  boolean isNextDestinationAnnouncement(){

        // True only for a started trip that is a pick-up trip with boarding not complete, a drop
        // trip with unboarding active, or one where isUnboardCompleted or isAbsentCompleted holds.
        // The last two cases keep the timer alive so the end-of-trip message in the tick can be
        // given.
        if (CommonTrip.isTripStarted(mContext)) {

            if ( (CommonTrip.isPickUpTrip(mContext) && !CommonMethods.isBoardCompleted(mContext) )
                    || (CommonTrip.isDropTrip(mContext) && CommonMethods.isUnboardActive(mContext) )
                    || CommonMethods.isUnboardCompleted(mContext)
                    || CommonMethods.isAbsentCompleted(mContext) ) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    public void setNextDestinationAnnouncement(final String desinationName) {

        // Timer ticks arrive off the main thread, so the view call is posted through the
        // mainThread executor of AppExecutors.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.onNextDestinationAnnouncement(desinationName);
            }
        });
    }

    public void setEndTripAnnouncement(final String message) {

        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.onEndTripAnnouncement(message);
            }
        });
    }

    public void setNextDestinationAnnouncementPeriod(){

        announcementPeriod = 1000*60*2;
    }

    public void setEndTripAnnouncementPeriod() {

        announcementPeriod = 1000*30;
    }

    public int getAnnouncementPeriod(){

        return announcementPeriod;
    }



    /**
     * Stops each of the seven CommonVoice board and unboard announcement kinds: single, by school,
     * all and remaining. The next-destination timer is separate and is not touched here.
     */
    public void stopBoardUnboardAnnouncement() {

        commonVoice.stopBoardAnnouncement();
        commonVoice.stopBoardBySchoolAnnouncement();
        commonVoice.stopBoardAllAnnouncement();
        commonVoice.stopUnboardAnnouncement();
        commonVoice.stopUnboardBySchoolAnnouncement();
        commonVoice.stopBoardRemainAnnouncement();
        commonVoice.stopUnboardAllAnnouncement();
    }
}
