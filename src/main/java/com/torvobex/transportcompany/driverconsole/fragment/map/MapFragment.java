/*
 * Runs the driver's map screen: it builds the map once location and the other listed permissions
 * are granted, shows a trip button that switches between start, stop, live speed and a brief panic
 * state, and fills a bottom panel with the next stop's students or the instant-trip passenger.
 * onViewCreated picks the permission list and calls setUI, which binds views, creates the
 * MapPresenter and then draws the panel from the stored trip state. The presenter reports back
 * through the MapView methods, for example navigateToNextScreenStartTrip, onTripStart and
 * onNextDestinationStudentList. Trip progress is not kept in fields; each decision reads it again
 * through CommonTrip and CommonMethods. Speed, satellite-count and notification receivers are
 * registered in onResume and removed in onPause, and announcements that need the host activity go
 * through driverMapDashboardCommunicator.
 */
package com.torvobex.transportcompany.driverconsole.fragment.map;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.adapter.MapStudentManifestAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.DriverMapDashboarCommunicator;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.ParentListModel;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.NotificationReciever;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MapView that MapPresenter calls back, and as the communicator that
 * MapStudentManifestAdapter notifies when a student card is tapped.
 */
public class MapFragment extends Fragment implements MapView, View.OnClickListener, View.OnLongClickListener, MapStudentManifestAdapter.MapStudentManifestAdaptorCommunicator {
    /**
     * setPanicAlertOn and setPanicAlertOff broadcast these action strings, so any receiver must
     * filter on exactly these values.
     */
    public static final String BROADCAST_ACTION_PANIC_ON = "BROADCAST_ACTION_PANIC_ON";
    public static final String BROADCAST_ACTION_PANIC_OFF = "BROADCAST_ACTION_PANIC_OFF";

    /**
     * Assigned in onAttach by casting the host activity, so a host that does not implement the
     * interface fails there with a ClassCastException.
     */
    DriverMapDashboarCommunicator driverMapDashboardCommunicator;

    /**
     * Holds the host activity. It is read for resources, trip state and dialogs throughout, so it
     * must be set before onViewCreated runs setUI.
     */
    private Context mContext;
    private View mView;

    private ImageView tripStart_iv, toolbarNav_iv;
    private RelativeLayout tripStart_rl, bottomList_rl, lowGPS_rl;
    private LinearLayout tripSpeed_ll, passengerDetails_ll;
    private TextView speedUnit_tv, tripStart_tv, nextDirection_tv, toolbarTitle_tv;
    private TextView speed_tv;
    private TransparentProgressDialog mProgress;
    private MapPresenter mPresenter;
    private Dialog mDialog;
    private ViewAnimator compassViewAnimator;

    //Speed
    private SpeedReciever speedReciever;
    /**
     * Static, so it is shared by every instance. It is true between onResume and onPause and can
     * be read from outside the fragment.
     */
    public static boolean isVisible;
    private String phoneNumber;

    //Notification Recievers
    private NotificationReciever notificationReciever;

    //Panic
    private MediaPlayer mediaPlayer;
    /**
     * Blocks a second panic while the first one's two-second beep window is still open, so
     * repeated long presses do not create more MediaPlayers.
     */
    private boolean isPanicBtnActive = false;

    //Next Destination
    private RecyclerView mRcyStudentList;
    private MapStudentManifestAdapter mStudentManifestAdapter;
    /**
     * Replaced by each guardian-list response. dlgRecyclerViewOnItemClick looks up the tapped row
     * by position here, so this must be the same list the dialog shows.
     */
    private ArrayList<ParentListModel> mParentList = new ArrayList<>();

    //Runtime Permission
    private String[] RUNTIME_PERMISSIONS;
    /**
     * Lets onRequestPermissionsResult tell the map permission request apart from the phone-call
     * request handled under 1005.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    //Init only if permission has been granted
    private static MapFragmentView mapFragmentView;
    /**
     * Set only by the mapLoaded callbacks. It is false while a load is running or after one
     * failed, and setupMapFragmentView rebuilds the map when it is false.
     */
    private static boolean isMapFragmentViewLoaded;

    //GPS
    private GPSReciever gpsReciever;
    /**
     * Starts high so the screen treats GPS as good until the first satellite broadcast arrives.
     * GPSReciever overwrites it and compares it with 5.
     */
    private int satellitesInUseCount = 10000;
    private AlphaAnimation anim;
    private TextView mBtnRecenter;
    /**
     * Makes startGPSLowAnimation and stopGPSLowAnimation do nothing when called again in the state
     * they already set, so repeated broadcasts do not restart the blink.
     */
    private boolean isSatelliteLowAnimActive = false;
    private CommonVoice commonVoice;
    private TextView mTxtNextPickUp, mTxtPassengerName, mTxtPassengerMobNo;

