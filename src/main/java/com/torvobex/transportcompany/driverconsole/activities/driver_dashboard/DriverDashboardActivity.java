/*
 * Lists the driver's trips, lets the driver pick one by tapping a row or by swiping an NFC trip
 * card, and hands the chosen trip to DriverDashboardPresenter so it can load the next screen's
 * data. The presenter answers through the DriverDashboardView callbacks implemented below:
 * showProgress and hideProgress, the error methods, setDriverTripListAdapter, setTripCardSelection
 * and the two navigate methods. Selection state is shared between the adapter callbacks and the
 * Continue button through isTripSelected, pos and the flag on each DriverTripList item. Choosing a
 * trip also writes its details into TSBAppSession, and later API calls read the trip id back from
 * there.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.DataMoniterActivity;
import com.torvobex.transportcompany.driverconsole.activities.about_us.AboutUsActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessment_categories.DriverAssessmentActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_login.DriverLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.fuel_expenses.FuelExpenseActivity;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.sound.SoundActivity;
import com.torvobex.transportcompany.driverconsole.adapter.TripSelectionAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTripList;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class DriverDashboardActivity extends BaseAppCompatActivity implements View.OnClickListener, DriverDashboardView {

    /**
     * Set first in setUI because every later step, including the presenter, the dialogs and the
     * session writes, uses it.
     */
    private Context mContext;
    private DriverDashboardPresenter mPresenter;
    private TransparentProgressDialog mProgress;
    private DrawerLayout mDrawerLayout;
    private ImageView toolbarNav_iv;
    private RecyclerView mRcTripSelection;
    private TextView toolbarTitle_tv;
    /**
     * Assigned only in setTripSelection; clickPosition and setTripSelectionPosition call
     * notifyDataSetChanged on it, so they rely on a row having gone through setTripSelection
     * first.
     */
    private TripSelectionAdapter mTripSelectionAdapter;

    private ArrayList<DriverTripList> mDriverTripList = new ArrayList<>();

    /**
     * isTripSelected is 0 while a trip is chosen and 1 while none is; pos holds the index last
     * passed to setTripSelection and is what Continue submits.
     */
    private int isTripSelected = 1, pos;
    CommonVoice commonVoice;


    PositionInterface positionInterface = new PositionInterface() {
        @Override
        public void click(int position) {
            // Guard against taps arriving before a non-empty list has been loaded.
            if (mDriverTripList.size() > 0) {
                DriverTripList list = mDriverTripList.get(position);
                setTripSelection(list, position);
            }
        }

        @Override
        public void clickPosition(int flag, int index) {
            isTripSelected = flag;
            if (mDriverTripList.get(index).isFlag()) {
                mDriverTripList.get(index).setFlag(false);
                isTripSelected = 1;
            } else {
                for (int i = 0; i < mDriverTripList.size(); i++) {
                    if (mDriverTripList.get(i).isFlag()) {
                        mDriverTripList.get(i).setFlag(false);
                    }
                }
                mDriverTripList.get(index).setFlag(true);
                isTripSelected = 0;
            }
            mTripSelectionAdapter.notifyDataSetChanged();
        }
    };

    OnItemClick onItemClick = new OnItemClick() {
        @Override
        public void onItemClick(int position) {
            Intent intent;
            switch (position) {
                case 1:
                    intent = new Intent(mContext, FuelExpenseActivity.class);
                    startActivity(intent);
                    mDrawerLayout.closeDrawers();
                    break;
                case 2:
                    intent = new Intent(mContext, AboutUsActivity.class);
                    startActivity(intent);
                    mDrawerLayout.closeDrawers();
                    break;
                case 3:
                    Utils.rateMe(mContext);
                    mDrawerLayout.closeDrawers();
                    break;
                case 4:
                    startActivity(new Intent(mContext, DriverAssessmentActivity.class));
                    mDrawerLayout.closeDrawers();
                    break;
                case 5:
                    startActivity(new Intent(mContext, SoundActivity.class));
                    mDrawerLayout.closeDrawers();
                    break;
                case 6:
                    startActivity(new Intent(mContext, DataMoniterActivity.class));
                    mDrawerLayout.closeDrawers();
                    break;

                case 7:
                    // Logout only happens on confirmation: the callback opens the driver login
                    // screen and finishes this one, so back does not return here.
                    CustomDialogs.showAlertForStartTripDlg(mContext, getString(R.string.driver_console_app), getString(R.string.do_you_want_to_logout), new OnButtonClick() {
                        @Override
                        public void onButtonclick(String data) {
                            Intent intent = new Intent(mContext, DriverLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setOrientation();
        setUI();
    }

    /**
     * Order matters. The presenter and the CommonVoice must exist before the welcome announcement,
     * the views must be found before the toolbar, drawer and list are set up, and the RecyclerView
     * must be configured before setTripList attaches an adapter.
     */
    private void setUI() {
        mContext = DriverDashboardActivity.this;
        mPresenter = new DriverDashboardPresenter(mContext, this);
        commonVoice = new CommonVoice();
        setDriverWelcomeAnnouncement();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Called before setTripList, so whatever the presenter resets happens before its stored
        // login response is shown.
        mPresenter.clearTrip();
        findViewById(R.id.img_refresh).setVisibility(View.VISIBLE);
        mRcTripSelection = findViewById(R.id.rcy_trip_selection);
        mProgress = new TransparentProgressDialog(mContext);
        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);
        setDrawerLayout(mContext, mContext.getResources()
                .obtainTypedArray(R.array.DRIVER_DASHBOARD_MENU_ICON), Arrays
                .asList(mContext.getResources().getStringArray(R.array.DRIVER_DASHBOARD_MENU)), onItemClick);
        setToolBar();
        setListeners();

        Utils.setRecyclerView(mRcTripSelection, mContext);
        setTripList();
        mPresenter.intialiseNFC();
    }

    private void setListeners() {
        findViewById(R.id.btn_trip_continue).setOnClickListener(this);
        findViewById(R.id.img_refresh).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Continue needs a loaded, non-empty list and a selected row. Otherwise it shows a "wait"
        // or a "select a trip" toast. The selected trip is submitted with isTripCard false because
        // it was picked by hand.
        switch (v.getId()) {
            case R.id.btn_trip_continue:
                if (mDriverTripList.size() != 0) {
                    if (isTripSelected == 0) {
                        setSelectedTrip(mDriverTripList.get(pos), false);
                    } else {
                        Toast.makeText(mContext, getString(R.string.please_select_trip), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.please_wait_for_trip_txt), Toast.LENGTH_SHORT).show();
                break;

            case R.id.img_refresh:
                // Refresh drops the current selection, because the reloaded list replaces the
                // items that carried the flags.
                isTripSelected = 1;
                mPresenter.callDriverTripSelectionListApi(mContext);
                break;
        }
    }

    // get Intent if NFC swipe
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A swipe is refused by spoken message unless both card swiping and trip cards are enabled
        // for this account. Otherwise the presenter gets the intent together with the currently
        // shown list to match the card against.
        if (!CommonInfo.isCardSwipeEnabled(mContext)) {
            setErrorVoice(getString(R.string.swipe_subscription_plan_txt));
        } else if (!CommonInfo.isTripCardEnabled(mContext)) {
            setErrorVoice(getString(R.string.trip_card_not_enabled_txt));
        } else {
            mPresenter.callTripCardApi(intent, mDriverTripList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPauseNFC in onPause, so NFC handling is active only while this screen is
        // in the foreground.
        mPresenter.onResumeNFC();
        // The screen is not usable with manual device time. The dialog either opens the system
        // date settings or closes the activity.
        if (!Utils.isTimeAutomatic(mContext)) {
            CustomDialogs.showAlertForIsAutomaticTimeEnabled(getResources().getString(R.string.time_permission),
                    getResources().getString(R.string.enable_time_permissions), new OnButtonClick() {
                        @Override
                        public void onButtonclick(String data) {
                            // Any answer other than the enable button closes the screen. 93 is the
                            // request code for the date settings screen.
                            if (data.equalsIgnoreCase(getResources().getString(R.string.enable))) {
                                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 93);
                            } else {
                                finish();
                            }
                        }
                    }, getResources().getString(R.string.enable), getResources().getString(R.string.cancel), mContext);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPauseNFC();
    }

    @Override
    public void showProgress() {
        mProgress.show();
    }

    @Override
    public void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    public void setError(String errorMessage) {
        // Chooses its reaction by exact text, ignoring case. The first message is the one
        // DriverDashboardInteractor sends for an empty instant-route response and shows the "no
        // trip" text. A credentials error returns to the main login and finishes this task's
        // activities. Anything else is shown as a toast.
        if (errorMessage.equalsIgnoreCase("We regret for the inconvenience. Please try after some time")) {
            findViewById(R.id.txt_trip_not_found).setVisibility(View.VISIBLE);
            mRcTripSelection.setVisibility(View.GONE);
        } else if (errorMessage.equalsIgnoreCase("Wrong credentials provided")) {
            Intent intent = new Intent(mContext, MainLoginActivity.class);
            startActivity(intent);
            finishAffinity();
        } else {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setErrorVoice(String errorMessage) {
        commonVoice.makeAnnouncement(mContext, errorMessage);
    }

    @Override
    public void setErrorTripContinuation(String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToNextScreenStudentData(boolean isTripCard) {
        Intent intent = new Intent(mContext, DriverMapDashboardActivity.class);
        intent.putExtra("IS_TRIP_CARD", isTripCard);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToNextScreenInstantData() {
        Intent intent = new Intent(mContext, DriverMapDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void setTripCardSelection(DriverTripList driverTripList, int pos) {
        setTripSelection(driverTripList, pos);
        setTripSelectionPosition(pos);
        setSelectedTrip(driverTripList, true);
    }

    @Override
    public void setDriverTripListAdapter(Object object, String requestTag) {
        DriverLoginResponse data = (DriverLoginResponse) object;
        showTripList(data);
    }

    public void setDriverWelcomeAnnouncement() {
        // The welcome is spoken only when the launching intent says it came from the driver login
        // screen, compared ignoring case. Any other source, or no extra, stays silent.
        if (getIntent().getStringExtra("FROM_SCREEN") != null) {
            if (getIntent().getStringExtra("FROM_SCREEN").equalsIgnoreCase("DRIVER_LOGIN")) {
                commonVoice.makeAnnouncement(mContext, mPresenter.getWelcomeMsg() + " " + CommonInfo.getDriverName(mContext));
            }
        }
    }

    public void setTripList() {
        // Shows the login response the presenter already holds, if any, so the list appears
        // without waiting for a refresh.
        if (mPresenter.getDriverLoginResponse() != null)
            showTripList(mPresenter.getDriverLoginResponse());
    }

    public void showTripList(DriverLoginResponse data) {
        // Any newly shown list starts with nothing selected. A false result or an empty list hides
        // the list and shows the "trip not found" text. The first adapter gets position -1, where
        // setTripSelection passes the tapped index.
        isTripSelected = 1;
        if (data.isResult()) {
            mRcTripSelection.setVisibility(View.VISIBLE);
            mDriverTripList = data.getDriver_trip_list();
            if (mDriverTripList.size() != 0) {
                findViewById(R.id.txt_trip_not_found).setVisibility(View.GONE);
                mRcTripSelection.setAdapter(new TripSelectionAdapter(positionInterface, mContext, -1, mDriverTripList));
            } else {
                mRcTripSelection.setVisibility(View.GONE);
                findViewById(R.id.txt_trip_not_found).setVisibility(View.VISIBLE);
            }
        } else {
            mRcTripSelection.setVisibility(View.GONE);
            findViewById(R.id.txt_trip_not_found).setVisibility(View.VISIBLE);
        }
    }

    public void setTripSelection(DriverTripList driverTripList, int position) {
        // Rebuilds the adapter with the chosen position rather than updating the existing one,
        // then stores that index in pos for Continue.
        mTripSelectionAdapter = new TripSelectionAdapter(positionInterface, mContext, position, mDriverTripList);
        mRcTripSelection.setAdapter(mTripSelectionAdapter);
        mRcTripSelection.smoothScrollToPosition(position);
        pos = position;
        setTripSelectionDetails(mContext, driverTripList);
    }

    public void setTripSelectionDetails(Context mContext, DriverTripList driverTripList) {
        // These session entries describe the chosen trip for later screens and calls.
        // DriverDashboardInteractor reads TRIP_ID back for the student-list and instant-route
        // requests, so this must run before setSelectedTrip.
        TSBAppSession.getInstance().updateValue(mContext, "TRIP_ID", String.valueOf(driverTripList.getTrip_id()));
        TSBAppSession.getInstance().updateValue(mContext, "TRIP_TYPE", driverTripList.getTrip_type());
        TSBAppSession.getInstance().updateValue(mContext, "TRIP_DIRECTION", driverTripList.getTrip_direction());
        TSBAppSession.getInstance().updateValue(mContext, "ROUTE_NAME", driverTripList.getRoute_name());
        TSBAppSession.getInstance().updateValue(mContext, "SHIFT_NAME", driverTripList.getShift_name());
        TSBAppSession.getInstance().updateValue(mContext, "ROUTE_ID", driverTripList.getRoute_id());
        TSBAppSession.getInstance().updateValue(mContext, "TRIP_START_TIME", driverTripList.getTrip_start_time());
        TSBAppSession.getInstance().updateValue(mContext, "TRIP_END_TIME", driverTripList.getTrip_end_time());
    }

    public void setTripSelectionPosition(int index) {
        // Same toggle as clickPosition, used on the card-swipe path. Because the swiped trip is
        // normally unflagged, this flags it and sets isTripSelected to 0.
        if (mDriverTripList.get(index).isFlag()) {
            mDriverTripList.get(index).setFlag(false);
            isTripSelected = 1;
        } else {
            for (int i = 0; i < mDriverTripList.size(); i++) {
                if (mDriverTripList.get(i).isFlag()) {
                    mDriverTripList.get(i).setFlag(false);
                }
            }
            mDriverTripList.get(index).setFlag(true);
            isTripSelected = 0;
        }
        mTripSelectionAdapter.notifyDataSetChanged();
    }

    public void setSelectedTrip(DriverTripList driverTripList, boolean isTripCard) {

        // The trip is only continued inside the time window that CommonTrip checks against its
        // start and end times; outside it, a toast explains why. Scheduled and excursion trips
        // load the student list, and instant and shuttle trips load the instant route. A trip
        // matching none of these checks is ignored.
        if (CommonTrip.isRightTimeToContinueTrip(mContext, driverTripList.getTrip_start_time(), driverTripList.getTrip_end_time())) {
            if (CommonTrip.isScheduledTrip(mContext) || CommonTrip.isExcursionTrip(mContext))
                mPresenter.callStudentListApi(mContext, isTripCard);
            else if (CommonTrip.isInstantTrip(mContext) || CommonTrip.isShuttleTrip(mContext))
                mPresenter.callInstantRouteApi(mContext);
        } else {
            Toast.makeText(mContext, CommonTrip.getTripContinuationErrorMsg(mContext
                    , driverTripList.getTrip_start_time(), driverTripList.getTrip_end_time()), Toast.LENGTH_SHORT).show();
        }

    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.trip_selection_txt));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawerMenu();
            }
        });
    }

    @Override
    public void onBackPressed() {
        CustomDialogs.showAlertForStartTripDlg(mContext, getString(R.string.driver_console_app), getString(R.string.do_you_want_to_logout), new OnButtonClick() {
            @Override
            public void onButtonclick(String data) {
                Intent intent = new Intent(mContext, DriverLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any announcement still playing, such as the welcome or a swipe error, once the
        // screen is gone.
        commonVoice.stopAnnouncement();

    }
}
