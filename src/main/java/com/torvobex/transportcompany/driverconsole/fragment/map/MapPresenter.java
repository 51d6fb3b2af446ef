/*
 * Connects the map screen to the trip back end. The three call...Api methods check connectivity,
 * show progress and pass the request to MapInteractor. Its onSuccess and onFailure callbacks hide
 * the progress and send the typed response to the MapView according to the request tag. A
 * successful trip start also writes TRIP_STARTED and CURRENT_TRIP_ID into TSBAppSession.
 * Attendance marking and next-destination lookups go to CommonAttendance and
 * CommonNextDestination, which report back through the communicator overrides at the bottom, and
 * those forward each event to the view. endTrip checks attendance state on the disk I/O executor
 * and posts its result to the view on the main thread.
 */
package com.torvobex.transportcompany.driverconsole.fragment.map;

import android.content.Context;
import android.content.Intent;

import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.services.AttendanceSenderService;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonAttendance;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonNextDestination;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class MapPresenter implements MapInteractor.onApiCall, CommonAttendance.CommonAttendanceCommunicator, CommonNextDestination.CommonNextDestinationCommunicator {
    private MapInteractor mInteractor;
    private MapView mView;
    /**
     * Each call...Api method overwrites this with the context it is given, so session writes in
     * onSuccess and the session reads below use the most recent caller's context.
     */
    private Context mContext;

    CommonAttendance commonAttendance;
    CommonNextDestination commonNextDestination;

    public MapPresenter(MapInteractor mInteractor, MapView mView, Context context) {
        this.mInteractor = mInteractor;
        this.mView = mView;
        mContext = context;
        // Both helpers get this presenter as their communicator, so their callbacks arrive at the
        // overrides below; each presenter creates them once.
        commonAttendance = new CommonAttendance(mContext,this);
        commonNextDestination = new CommonNextDestination(context, this);
    }

    /**
     * Start Attendance Sender
     */
    public void sendAttendance(){
        // Starts AttendanceSenderService with an explicit intent on every call; endTrip calls this
        // when attendance is still waiting to be sent.
        Intent iat = new Intent(mContext, AttendanceSenderService.class);
        mContext.startService(iat);
    }

    /**
     * Does nothing when the view is null. When offline it shows the error and skips the
     * interactor, so no progress dialog is left open. Otherwise progress is shown first, and
     * onSuccess or onFailure hides it.
     */
    void callStartTripApi(Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");
            } else {
                mView.showProgress();
                mInteractor.callStartTripApi(this, mContext);
            }
        }

    }


    /**
     * Same guard and progress order as callStartTripApi, for the end-trip request.
     */
    void callEndTripApi(Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");

            } else {
                mView.showProgress();
                mInteractor.callEndTripApi(this, mContext);
            }
        }

    }

    /**
     * Same guard and progress order as callStartTripApi; the trip id is passed to the interactor
     * unchanged.
     */
    void callGetParentListing(String tripId, Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError("We regret for the inconvenience. Please try after some time");

            } else {
                mView.showProgress();
                mInteractor.callGetParentListApi(tripId, this, mContext);
            }
        }

    }

    /**
     * Chooses the response type by request tag: START_TRIP is read as StartTripResponse, END_TRIP
     * as CommonResponse, and any other tag is treated as the parent listing.
     */
    @Override
    public void onSuccess(Object response, String reqTag) {

        MapPresenter.this.mView.hideProgress();
        if (reqTag.equals(ApiConstant.START_TRIP)) {

            StartTripResponse mResponse = (StartTripResponse) response;
            if (mResponse.isResult()) {
                // The started flag and trip id are stored before the view navigates. The id is
                // turned into text by string concatenation, so 57 is saved as "57".
                TSBAppSession.getInstance().updateValue(mContext, "TRIP_STARTED", true);
                TSBAppSession.getInstance().updateValue(mContext, "CURRENT_TRIP_ID", "" + mResponse.getCurrent_trip_id());
                MapPresenter.this.mView.navigateToNextScreenStartTrip(mResponse, reqTag);
            } else {
                // A rejected start clears TRIP_STARTED, so the session does not show a trip as
                // running.
                TSBAppSession.getInstance().updateValue(mContext, "TRIP_STARTED", false);
                MapPresenter.this.mView.setError(mResponse.getMessage());
            }
        } else if (reqTag.equalsIgnoreCase(ApiConstant.END_TRIP)) {
            CommonResponse commonResponse = (CommonResponse) response;
            if (commonResponse.isResult()) {
                mView.navigateToNextScreenEndTrip(commonResponse, reqTag);

            } else {
                mView.setError(commonResponse.getMessage());
            }
        } else {
            ParentResponse parentResponse = (ParentResponse) response;
            if (parentResponse.isResult()) {
                mView.navigateToNextScreenParentData(parentResponse, reqTag);
            } else {
                mView.setError(parentResponse.getMessage());
            }
        }
    }

    /**
     * Instant trip Passenger name as of now also used for showing trip direction
     */
    public String getInstantTripPassengerName(){
        // Returns whatever text the session holds under TRIP_DIRECTION.
        String passengerName = TSBAppSession.getInstance().getValue(mContext,"TRIP_DIRECTION");
        return passengerName;
    }

    /**
     * Instant trip Passenger mobile number as of now also used for record route id
     */
    public String getInstantTripPassengerMobileNumber(){
        // The long stored under ROUTE_ID is returned as decimal text, so 12 becomes "12".
        String passengerMobileNumber = String.valueOf(TSBAppSession.getInstance().getValueLong(mContext,"ROUTE_ID"));
        return passengerMobileNumber;
    }

    /**
     * Instant trip Route name as of now also used for shift name
     */
    public String getInstantTripPassengerRouteName(){
        String routeName = TSBAppSession.getInstance().getValue(mContext,"SHIFT_NAME");
        return routeName;
    }

    @Override
    public void onFailure(String error) {
        // Progress is hidden before the error is shown, which matches the success path.
        MapPresenter.this.mView.hideProgress();
        MapPresenter.this.mView.setError(error);
    }

    /**
     * board student
     */
    public void markStudentBoarded(StudentListModel student){
        // The "1" argument is passed unchanged to CommonAttendance, and unboarding passes the same
        // value.
        commonAttendance.setStudentBoarded(student,"1");
    }

    /**
     * unboard student
     */
    public void markStudentUnboarded(StudentListModel student){
        commonAttendance.setStudentUnboarded(student,"1");
    }

    /**
     * mark student absent
     */
    public void markStudentAbsent(StudentListModel student){
        commonAttendance.setStudentAbsent(student);
    }

    /**
     * load students of the next destination
     */
    public void setNextDestinationStudents(){
        commonNextDestination.setNextDestinationStudents();
    }


    /**
     * check end trip validation against the current attendance state
     */
    public void endTrip(final Context context){
        // Trips that are neither scheduled nor excursion trips go through the shuttle checks if
        // they are shuttle trips, and any other such trip may end at once. Scheduled and excursion
        // trips use the second set of checks.
        if(!(CommonTrip.isScheduledTrip(context)) && !CommonTrip.isExcursionTrip(context)){
            if(CommonTrip.isShuttleTrip(context)){
                // The attendance queries run on the disk I/O executor, so their results reach the
                // view only through the main-thread helpers below.
                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Branches are tested in order: no attendance recorded, students still
                        // aboard, attendance not yet sent, then ready to end. Only the first match
                        // acts.
                        if(!commonAttendance.isStudentsAdded()){
                            // attendance of student not added yet
                            setNoStudentFoundError(CommonMessages.getNoStudentsBoardedContent(context));
                        }
                        else if(commonAttendance.isStudentsAdded() && !commonAttendance.isStudentsAllUnboarded()){
                            // not all students unboarded yet
                            setEndTripError(CommonMessages.getUnboardStudentsBeforeEndingTripMsg(context),CommonMessages.getUnboardStudentsBeforeEndingTripVCMsg(context));
                        }
                        else if(commonAttendance.isStudentsAllUnboarded() && commonAttendance.isAttendanceRemaining()){
                            //attendance of students/guardians remaining
                            setEndTripError(CommonMessages.getAttendanceSendingToServerMsg(context),CommonMessages.getAttendanceSendingToServerVCMsg(context));
                            // Besides warning the driver, this starts the sender so the pending
                            // records go out; end trip is not offered on this pass.
                            sendAttendance();
                        }
                        else if(commonAttendance.isStudentsAllUnboarded() && !commonAttendance.isAttendanceRemaining()){
                            //normal case, end trip
                            setEndTripAvailable();
                        }
                    }
                });
            }
            else {
                setEndTripAvailable();
            }
        }
        else {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // A scheduled or excursion trip first needs every waiting student boarded,
                    // then all unboarded with attendance sent. A trip where every student is
                    // absent may also end.
                    if(commonAttendance.isStudentsReadyToBoard()){
                        // not all students boarded yet
                        setEndTripError(CommonMessages.getBoardStudentsBeforeEndingTripMsg(context),CommonMessages.getBoardStudentsBeforeEndingTripVCMsg(context));
                    }
                    else if(commonAttendance.isStudentsAllBoarded() && !commonAttendance.isStudentsAllUnboarded()){
                        // atleast one student still onboard
                        setEndTripError(CommonMessages.getUnboardStudentsBeforeEndingTripMsg(context),CommonMessages.getUnboardStudentsBeforeEndingTripVCMsg(context));
                    }
                    else if(commonAttendance.isStudentsAllUnboarded() && commonAttendance.isAttendanceRemaining()){
                        //attendance of students/guardians remaining
                        setEndTripError(CommonMessages.getAttendanceSendingToServerMsg(context),CommonMessages.getAttendanceSendingToServerVCMsg(context));
                        sendAttendance();
                    }
                    else if((commonAttendance.isStudentsAllUnboarded() && !commonAttendance.isAttendanceRemaining()) || commonAttendance.isStudentsAllAbsent()){
                        //normal case, end trip
                        setEndTripAvailable();
                    }
                }
            });
        }

    }

    /**
     * Posts to the main thread because endTrip calls it from the disk executor. The text goes to
     * setError and the spoken version goes to setEndTripVoiceError.
     */
    private void setEndTripError(final String message, final String voiceMessage){

        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.setError(message);
                mView.setEndTripVoiceError(voiceMessage);
            }
        });
    }

    /**
     * Main-thread post, because endTrip calls this from the disk executor for shuttle, scheduled
     * and excursion trips.
     */
    private void setEndTripAvailable(){
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.onEndTripAvailable();
            }
        });
    }

    /**
     * Main-thread post for the shuttle case where no attendance has been recorded yet.
     */
    private void setNoStudentFoundError(final String message){
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mView.setNoStudentsFoundError(message);
            }
        });
    }

    /**
     * post current attendance state
     */
    public void setCurrentAttendanceState(){
        // Any return value is ignored; the presenter learns the state only through the
        // communicator callbacks below.
        commonAttendance.getCurrentAttendanceState();
    }

    @Override
    public void onTripStart(String studentData) {
        mView.onTripStart(studentData);
    }

    @Override
    public void onListRefresh() {
        // A refresh request recomputes the next destination's students, and the result comes back
        // through onNextDestinationStudentList.
        commonNextDestination.setNextDestinationStudents();
    }

    @Override
    public void onNextDestinationStudentList(List<StudentListModel> nextDestinationStudents, String nextDestinationAddress) {
        mView.onNextDestinationStudentList(nextDestinationStudents, nextDestinationAddress);
    }

    @Override
    public void onNextDestinationAnnouncement(String nextDestinationAddress) {
        mView.onNextDestinationAnnouncement(nextDestinationAddress);
    }

    /**
     * Student details are not used on the map screen.
     */
    @Override
    public void onStudentDetails(StudentListModel student) {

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
        mView.onUnboardCompleteBySchool(schoolName);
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
     * Student errors from the attendance helper are not shown on this screen.
     */
    @Override
    public void onStudentError(String msg) {

    }
}
