/*
 * Runs the driver's in-trip screen, with a map fragment in a shared container and a side menu. The
 * menu swaps in manifest, pickup optimization, leave and settings fragments or starts other
 * activities, and its entries depend on the trip type and on whether riders are students or
 * employees. NFC card swipes that arrive through onNewIntent go to the presenter to mark
 * attendance. The presenter reports back through the view and communicator callbacks, which the
 * activity passes to whichever of the map or manifest fragment has its static visible flag set, or
 * turns into spoken announcements. Notification intents that carry a link are sent to the matching
 * screen by keyword. NFC setup starts in onCreate, is paired across onResume and onPause, and
 * announcements are stopped in onDestroy.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.about_us.AboutUsActivity;
import com.torvobex.transportcompany.driverconsole.activities.announcements.AnnouncementActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.fuel_expenses.FuelExpenseActivity;
import com.torvobex.transportcompany.driverconsole.activities.messages.MessageActivity;
import com.torvobex.transportcompany.driverconsole.activities.notifications.NotificationActivity;
import com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest.LeaveStudentManifest;
import com.torvobex.transportcompany.driverconsole.fragment.map.MapFragment;
import com.torvobex.transportcompany.driverconsole.fragment.pickup_point_optimization.PickupPointOptimizationFragment;
import com.torvobex.transportcompany.driverconsole.fragment.settings.SettingsFragment;
import com.torvobex.transportcompany.driverconsole.fragment.student_manifest.StudentManifest;
import com.torvobex.transportcompany.driverconsole.interfaces.DriverMapDashboarCommunicator;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.AttendanceUpdateResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonNFC;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class DriverMapDashboardActivity extends BaseAppCompatActivity implements DriverMapDashboardView, DriverMapDashboarCommunicator {

    /**
     * Speaks error and trip announcements. It is created in setUI, so any callback that uses it
     * without a null check must not arrive before onCreate has run.
     */
    private CommonVoice commonVoice;
    private DrawerLayout mDrawerLayout;
    /**
     * Holds this activity itself. It is set first in setUI because the presenter, the drawer setup
     * and every CommonTrip or CommonInfo check read it.
     */
    private Context mContext;
    /**
     * One map fragment is built per activity and reused. Menu position 1 hands this same instance
     * back to replaceMapFragment, and the callbacks forward events to it.
     */
    private MapFragment mapFragment;
    private DriverMapDashboardPresenter mPresenter;
    /**
     * A single manifest instance is reused for every menu tap and notification link, so NFC
     * results from studentDetailsNFC reach the same object that is on screen.
     */
    private StudentManifest studentManifest;
    private Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_map_dashboard);
        // setOrientation comes from the base activity. It runs before setUI, so all view and
        // fragment setup happens after the orientation is applied.
        setOrientation();
        setUI();
    }

    private void setUI() {
        // The order matters here: the presenter needs the context, and NFC must be initialised
        // before onResume calls onResumeNFC. The drawer view must also be found before any menu
        // tap calls closeDrawers on it.
        mContext = DriverMapDashboardActivity.this;
        mPresenter = new DriverMapDashboardPresenter(mContext, this);
        mPresenter.intialiseNFC();
        commonVoice = new CommonVoice();
        studentManifest = new StudentManifest();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setDrawerLayout();
        setMapFragment();

    }


    public void setMapFragment() {
        // The IS_TRIP_CARD flag from the launching intent (false when absent) is copied into the
        // fragment's arguments, so MapFragment can read it from its own bundle.
        boolean isTripCard = getIntent().getBooleanExtra("IS_TRIP_CARD", false);
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_TRIP_CARD", isTripCard);
        mapFragment = new MapFragment();
        mapFragment.setArguments(bundle);
        replaceMapFragment(mapFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // NFC swipes are accepted only while a trip is running and card swipe is enabled. Each
        // rejection is spoken rather than shown as a toast. An intent that is not a swipe is
        // treated as a possible notification tap.
        if (CommonNFC.isNFCSwipe(intent)) {
            if(CommonTrip.isTripStarted(mContext)) {
                if(CommonInfo.isCardSwipeEnabled(mContext))
                    mPresenter.markStudentCardAttendance(intent);
                else {
                    setErrorVoice(getString(R.string.swipe_subscription_plan_txt));

                }
            }
            else {
                setErrorVoice(getString(R.string.please_start_the_trip_for_marking_attendance_txt));
            }
        }
        else {
            setNotificationIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with onPauseNFC below, so NFC handling by the presenter is active only
        // while the activity is in the foreground.
        mPresenter.onResumeNFC();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPauseNFC();
    }

    private void replaceFragment(Fragment mFragment) {
        // Every secondary fragment replaces whatever is in settings_container, which also holds
        // the map. Each one is added to the back stack, so Back pops to the previous screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container, mFragment)
                .setCustomAnimations(R.anim.slide_from_left, R.anim.slide_from_right)
                .addToBackStack(null)
                .commit();
    }


    private void replaceMapFragment(Fragment mapFragment) {
        // The fragment's class name is used both as the back-stack name passed to
        // popBackStackImmediate and as the tag for findFragmentByTag.
        String backStateName =  mapFragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        boolean fragmentPopped = manager.popBackStackImmediate (backStateName, 0);

        // A new transaction is committed only when nothing was popped and no fragment already
        // carries this tag. Calling this again while the map is attached therefore does nothing,
        // instead of stacking a second copy.
        if (!fragmentPopped && manager.findFragmentByTag(backStateName) == null){ //fragment not in back stack, create it.
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.settings_container, mapFragment, backStateName);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void setDrawerLayout() {
        // The trip-type checks run in the same order as in onItemClick below, so the icon and
        // title arrays loaded here line up with the switch that handles each tap. Scheduled,
        // excursion and shuttle trips pick a student or employee array. Instant trips have a
        // single menu. When no trip type matches, no menu is set up.
        if (CommonTrip.isScheduledTrip(mContext)) {
            if (CommonInfo.isStudents(mContext))
                setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.SCHEDULED_TRIP_STUDENTS_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.SCHEDULED_TRIP_STUDENTS_SIDE_MENU_TITLE)), onItemClick);
            else
                setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.SCHEDULED_TRIP_EMPLOYEES_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.SCHEDULED_TRIP_EMPLOYEES_SIDE_MENU_TITLE)), onItemClick);

        } else if (CommonTrip.isExcursionTrip(mContext)) {
            if (CommonInfo.isStudents(mContext))
                setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.EXCURSION_TRIP_STUDENTS_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.EXCURSION_TRIP_STUDENTS_SIDE_MENU_TITLE)), onItemClick);
            else
                setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.EXCURSION_TRIP_EMPLOYEES_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.EXCURSION_TRIP_EMPLOYEES_SIDE_MENU_TITLE)), onItemClick);
        } else if (CommonTrip.isInstantTrip(mContext)) {
            setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.INSTANT_TRIP_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.INSTANT_TRIP_SIDE_MENU_TITLE)), onItemClick);
        } else if (CommonTrip.isShuttleTrip(mContext)) {
            if (CommonInfo.isStudents(mContext))
                setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.SHUTTLE_TRIP_STUDENTS_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.SHUTTLE_TRIP_STUDENTS_SIDE_MENU_TITLE)), onItemClick);
            else
                setDrawerLayout(mContext, mContext.getResources().obtainTypedArray(R.array.SHUTTLE_TRIP_EMPLOYEES_SIDE_MENU_ICON), Arrays.asList(mContext.getResources().getStringArray(R.array.SHUTTLE_TRIP_EMPLOYEES_SIDE_MENU_TITLE)), onItemClick);
        }
    }

    // position is the 1-based index of the tapped side menu entry
    private void startActivitiesForScheduledType(int position) {
        // Each handler closes the drawer before acting. Each case number must match the entry's
        // place in the scheduled arrays, so reordering those resources means renumbering this
        // switch.
        mDrawerLayout.closeDrawers();
        switch (position) {
            case 1:
                // Pops back until only the first entry, the map transaction, is left. For example,
                // with map, manifest and settings on the stack (count 3), two pops leave count 1
                // with the map showing.
                while (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    getSupportFragmentManager().popBackStackImmediate();

                // If the stack was already empty, the map is re-added through replaceMapFragment
                // instead.
                if (getSupportFragmentManager().getBackStackEntryCount() <= 0)
                    replaceMapFragment(mapFragment);
                break;

            case 2:
                replaceFragment(studentManifest);
                break;


            case 3:
                // Pickup point optimization is offered only while unboarding is not complete.
                // Otherwise a toast explains why, worded for students or employees.
                if (!CommonMethods.isUnboardCompleted(mContext)) {
                    replaceFragment(new PickupPointOptimizationFragment());
                } else {
                    if (CommonInfo.isStudents(mContext))
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.students_are_unboarded_txt), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.employees_are_unboarded_txt), Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                replaceFragment(new LeaveStudentManifest());
                break;

            case 5:
                // Photo share is position 5 here, but 3 for excursion and shuttle trips and 2 for
                // instant trips, because each menu has a different set of entries before it.
                setPhotoShare();
                break;

            case 6:
                startActivity(new Intent(DriverMapDashboardActivity.this, AnnouncementActivity.class));
                break;
            case 7:
                startActivity(new Intent(DriverMapDashboardActivity.this, MessageActivity.class));
                break;

            case 8:
                startActivity(new Intent(DriverMapDashboardActivity.this, NotificationActivity.class));
                break;
            case 9:
                startActivity(new Intent(DriverMapDashboardActivity.this, FuelExpenseActivity.class));
                break;

            case 10:
                replaceFragment(new SettingsFragment());
                break;

            case 11:
                Toast.makeText(mContext, mContext.getResources().getString(R.string.functionality_not_available_txt), Toast.LENGTH_SHORT).show();
                break;

            case 12:
                startActivity(new Intent(DriverMapDashboardActivity.this, AboutUsActivity.class));
                break;

            case 13:
                Utils.rateMe(mContext);
                break;
        }
    }

    /**
     * Excursion menu: same actions as the scheduled menu, but without the pickup optimization and
     * leave entries, so every later position is two lower.
     */
    private void startActivitiesForExcursionType(int position) {
        mDrawerLayout.closeDrawers();
        switch (position) {
            case 1:
                while (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    getSupportFragmentManager().popBackStackImmediate();

                if (getSupportFragmentManager().getBackStackEntryCount() <= 0)
                    replaceMapFragment(mapFragment);
                break;

            case 2:
                replaceFragment(studentManifest);
                break;

            case 3:
                setPhotoShare();
                break;

            case 4:
                startActivity(new Intent(DriverMapDashboardActivity.this, AnnouncementActivity.class));
                break;
            case 5:
                startActivity(new Intent(DriverMapDashboardActivity.this, MessageActivity.class));
                break;

            case 6:
                startActivity(new Intent(DriverMapDashboardActivity.this, NotificationActivity.class));
                break;

            case 7:
                startActivity(new Intent(DriverMapDashboardActivity.this, FuelExpenseActivity.class));
                break;

            case 8:
                replaceFragment(new SettingsFragment());
                break;

            case 9:
                Toast.makeText(mContext, mContext.getResources().getString(R.string.functionality_not_available_txt), Toast.LENGTH_SHORT).show();
                break;

            case 10:
                startActivity(new Intent(DriverMapDashboardActivity.this, AboutUsActivity.class));
                break;

            case 11:
                Utils.rateMe(mContext);
                break;
        }
    }

    /**
     * Instant menu: there is no manifest entry either, so after the map everything moves up by one
     * more than in the excursion menu.
     */
    private void startActivitiesForInstantType(int position) {
        mDrawerLayout.closeDrawers();
        switch (position) {
            case 1:
                while (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    getSupportFragmentManager().popBackStackImmediate();

                if (getSupportFragmentManager().getBackStackEntryCount() <= 0)
                    replaceMapFragment(mapFragment);
                break;

            case 2:
                setPhotoShare();
                break;

            case 3:
                startActivity(new Intent(DriverMapDashboardActivity.this, AnnouncementActivity.class));
                break;
            case 4:
                startActivity(new Intent(DriverMapDashboardActivity.this, MessageActivity.class));
                break;

            case 5:
                startActivity(new Intent(DriverMapDashboardActivity.this, NotificationActivity.class));
                break;

            case 6:
                startActivity(new Intent(DriverMapDashboardActivity.this, FuelExpenseActivity.class));
                break;

            case 7:
                replaceFragment(new SettingsFragment());
                break;

            case 8:
                Toast.makeText(mContext, mContext.getResources().getString(R.string.functionality_not_available_txt), Toast.LENGTH_SHORT).show();
                break;

            case 9:
                startActivity(new Intent(DriverMapDashboardActivity.this, AboutUsActivity.class));
                break;

            case 10:
                Utils.rateMe(mContext);
                break;
        }
    }

    /**
     * Shuttle menu: the positions and actions match the excursion menu one for one.
     */
    private void startActivitiesForShuttleType(int position) {
        mDrawerLayout.closeDrawers();
        switch (position) {
            case 1:
                while (getSupportFragmentManager().getBackStackEntryCount() > 1)
                    getSupportFragmentManager().popBackStackImmediate();

                if (getSupportFragmentManager().getBackStackEntryCount() <= 0)
                    replaceMapFragment(mapFragment);
                break;

            case 2:
                replaceFragment(studentManifest);
                break;


            case 3:
                setPhotoShare();
                break;

            case 4:
                startActivity(new Intent(DriverMapDashboardActivity.this, AnnouncementActivity.class));
                break;
            case 5:
                startActivity(new Intent(DriverMapDashboardActivity.this, MessageActivity.class));
                break;

            case 6:
                startActivity(new Intent(DriverMapDashboardActivity.this, NotificationActivity.class));
                break;
            case 7:
                startActivity(new Intent(DriverMapDashboardActivity.this, FuelExpenseActivity.class));
                break;

            case 8:
                replaceFragment(new SettingsFragment());
                break;

            case 9:
                Toast.makeText(mContext, mContext.getResources().getString(R.string.functionality_not_available_txt), Toast.LENGTH_SHORT).show();
                break;

            case 10:
                startActivity(new Intent(DriverMapDashboardActivity.this, AboutUsActivity.class));
                break;

            case 11:
                Utils.rateMe(mContext);
                break;
        }
    }

    /**
     * Sends a menu tap to the handler for the current trip type, using the same check order as
     * setDrawerLayout. If no trip type matches, the tap is ignored.
     */
    OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onItemClick(int position) {
            if (CommonTrip.isScheduledTrip(mContext))
                startActivitiesForScheduledType(position);
            else if (CommonTrip.isExcursionTrip(mContext))
                startActivitiesForExcursionType(position);
            else if (CommonTrip.isInstantTrip(mContext))
                startActivitiesForInstantType(position);
            else if (CommonTrip.isShuttleTrip(mContext))
                startActivitiesForShuttleType(position);
        }
    };


    public void setStudentManifest() {
        // Reads the manifest's static visible flag so that a manifest already on screen is not
        // replaced by itself and pushed onto the back stack again.
        if (!StudentManifest.isVisible)
            replaceFragment(studentManifest);
    }

    @Override
    public void onBackPressed() {
        // Closing the drawer does not end the method, so the back-stack handling below runs on the
        // same press as well.
        if (isNavDrawerOpen())
            closeDrawerMenu();


        // A count of 1 means only the map transaction is left. Before a trip starts, Back returns
        // to DriverDashboardActivity and finishes this activity. Once the trip has started, Back
        // does nothing on the map. With more entries, the default handling pops one screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            if(!CommonTrip.isTripStarted(mContext)) {
                startActivity(new Intent(mContext, DriverDashboardActivity.class));
                finish();
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setError(String message) {
        // Errors from the presenter are shown as a long toast. NFC swipe rejections use
        // setErrorVoice instead.
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setErrorVoice(String message) {
        commonVoice.makeAnnouncement(mContext, message);
    }


    @Override
    public void studentDetailsNFC(StudentListModel model) {
        // NFC attendance results go only to the manifest, and only while its static visible flag
        // is set. Otherwise nothing is updated here.
        if (StudentManifest.isVisible) {
            studentManifest.updateStudentList(model);
        }
    }

    @Override
    public void onRefreshList() {
        // The list refresh is sent only to the map fragment, and only while it is visible.
        if (MapFragment.isVisible)
            mapFragment.refreshStudentList();
    }

    @Override
    public void onBoardCompleteBySchool(String message) {
        // The board and unboard callbacks below all follow the same rule: the map gets the event
        // if it is visible, otherwise the manifest does. When neither flag is set, the event is
        // dropped.
        if (MapFragment.isVisible)
            mapFragment.onBoardCompleteBySchool(message);
        else if (StudentManifest.isVisible)
            studentManifest.onBoardCompleteBySchool(message);
    }

    @Override
    public void onUnboardCompleteBySchool(String message,boolean isRefresh) {
        if (MapFragment.isVisible)
            mapFragment.onUnboardCompleteBySchool(message);
        else if (StudentManifest.isVisible)
            studentManifest.onUnboardCompleteBySchool(message,isRefresh);
    }

    @Override
    public void onBoardRemain() {
        if (MapFragment.isVisible)
            mapFragment.onBoardRemain();
        else if (StudentManifest.isVisible)
            studentManifest.onBoardRemain();
    }

    @Override
    public void onBoardCompleteAll() {
        if (MapFragment.isVisible)
            mapFragment.onBoardCompleteAll();
        else if (StudentManifest.isVisible)
            studentManifest.onBoardCompleteAll();
    }

    @Override
    public void onUnboardCompleteAll() {
        if (MapFragment.isVisible)
            mapFragment.onUnboardCompleteAll();
        else if (StudentManifest.isVisible)
            studentManifest.onUnboardCompleteAll();
    }

    @Override
    public void onImageUploadSuccess(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNextDestinationAnnouncement(String nextSchool) {
        // Guarded because this may be called when no CommonVoice exists yet.
        if(commonVoice != null)
            commonVoice.makeNextDestinationAnnouncement(mContext,nextSchool);
    }

    @Override
    public void onEndTripAnnouncement(String message) {
        if(commonVoice != null)
            commonVoice.makeAnnouncement(mContext, message);
    }

    @Override
    public void navigateToNextScreen(Object response, String forWhich) {
        // The response is cast to AttendanceUpdateResponse without a type check, and forWhich is
        // not used. On a true result, an empty list is saved through TSBAppSession.
        AttendanceUpdateResponse mResponse = (AttendanceUpdateResponse) response;
        if(mResponse.isResult())
            TSBAppSession.getInstance().updateValueArrayList(mContext, new ArrayList<>());
    }


    @Override
    public void onStopNextDestinationAnouncement() {
        mPresenter.stopNextDestinationAnnouncement();

    }

    @Override
    public void onRefreshNextDestinationAnnouncement() {
        mPresenter.refreshNextDestinationAnnouncement();
    }

    @Override
    public void onBoardCompleteBySchoolAnnouncement(String message) {
        // On pickup trips only the school announcement is spoken. On drop trips the
        // next-destination announcement is also refreshed. Other trip types do nothing.
        if(CommonTrip.isPickUpTrip(mContext)) {
            commonVoice.makeBoardCompleteSchoolAnnouncement(mContext, message);
        }else if (CommonTrip.isDropTrip(mContext)){
            commonVoice.makeBoardCompleteSchoolAnnouncement(mContext, message);
            mPresenter.refreshNextDestinationAnnouncement();
        }
    }


    @Override
    public void onBoardCompleteAnnouncement() {
        // Once everyone has boarded, pickup trips stop the next-destination announcement and drop
        // trips refresh it. Excursions only speak their own message. Any other trip type makes no
        // announcement.
        if(CommonTrip.isPickUpTrip(mContext)) {
            commonVoice.makeAnnouncement(mContext, CommonMessages.getAllStudentsBoardedPickupMsg(mContext));
            mPresenter.stopNextDestinationAnnouncement();
        }else if (CommonTrip.isDropTrip(mContext)){
            commonVoice.makeAnnouncement(mContext, CommonMessages.getAllStudentsBoardedDropVCMsg(mContext));
            mPresenter.refreshNextDestinationAnnouncement();
        }else if (CommonTrip.isExcursionTrip(mContext)) {
            commonVoice.makeAnnouncement(mContext, CommonMessages.getAllStudentsBoardedExcursionVCMsg(mContext));

        }
    }

    @Override
    public void onUnboardCompleteBySchoolAnnouncement(String message) {
        commonVoice.makeUnboardCompleteSchoolAnnouncement(mContext, message);
    }

    @Override
    public void onBoardRemainAnnouncement() {
        commonVoice.makeBoardRemainAnnouncement(mContext);
    }

    @Override
    public void onUnboardCompleteAnnouncement() {
        // Excursion trips only speak the all-unboarded message. Every other trip type sets the
        // end-trip announcement period and refreshes the next-destination announcement, the same
        // steps as onAbsentCompleteAnnouncement.
        if(CommonTrip.isExcursionTrip(mContext))
            commonVoice.makeAnnouncement(mContext, CommonMessages.getAllStudentsUnboardedVCMsg(mContext));
        else {
            mPresenter.setEndTripAnnouncementPeriod();
            mPresenter.refreshNextDestinationAnnouncement();
        }


    }

    @Override
    public void onAbsentCompleteAnnouncement() {
        mPresenter.setEndTripAnnouncementPeriod();
        mPresenter.refreshNextDestinationAnnouncement();
    }

    public void setNotificationIntent(Intent intent) {
        // Only intents with the NOTIFICATION_ANDROID_LINK action are handled, and nothing happens
        // when the notify_link extra is missing.
        if (intent.getAction() != null) {
            if (intent.getAction().equals("NOTIFICATION_ANDROID_LINK")) {
                String android_link = intent.getStringExtra("notify_link");
                if (android_link != null) {
                    // An empty link or the literal text "null" opens NotificationActivity. Other
                    // links are matched by substring in a fixed order, so "leave" wins over
                    // everything else: "leavestudent" opens the leave manifest, not the student
                    // manifest. A pickup link opens optimization only until unboarding is
                    // complete, then NotificationActivity. A link that matches no keyword does
                    // nothing.
                    if (!android_link.equals("") && !android_link.equals("null")) {
                        if (android_link.contains("leave"))
                            replaceFragment(new LeaveStudentManifest());
                        else if (android_link.contains("pickup") || android_link.contains("changepickup"))
                            if (!CommonMethods.isUnboardCompleted(mContext))
                                replaceFragment(new PickupPointOptimizationFragment());
                            else
                                startActivity(new Intent(DriverMapDashboardActivity.this, NotificationActivity.class));
                        else if (android_link.contains("studentmanifest") || android_link.contains("attendance") || android_link.contains("manifest") || android_link.contains("student"))
                            replaceFragment(studentManifest);

                        else if (android_link.contains("announcement") || android_link.contains("audio"))
                            startActivity(new Intent(DriverMapDashboardActivity.this, AnnouncementActivity.class));

                        else if (android_link.contains("message"))
                            startActivity(new Intent(DriverMapDashboardActivity.this, MessageActivity.class));
                    } else
                        startActivity(new Intent(DriverMapDashboardActivity.this, NotificationActivity.class));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Announcements from both the voice helper and the presenter are stopped here, so none
        // keep playing after the activity is destroyed.
        setVisible(false);
        commonVoice.stopAnnouncement();
        commonVoice.stopNextDestinationAnnouncement();
        mPresenter.stopBoardUnboardAnnouncement();
    }


    public void setPhotoShare() {
        // Opens the camera at once when the camera and storage permissions are already held.
        // Otherwise it asks for them, and onRequestPermissionsResult runs this method again.
        if (Permissions.checkPermissionCameraStorage(mContext)) {
            openCamera();
        } else {
            Permissions.requestCameraPermissionStorage(mContext);
        }
    }

    public void openCamera() {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 2552 is the value onActivityResult checks, so both places must use the same
        // number.
        startActivityForResult(cameraIntent, 2552);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_IMAGE_CAPTURE without an output URI returns a small Bitmap in the "data" extra.
        // It is converted to base64 and uploaded through the presenter, and success is shown by
        // onImageUploadSuccess. A cancelled capture or missing data is ignored.
        if (requestCode == 2552 && resultCode == Activity.RESULT_OK && null != data) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            mPresenter.callPhotoShareApi(mContext, Utils.encodeTobase64(photo));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1001, setPhotoShare runs again, so the permission check is repeated
        // before the camera is opened.
        if (requestCode == 1001) {
            setPhotoShare();
        }
    }
}