    public MapFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run at this point, so getActivity() returns the host rather than
        // null.
        mContext = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        driverMapDashboardCommunicator = (DriverMapDashboarCommunicator) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // view. An InflateException is swallowed and mView is returned as it stands.
            mView = inflater.inflate(R.layout.fragment_map, container, false);
        } catch (InflateException e) {

        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From API 31 the list leaves out WRITE_EXTERNAL_STORAGE; below that it is included. The
        // array has to exist before setUI, because setupMapFragmentView checks and requests it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RUNTIME_PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
            };
        } else {
            RUNTIME_PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
            };
        }

        setUI();
    }

    //Map Loading Listner
    MapLoaded mapLoaded = new MapLoaded() {
        @Override
        public void showMapLoadProgress() {
            isMapFragmentViewLoaded = false;
            if (mProgress != null && !mProgress.isShowing()) {
                mProgress.show();
            }
        }

        @Override
        public void setMapLoadError() {
            isMapFragmentViewLoaded = false;
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }

        @Override
        public void setMapLoadSuccess() {
            isMapFragmentViewLoaded = true;
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
    };

    /**
     * The order matters. The progress dialog and CommonVoice must exist before showTripStartStop
     * and setupMapFragmentView, and mPresenter must be created before setTripCardTripStart and
     * setDataAsPerTripType, which both call it.
     */
    private void setUI() {
        toolbarTitle_tv = (TextView) mView.findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) mView.findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        tripStart_rl = (RelativeLayout) mView.findViewById(R.id.trip_start_rl);
        tripStart_tv = (TextView) mView.findViewById(R.id.trip_start_tv);
        tripStart_iv = (ImageView) mView.findViewById(R.id.trip_start_iv);
        tripSpeed_ll = (LinearLayout) mView.findViewById(R.id.trip_speed_ll);
        speed_tv = (TextView) mView.findViewById(R.id.speed_tv);
        speedUnit_tv = (TextView) mView.findViewById(R.id.speedunit_tv);

        compassViewAnimator = (ViewAnimator) mView.findViewById(R.id.compass_img);

        mBtnRecenter = mView.findViewById(R.id.btn_recenter);
        lowGPS_rl = mView.findViewById(R.id.low_gps_rl);

        mTxtNextPickUp = mView.findViewById(R.id.txt_next_pick_up_point);

        // A TextView set to marquee ellipsizing scrolls only while it is selected, and long
        // location names are shown in this label.
        mTxtNextPickUp.setSelected(true);
        mProgress = new TransparentProgressDialog(mContext);
        commonVoice = new CommonVoice();

        // showTripStartStop only touches the trip button views found above, so it can run before
        // the bottom panel views are bound.
        showTripStartStop();
        setupMapFragmentView();

        bottomList_rl = (RelativeLayout) mView.findViewById(R.id.bottomList_rl);
        mRcyStudentList = mView.findViewById(R.id.rcy_student_list);
        // Student cards for the next stop scroll sideways in a single row.
        mRcyStudentList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        passengerDetails_ll = (LinearLayout) mView.findViewById(R.id.linear_instant_trip);
        mTxtPassengerName = (TextView) mView.findViewById(R.id.txt_passenger_name);
        mTxtPassengerMobNo = (TextView) mView.findViewById(R.id.txt_passenger_mobile_no);
        nextDirection_tv = (TextView) mView.findViewById(R.id.next_direction_tv);

        mPresenter = new MapPresenter(new MapInteractor(), this, mContext);

        // setDataAsPerTripType below reads the trip state as it is now. When the start call
        // succeeds, navigateToNextScreenStartTrip marks the trip started and redraws through
        // setDataOnTripStart.
        setTripCardTripStart();
        setListners();
        setDataAsPerTripType();
    }

    /**
     * Chooses what the bottom panel shows from the trip type and the stored board, unboard and
     * absent flags. If the trip is not started, it shows the "start trip first" text and voice
     * prompt. Scheduled trips either load the next stop's students from the presenter, which
     * answer through onNextDestinationStudentList, or show a completion message and ask the
     * activity to announce it.
     */
    private void setDataAsPerTripType() {
        if (CommonTrip.isTripStarted(mContext)) {
            if (CommonTrip.isScheduledTrip(mContext)) {
                if (CommonTrip.isPickUpTrip(mContext)) {
                    // Pickup branches, in order: nothing done loads students; boarded but not
                    // unboarded shows all-boarded; both done shows all-unboarded; only absent
                    // shows all-absent. Any other mix, such as unboarded without boarded, leaves
                    // the panel unchanged.
                    if (CommonMethods.isBoardCompleted(mContext) == false && CommonMethods.isUnboardCompleted(mContext) == false && CommonMethods.isAbsentCompleted(mContext) == false) {
                        mPresenter.setNextDestinationStudents();
                    } else if (CommonMethods.isBoardCompleted(mContext) == true && CommonMethods.isUnboardCompleted(mContext) == false) {
                        showTripStartStopMessage(CommonMessages.getAllBoardingCompletedPickUpMsg(mContext));
                        driverMapDashboardCommunicator.onBoardCompleteAnnouncement();
                    } else if (CommonMethods.isBoardCompleted(mContext) == true && CommonMethods.isUnboardCompleted(mContext) == true) {
                        showTripStartStopMessage(CommonMessages.getAllStudentsUnboardedMsg(mContext));
                        driverMapDashboardCommunicator.onUnboardCompleteAnnouncement();
                    } else if (CommonMethods.isBoardCompleted(mContext) == false && CommonMethods.isUnboardCompleted(mContext) == false && CommonMethods.isAbsentCompleted(mContext) == true) {
                        showTripStartStopMessage(CommonMessages.getAllStudentsAbsentMsg(mContext));
                        driverMapDashboardCommunicator.onAbsentCompleteAnnouncement();
                    }
                } else if (CommonTrip.isDropTrip(mContext)) {
                    // For a drop trip, boarding comes first, so with no flags set and unboarding
                    // not active the driver is told, in text and voice, to board students. Once
                    // unboarding is active and not finished, the next drop stop's students are
                    // loaded. The absent check is reached only if neither of those matched.
                    if (CommonMethods.isBoardCompleted(mContext) == false && CommonMethods.isUnboardCompleted(mContext) == false && CommonMethods.isAbsentCompleted(mContext) == false && CommonMethods.isUnboardActive(mContext) == false) {
                        showTripStartStopMessage(CommonMessages.getBoardStudentsMsg(mContext));
                        commonVoice.makeAnnouncement(mContext, CommonMessages.getBoardStudentsVCMsg(mContext));
                    } else if (CommonMethods.isUnboardActive(mContext) == true && CommonMethods.isUnboardCompleted(mContext) == false) {
                        mPresenter.setNextDestinationStudents();
                    } else if (CommonMethods.isBoardCompleted(mContext) == true && CommonMethods.isUnboardCompleted(mContext) == true) {
                        showTripStartStopMessage(CommonMessages.getAllStudentsUnboardedMsg(mContext));
                        driverMapDashboardCommunicator.onUnboardCompleteAnnouncement();
                    } else if (CommonMethods.isBoardCompleted(mContext) == false && CommonMethods.isUnboardCompleted(mContext) == false && CommonMethods.isAbsentCompleted(mContext) == true) {
                        showTripStartStopMessage(CommonMessages.getAllStudentsAbsentMsg(mContext));
                        driverMapDashboardCommunicator.onAbsentCompleteAnnouncement();
                    }
                }
            } else if (CommonTrip.isInstantTrip(mContext)) {
                // An instant trip has a single passenger, so the student list is hidden and the
                // passenger card shows the presenter's name, number and route.
                bottomList_rl.setVisibility(View.VISIBLE);
                passengerDetails_ll.setVisibility(View.VISIBLE);
                mRcyStudentList.setVisibility(View.GONE);
                nextDirection_tv.setVisibility(View.VISIBLE);
                nextDirection_tv.setText(getNextDirection());
                mTxtNextPickUp.setText(mPresenter.getInstantTripPassengerRouteName());
                mTxtPassengerName.setText(mPresenter.getInstantTripPassengerName());
                mTxtPassengerMobNo.setText(mPresenter.getInstantTripPassengerMobileNumber());

            } else if (CommonTrip.isExcursionTrip(mContext) || CommonTrip.isShuttleTrip(mContext)) {
                bottomList_rl.setVisibility(View.GONE);
                nextDirection_tv.setVisibility(View.VISIBLE);
                nextDirection_tv.setText(getNextDirection());
                mTxtNextPickUp.setText(mPresenter.getInstantTripPassengerRouteName());
            }
        } else {
            showTripStartStopMessage(mContext.getResources().getString(R.string.please_start_trip_first));
            commonVoice.makeAnnouncement(mContext, CommonMessages.getPlsStartTripVCMsg(mContext));
        }
    }

    //Start the trip when opened from a trip card
    public void setTripCardTripStart() {
        // The start API is called only when isTripCardSwiped is true, so reopening the map after
        // the trip has started does not start it again.
        if (isTripCardSwiped()) {
            mPresenter.callStartTripApi(mContext);
        }
    }

    public boolean isTripCardSwiped() {
        // Missing arguments, or arguments without IS_TRIP_CARD, give false, because getBoolean
        // defaults to false.
        if (!CommonTrip.isTripStarted(mContext) && getArguments() != null && getArguments().getBoolean("IS_TRIP_CARD")) {
            return true;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        // These undo the registrations made in onResume, so each pause and resume cycle adds and
        // removes one of each receiver.
        unRegistorSatelliteCountReciever();
        unRegistorSpeedReciever();
        unRegistorNotificationReciever();
    }

    //set Listeners
    private void setListners() {
        mBtnRecenter.setOnClickListener(this);
        compassViewAnimator.setOnClickListener(this);
        // The method references send the events to the same onClick and onLongClick as passing
        // this does.
        tripStart_rl.setOnClickListener(this::onClick);
        tripStart_rl.setOnLongClickListener(this::onLongClick);
        mTxtPassengerMobNo.setOnClickListener(this::onClick);
    }

    //for boarding/unboard/trip end messages
    public void showTripStartStopMessage(String msg) {
        // Status text reuses the next pick-up label and hides the student list and direction
        // label, so it replaces whatever stop was shown.
        bottomList_rl.setVisibility(View.GONE);
        nextDirection_tv.setVisibility(View.GONE);
        mTxtNextPickUp.setText(msg);
    }

    @Override
    public void onSelectedStudent(StudentListModel student, int postion) {
        //Open Mark Attendance
        openMarkAttendancePopup(student, postion);
    }

    private void openMarkAttendancePopup(StudentListModel student, int position) {
        // The dialog is kept in mDialog so the nested handlers can close it. For "absent", the
        // attendance dialog stays open until the confirmation alert's callback marks the student
        // absent.
        mDialog = CustomDialogs.openMarkAttendanceDlg(mContext, new OnButtonClick() {
            @Override
            public void onButtonclick(String action) {
                switch (action) {
                    case "present": {
                        mPresenter.markStudentBoarded(student);
                        commonVoice.makeBoardAnnouncement(mContext, student);

                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        break;
                    }
                    case "absent": {
                        CustomDialogs.showAlert(mContext.getResources().getString(R.string.mark_absent_title), mContext.getResources().getString(R.string.mark_student_absenty_qtn), new OnButtonClick() {
                            @Override
                            public void onButtonclick(String action) {
                                mPresenter.markStudentAbsent(student);
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        }, mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no), mContext);

                        break;
                    }
                    case "unboard": {
                        // Unboarding is allowed only when CommonMethods.isTimeToUnboard accepts
                        // the student's boarding time. Otherwise the driver gets a voice message
                        // and a toast. The dialog closes in both cases.
                        if (CommonMethods.isTimeToUnboard(student.getBoarding_time())) {
                            mPresenter.markStudentUnboarded(student);
                            commonVoice.makeUnBoardAnnouncement(mContext, student.getStudent_name());
                        } else {
                            commonVoice.makeAnnouncement(mContext, CommonMessages.getUnboardAfter3MinutesErrorVCMsg(mContext));
                            Toast.makeText(mContext, CommonMessages.getUnboardAfter3MinutesErrorMsg(mContext), Toast.LENGTH_SHORT).show();
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        break;
                    }
                    case "gaurdian": {
                        // The guardian list is requested only when a parent id exists. The reply
                        // arrives in navigateToNextScreenParentData.
                        if (student.getStudent_parent_id() != null && !student.getStudent_parent_id().isEmpty()) {
                            mPresenter.callGetParentListing(student.getStudent_parent_id(), mContext);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.guardian_list_is_not_available), Toast.LENGTH_SHORT).show();
                        }
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        break;
                    }
                    case "student_call": {
                        // Kept in the field because the 1005 branch of onRequestPermissionsResult
                        // dials this number after a later grant. With no number on file nothing
                        // happens and the dialog stays open.
                        phoneNumber = student.getStudent_mobile();
                        if (phoneNumber != null && !phoneNumber.isEmpty()) {
                            if (Permissions.checkPhoneCallPermission(mContext, MapFragment.this)) {
                                Utils.callPhoneNumber(mContext, phoneNumber);
                            }
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                        break;
                    }
                }
            }
        }, student);
    }

    //for showing ProgressBar
    @Override
    public void showProgress() {
        // The same dialog is driven by mapLoaded, so a finishing map load and a finishing API call
        // can each dismiss the other's progress.
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress.show();
        }
    }

    //for hiding ProgressBar
    @Override
    public void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }

    //common error
    @Override
    public void setError(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    //End Trip error
    @Override
    public void setEndTripVoiceError(String errorMsg) {
        commonVoice.makeAnnouncement(mContext, errorMsg);
    }

    @Override
    public void setNoStudentsFoundError(String errorMsg) {
        CustomDialogs.showAlertForNoStudentFound(CommonMessages.getNoStudentsBoardedTitle(mContext),
                CommonMessages.getNoStudentsBoardedContent(mContext), new OnButtonClick() {
                    @Override
                    public void onButtonclick(String action) {
                        // The alert reports its choice as button text, so the comparison is with
                        // the end_trip label string rather than a code.
                        if (action.equals(mContext.getResources().getString(R.string.end_trip))) {
                            mPresenter.callEndTripApi(mContext);
                        }
                    }
                }, mContext.getResources().getString(R.string.end_trip), mContext.getResources().getString(R.string.cancel), mContext);
    }

    //Navigate To Next Screen on SUccess Api Response
    @Override
    public void navigateToNextScreenStartTrip(Object response, String requestCode) {
        // The response must be a StartTripResponse or the cast throws. A false result leaves the
        // screen unchanged. On success the trip is marked started before showTripStartStop runs,
        // so the button switches away from Start, and the start location and time are stored
        // before the panel is refreshed.
        StartTripResponse mResponse = (StartTripResponse) response;
        if (mResponse.isResult()) {
            CustomDialogs.startOrEndTripDlg(mContext, mContext.getResources().getString(R.string.trip_started_txt), false);
            CommonTrip.setTripStarted(mContext, true);
            showTripStartStop();
            commonVoice.makeAnnouncement(mContext, CommonMessages.getTripHasBeenStartedVCMsg(mContext));
            CommonTrip.setTripStartLocation(mContext);
            CommonTrip.setTripStartDateTime(mContext);
            setDataOnTripStart();
        }
    }

    public void setDataOnTripStart() {
        // Scheduled and excursion trips first ask the presenter for the current attendance state,
        // which comes back through onTripStart. Instant and shuttle trips redraw straight away.
        if (CommonTrip.isScheduledTrip(mContext) || CommonTrip.isExcursionTrip(mContext)) {
            mPresenter.setCurrentAttendanceState();
        } else {
            setDataAsPerTripType();
        }
    }

    @Override
    public void navigateToNextScreenEndTrip(Object response, String requestCode) {
        // On success the trip is announced as complete, next-destination announcements are
        // stopped, and the stored trip state is cleared through a CommonTrip instance before the
        // completion dialog opens.
        CommonResponse mResponse = (CommonResponse) response;
        if (mResponse.isResult()) {

            commonVoice.makeAnnouncement(mContext, CommonMessages.getTripHasBeenCompletedVCMsg(mContext));
            driverMapDashboardCommunicator.onStopNextDestinationAnouncement();
            CommonTrip commonTrip = new CommonTrip();
            commonTrip.clearTrip(mContext);
            CustomDialogs.startOrEndTripDlg(mContext, mContext.getResources().getString(R.string.trip_completed_txt), true);
        }
    }

    @Override
    public void onNextDestinationStudentList(List<StudentListModel> studentsList, String locationname) {
        showNextDestinationStudents(studentsList, locationname);
    }

    @Override
    public void onNextDestinationAnnouncement(String studentName) {
        // The name passed in is not used here; the host activity rebuilds its own announcement.
        driverMapDashboardCommunicator.onRefreshNextDestinationAnnouncement();
    }

    @Override
    public void onTripStart(String state) {
        // READY_TO_BOARD and BOARD_COMPLETED only redraw the panel. UNBOARD_COMPLETED also redraws
        // the trip button, which then shows Stop. Any other state changes neither, but the
        // manifest is still opened.
        if (state.equals("READY_TO_BOARD") || state.equals("BOARD_COMPLETED")) {
            setDataAsPerTripType();
        } else if(state.equals("UNBOARD_COMPLETED")) {
            showTripStartStop();
            setDataAsPerTripType();
        }
        openStudentManifest();
    }

    @Override
    public void onBoardCompleteBySchool(String statusMsg) {
        driverMapDashboardCommunicator.onBoardCompleteBySchoolAnnouncement(statusMsg);
    }

    @Override
    public void onUnboardCompleteBySchool(String statusMsg) {
        driverMapDashboardCommunicator.onUnboardCompleteBySchoolAnnouncement(statusMsg);
    }

    @Override
    public void onAbsentCompleteBySchool(String statusMsg) {
        driverMapDashboardCommunicator.onAbsentCompleteAnnouncement();
    }

    @Override
    public void onBoardRemain() {
        showTripStartStopMessage(CommonMessages.getBoardStudentsMsg(mContext));
        driverMapDashboardCommunicator.onBoardRemainAnnouncement();
    }

    public void openStudentManifest() {
        // The Handler is bound to the calling thread's looper and runs the task 2000 ms later. It
        // casts mContext to DriverMapDashboardActivity, so the host must be that activity. Instant
        // trips do not get a manifest.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!CommonTrip.isInstantTrip(mContext)) {
                    DriverMapDashboardActivity activity = (DriverMapDashboardActivity) mContext;
                    activity.setStudentManifest();
                }
            }
        }, 2000);
    }

    @Override
    public void onBoardCompleteAll() {
        // The status text is shown only on scheduled trips, but the activity's announcement is
        // requested for every trip type.
        if (CommonTrip.isScheduledTrip(mContext)) {
            showTripStartStopMessage(CommonMessages.getAllStudentsBoardedPickupMsg(mContext));
        }
        driverMapDashboardCommunicator.onBoardCompleteAnnouncement();
    }

    @Override
    public void onUnboardCompleteAll() {
        if (CommonTrip.isScheduledTrip(mContext)) {
            showTripStartStopMessage(CommonMessages.getAllStudentsUnboardedMsg(mContext));
        }
        // Redraws the trip button from the stored state after unboarding, so a scheduled or
        // excursion trip changes from speed to Stop.
        showTripStartStop();
        driverMapDashboardCommunicator.onUnboardCompleteAnnouncement();
    }

    @Override
    public void onAbsentCompleteAll() {
        if (CommonTrip.isScheduledTrip(mContext)) {
            showTripStartStopMessage(CommonMessages.getAllStudentsAbsentMsg(mContext));
        }
        showTripStartStop();
        driverMapDashboardCommunicator.onAbsentCompleteAnnouncement();
    }

    //Trip Direction Info
    public void showNextDestinationStudents(List<StudentListModel> studentsList, String locationname) {
        // A new adapter is built for each stop instead of updating the old one, so the list always
        // shows exactly the students passed in.
        bottomList_rl.setVisibility(View.VISIBLE);
        nextDirection_tv.setVisibility(View.VISIBLE);
        mRcyStudentList.setVisibility(View.VISIBLE);
        nextDirection_tv.setText(getNextDirection());
        mTxtNextPickUp.setText(locationname);
        mStudentManifestAdapter = new MapStudentManifestAdapter(studentsList, mContext, this);
        mRcyStudentList.setAdapter(mStudentManifestAdapter);
    }

    /**
     * Scheduled pickup gives the next-pickup label, scheduled drop gives the next-drop label, and
     * every other case, including instant, excursion and shuttle trips, gives the generic
     * destination label.
     */
    private String getNextDirection() {
        if (CommonTrip.isScheduledTrip(mContext) && CommonTrip.isPickUpTrip(mContext)) {
            return mContext.getResources().getString(R.string.next_pickup_txt);
        } else if (CommonTrip.isScheduledTrip(mContext) && CommonTrip.isDropTrip(mContext)) {
            return mContext.getResources().getString(R.string.next_drop_txt);
        } else
            return mContext.getResources().getString(R.string.destination_txt);
    }

    //refresh listing
    public void refreshStudentList() {
        mPresenter.onListRefresh();
    }

    //navigate To NextScreen parent list
    @Override
    public void navigateToNextScreenParentData(Object response, String requestCode) {
        ParentResponse mResponse = (ParentResponse) response;
        mParentList = mResponse.getParentListModels();
        // An empty guardian list opens no dialog and shows no message.
        if (mParentList.size() != 0) {
            //Open Gaurdian Call Popup
            CustomDialogs.openGuardianListDlg(mContext, mParentList, dlgRecyclerViewOnItemClick);
        }
    }

    @Override
    public void onEndTripAvailable() {
        CustomDialogs.showAlert(mContext.getResources().getString(R.string.end_trip), mContext.getResources().getString(R.string.are_you_ready_to_end_trip), new OnButtonClick() {
            @Override
            public void onButtonclick(String action) {
                // The callback ignores which button was reported and always calls the end-trip
                // API.
                mPresenter.callEndTripApi(mContext);
            }
        }, mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no), mContext);
    }

    //DlgRecyclerViewOnItemClick
    DlgRecyclerViewOnItemClick dlgRecyclerViewOnItemClick = new DlgRecyclerViewOnItemClick() {
        @Override
        public void onItemClick(int position) {
            // Uses the one-argument permission check, so this path only toasts when permission is
            // missing and does not go through the 1005 result. The dialed number comes from the
            // row's position in mParentList.
            if (Permissions.checkPhoneCallPermission(mContext)) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + mParentList.get(position).getGaurdian_mobile()));
                startActivity(callIntent);
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.please_grant_phone_call_permission), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The map view is held in a static field, so it outlives this fragment instance. It is rebuilt
     * only when none exists or the last load did not report success through mapLoaded. Permissions
     * are requested through this fragment, so the grant result comes back to its
     * onRequestPermissionsResult.
     */
    private void setupMapFragmentView() {
        if (hasPermissions(getActivity(), RUNTIME_PERMISSIONS)) {
            if (mapFragmentView == null || !isMapFragmentViewLoaded) {
                mapFragmentView = new MapFragmentView((AppCompatActivity) mContext, mapLoaded);
            }
        } else {
            requestPermissions(RUNTIME_PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS);
        }
    }

    //Check Runtime Permissions
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install, so the method returns true. A null
        // array also gives true. Otherwise it stops at the first permission that is not granted;
        // for example, if location is granted but storage is not, it returns false at storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    //on get Runtime Permission Result
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Each denied permission gets its own toast. When shouldShowRequestPermissionRationale is
        // false, the toast adds a hint to enable the permission in settings. Afterwards
        // setupMapFragmentView runs again, which builds the map if everything is granted and
        // otherwise requests the missing set again.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.required_permission)
                                    + permissions[i] + mContext.getResources().getString(R.string.not_granted)
                                    + mContext.getResources().getString(R.string.please_go_to_setting_and_turn_on), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), mContext.getResources().getString(R.string.required_permission)
                                    + permissions[i] + mContext.getResources().getString(R.string.not_granted), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                setupMapFragmentView();
                break;
            // Result of the phone-call permission request made for "student_call" or the instant
            // trip passenger. The call uses the number stored in phoneNumber.
            case 1005:
                // The grant state is checked directly instead of reading grantResults.
                if (Permissions.isPhoneCallPermission(mContext)) {
                    if (phoneNumber != null && !phoneNumber.isEmpty()) {
                        Utils.callPhoneNumber(mContext, phoneNumber);
                    }
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.please_grant_phone_call_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Request codes this fragment does not own are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is set before the receivers are registered, so a broadcast delivered right
        // after registration sees the fragment as visible.
        isVisible = true;
        registorSatelliteCountReciever();
        registorSpeedReciever();
        registorNotificationReciever();
    }

    //On Click Event
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recenter: {
                // The recenter button hides itself as soon as it is tapped, and the map then
                // recenters through the shared map view.
                mBtnRecenter.setVisibility(View.INVISIBLE);
                mapFragmentView.recenterMap();
                break;
            }
            case R.id.compass_img: {
                // rotation(180) sets an absolute angle, so later taps do not turn the icon any
                // further. The compass is hidden 5000 ms after each tap.
                compassViewAnimator.animate()
                        .rotation(180)
                        .start();
                mapFragmentView.callCompassAnimatorView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compassViewAnimator.setVisibility(View.INVISIBLE);
                    }
                }, 5000);
                break;
            }
            case R.id.trip_start_rl: {
                // A tap on a started trip goes to the end-trip flow, even while the button is
                // showing speed.
                setTripStartStop();
                break;
            }
            case R.id.txt_passenger_mobile_no: {
                callInstantTripPassenger();
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.trip_start_rl:
                showPanicBtn();
                break;
        }
        // Returning true consumes the long press, so no click is delivered after a panic.
        return true;
    }

    public void callInstantTripPassenger() {
        // Devices without SIM support get a toast and no call. Otherwise the passenger number is
        // stored in phoneNumber first, so a permission request answered later under 1005 can still
        // dial it.
        if (Utils.isSimSupport(mContext)) {
            phoneNumber = mPresenter.getInstantTripPassengerMobileNumber();
            if (Permissions.checkPhoneCallPermission(mContext, MapFragment.this)) {
                startActivity(
                        new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + phoneNumber)));
            }
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.sim_card_is_not_supported_by_this_device), Toast.LENGTH_SHORT).show();
        }
    }

    //satelliteCount ON
    public void startGPSLowAnimation() {
        if (isSatelliteLowAnimActive == false) {
            if (lowGPS_rl != null) {
                lowGPS_rl.setVisibility(View.VISIBLE);
                // The alpha animation goes from 0 to 1 in 600 ms and then reverses forever, so
                // each full blink takes 1200 ms. The active flag is set only when lowGPS_rl
                // exists.
                anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(600); //You can manage the time of the blink with this parameter
                anim.setStartOffset(0);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                lowGPS_rl.startAnimation(anim);
                isSatelliteLowAnimActive = true;
            }
        }
    }

    //satelliteCount OFF
    public void stopGPSLowAnimation() {
        if (isSatelliteLowAnimActive == true) {
            if (lowGPS_rl != null) {
                lowGPS_rl.setVisibility(View.GONE);
                if (anim != null) {
                    // Cancelling and resetting the animation stops the blink, so the panel does
                    // not keep animating after it is hidden.
                    anim.cancel();
                    anim.reset();
                }
                isSatelliteLowAnimActive = false;
            }
        }
    }

    public class GPSReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or non-numeric extra is ignored and the previous count is kept. A count of
            // 5 or more stops the blink; for example, "7" stops it and "3" starts it.
            String satellite_count = intent.getStringExtra("satellite_count");
            if (satellite_count == null) {
                return;
            }
            try {
                satellitesInUseCount = Integer.parseInt(satellite_count);
            } catch (NumberFormatException e) {
                return;
            }
            if (satellitesInUseCount >= 5) {
                stopGPSLowAnimation();
            } else {
                startGPSLowAnimation();
            }
        }
    }

    //Speed RECIEVER
    public class SpeedReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String currentSpeed = intent.getStringExtra("currentSpeed");
            // The broadcast text is shown as it is. Null or empty values keep the last speed. The
            // unit label is set separately in showSpeedBtn.
            if (speed_tv != null && currentSpeed != null && !currentSpeed.isEmpty()) {
                speed_tv.setText(currentSpeed);
            }
        }
    }

    public void registorSatelliteCountReciever() {
        // A new receiver is created on every resume and registered on the host activity for the
        // SATELLITE_COUNT action. onPause removes it through the same field.
        gpsReciever = new GPSReciever();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("SATELLITE_COUNT");
        getActivity().registerReceiver(gpsReciever, mIntentFilter);
    }

    public void unRegistorSatelliteCountReciever() {
        if (gpsReciever != null) {
            getActivity().unregisterReceiver(gpsReciever);
        }
    }

    public void registorSpeedReciever() {
        speedReciever = new SpeedReciever();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("SPEED_BROADCAST");
        getActivity().registerReceiver(speedReciever, mIntentFilter);
    }

    public void unRegistorSpeedReciever() {
        if (speedReciever != null) {
            getActivity().unregisterReceiver(speedReciever);
        }
    }

    //for Notification
    public void registorNotificationReciever() {
        // NotificationReciever registers itself against mContext, so it is unregistered from
        // mContext rather than through getActivity().
        notificationReciever = new NotificationReciever();
        notificationReciever.registorNotificationReciever(mContext);
    }

    public void unRegistorNotificationReciever() {
        if (notificationReciever != null) {
            mContext.unregisterReceiver(notificationReciever);
        }
    }


    //*******************************    TRIP START/STOP     ****************************************
    public void setTripStartStop() {
        // Ending a started trip is left to mPresenter.endTrip. Starting a trip always asks for
        // confirmation first, and only the alert's callback calls the start API.
        if (CommonTrip.isTripStarted(mContext)) {
            mPresenter.endTrip(mContext);
        } else {
            CustomDialogs.showAlert(mContext.getResources().getString(R.string.start_trip),
                    mContext.getResources().getString(R.string.are_you_ready_to_start_trip),
                    new OnButtonClick() {
                        @Override
                        public void onButtonclick(String action) {
                            mPresenter.callStartTripApi(mContext);
                        }
                    }, mContext.getResources().getString(R.string.yes), mContext.getResources().getString(R.string.no), mContext);
        }
    }

    public void showTripStartStop() {
        if (CommonTrip.isTripStarted(mContext)) {
            // Scheduled and excursion trips show Stop once unboarding or absence is complete, and
            // speed while unboarding is not complete. Instant and shuttle trips always show Stop.
            // A started trip of any other type leaves the button as it is. A trip that is not
            // started shows Start.
            if ((CommonTrip.isScheduledTrip(mContext) || CommonTrip.isExcursionTrip(mContext)) && (CommonMethods.isUnboardCompleted(mContext) || CommonMethods.isAbsentCompleted(mContext))) {
                showStopBtn();
            } else if ((CommonTrip.isScheduledTrip(mContext) || CommonTrip.isExcursionTrip(mContext)) && !CommonMethods.isUnboardCompleted(mContext)) {
                showSpeedBtn();
            } else if (CommonTrip.isInstantTrip(mContext) || CommonTrip.isShuttleTrip(mContext)) {
                showStopBtn();
            }
        } else if (!CommonTrip.isTripStarted(mContext)) {
            showStartBtn();
        }
    }

    public void showStartBtn() {
        tripSpeed_ll.setVisibility(View.GONE);
        tripStart_tv.setVisibility(View.VISIBLE);
        tripStart_tv.setText(mContext.getResources().getString(R.string.start_txt));
        tripStart_iv.setImageResource(R.drawable.start_btn_icon);
    }

    public void showStopBtn() {
        tripSpeed_ll.setVisibility(View.GONE);
        tripStart_tv.setVisibility(View.VISIBLE);
        tripStart_tv.setText(mContext.getResources().getString(R.string.stop_txt));
        tripStart_iv.setImageResource(R.drawable.stop_btn_icon);
    }

    public void showPanicBtn() {
        // The panic state broadcasts the panic-on action, relabels the button and plays the beep
        // once. After 2000 ms stopPanicBtn restores the normal button and broadcasts panic-off.
        if (isPanicBtnActive == false) {
            setPanicAlertOn();
            isPanicBtnActive = true;

            tripSpeed_ll.setVisibility(View.GONE);
            tripStart_tv.setVisibility(View.VISIBLE);
            tripStart_tv.setText(mContext.getResources().getString(R.string.panic_txt));
            tripStart_iv.setImageResource(R.drawable.panic_btn_icon);

            mediaPlayer = MediaPlayer.create(mContext, R.raw.beepsound);
            mediaPlayer.start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopPanicBtn();
                }
            }, 2000);
        }
    }

    public void showSpeedBtn() {
        tripStart_tv.setVisibility(View.GONE);
        tripSpeed_ll.setVisibility(View.VISIBLE);
        // The speed text is reset to 0 each time speed mode is shown, until SpeedReciever delivers
        // a reading.
        speed_tv.setText("0");
        speedUnit_tv.setText(mContext.getResources().getString(R.string.kmph_txt));
        tripStart_iv.setImageResource(R.drawable.speed_btn_icon);
    }

    public void stopPanicBtn() {
        // The player is stopped only if it is still playing, but it is always released and set to
        // null so a later panic creates a fresh one.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setPanicAlertOff();
        // The button is restored from the stored trip state rather than from whatever it showed
        // before the panic.
        showTripStartStop();
        isPanicBtnActive = false;
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(mContext.getResources().getString(R.string.navigator_txt));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon opens the drawer through the host, which must be a
                // BaseAppCompatActivity for this cast to work.
                BaseAppCompatActivity baseActivity = (BaseAppCompatActivity) getActivity();
                baseActivity.openDrawerMenu();
            }
        });
    }


    public void setPanicAlertOn() {
        // The broadcast carries only an action, no extras and no target package, so any receiver
        // registered for that action gets it.
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_PANIC_ON);
        mContext.sendBroadcast(intent);
    }

    public void setPanicAlertOff() {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ACTION_PANIC_OFF);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Stopping navigation and clearing the static map view and loaded flag makes the next
        // fragment build a fresh map instead of reusing this one's.
        if (mapFragmentView != null) {
            if (mapFragmentView.navigationManager != null) {
                mapFragmentView.navigationManager.stop();
            }
            mapFragmentView = null;
            isMapFragmentViewLoaded = false;
        }

        if (commonVoice != null) {
            commonVoice.stopAnnouncement();
        }

        // The progress dialog is dismissed here so its window does not outlive the fragment.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        super.onDestroy();
    }
}
