/*
 * Runs the driver console's start screen. It shows device and vehicle details, an on-duty switch
 * that starts or stops the location signal service, and three status LEDs for network, GPS and
 * server that are driven by broadcasts. From here the app routes to driver login, transporter
 * login or the trip map, depending on the stored configuration, duty and trip state. NFC card
 * swipes arrive in onNewIntent and go to the presenter, whose result comes back through
 * mainLoginNavigateToNextScreen. The stored flags read through CommonInfo and CommonTrip are
 * checked again on every event, and the receivers are registered only between onResume and
 * onPause.
 */
package com.torvobex.transportcompany.driverconsole.activities.main_login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.torvobex.transportcompany.driverconsole.boradcast_recievers.NetworkChangeReceiver;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_login.DriverLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_login.TransporterLoginActivity;
import com.torvobex.transportcompany.driverconsole.customviews.RoundedImageView;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnClearTripButtonClick;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.services.SignalStarter;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonNFC;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

/**
 * Serves as the MainLoginView for MainLoginPresenter. The presenter gets NFC lifecycle calls and
 * card login requests from here and reports back through the navigation, progress and error
 * methods below.
 */
public class MainLoginActivity extends BaseAppCompatActivity implements View.OnClickListener, View.OnTouchListener, MainLoginView {

    private TextView mTxtSchoolName;
    private TextView mTxtVehicleNumber;
    private TextView mTxtSatteliteCount;
    private TextView mTxtImeiNumber;
    private RoundedImageView mImgScool;
    private LinearLayout mLinearSattelite;
    private SwitchCompat mSwitchOffDuty;
    private Context mContext;

    private ImageView mImgNetworkStatus;
    private ImageView mImgGPSStatus;
    private ImageView mImgServerStatus;
    private TransparentProgressDialog mProgress;

    /**
     * Created in setUI but registered only in onResume. Its onReceive drops every action unless
     * the vehicle is configured and on duty.
     */
    private SignalIndicatorReciever signalIndicatorReciever;
    // Turns connectivity changes into the "internet_connection" broadcast that updates the network LED.
    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.OnReceive() {
        @Override public void isConnected(String status) {
            sendBroadcast(new Intent("internet_connection"));
        }
    });

    MainLoginPresenter mainLoginPresenter;
    CommonVoice commonVoice;
    SignalStarter signalStarter;

    /**
     * Kept so stopSatelliteCountAnimation can cancel the blink. isSatelliteLowAnimActive guards
     * both start and stop, so repeated SATELLITE_COUNT broadcasts never stack a second animation
     * or hide an already hidden panel.
     */
    private Animation anim;
    private boolean isSatelliteLowAnimActive = false;

    /**
     * Written and read only in setSatelliteStatus, where it is overwritten before it is compared,
     * so its initial value is never read.
     */
    private int satellitesInUseCount = 10000;
    /**
     * Hold time in milliseconds for the hidden long press on the logo, passed to postDelayed.
     */
    int longClickDuration = 5000;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL. The delayed task reads it to
     * tell a held press from a released one.
     */
    boolean isLongPress = false;
    /**
     * Created during construction on the main thread, so the delayed task runs on the UI thread
     * and may touch views.
     */
    private final Handler longPressHandler = new Handler();
    private int tapCount = 0;

    /**
     * The layout must be set before setUI, because setUI looks up every view with findViewById.
     * setListners then needs those views to exist.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        setOrientation();
        mContext = this;
        setUI();
        setListners();
    }

    /**
     * Creates the presenter, binds the views, starts the signal service if the vehicle is already
     * on duty, fills in the vehicle info and silently clears an expired trip. The switch's initial
     * setChecked in setVehicleInfo runs before setListners attaches its listener, so it does not
     * trigger setDuty.
     */
    private void setUI() {
        mainLoginPresenter = new MainLoginPresenter(mContext, this);
        mTxtImeiNumber = (TextView) findViewById(R.id.txt_imei);
        mTxtVehicleNumber = (TextView) findViewById(R.id.txt_vehicle_number);
        mImgScool = (RoundedImageView) findViewById(R.id.school_logo_img);
        mTxtSchoolName = (TextView) findViewById(R.id.school_name_txt);
        mTxtSatteliteCount = (TextView) findViewById(R.id.txt_sattelite_cnt);
        mLinearSattelite = (LinearLayout) findViewById(R.id.satellites_count_ll);
        mSwitchOffDuty = (SwitchCompat) findViewById(R.id.offduty_switch);

        mImgNetworkStatus = (ImageView) findViewById(R.id.img_internet_status);
        mImgGPSStatus = (ImageView) findViewById(R.id.img_gps_status);
        mImgServerStatus = (ImageView) findViewById(R.id.img_server_status);

        // Must exist before startSignalService and before setDuty can run, since both call it.
        signalStarter = new SignalStarter(mContext);
        startSignalService();

        signalIndicatorReciever = new SignalIndicatorReciever();
        mainLoginPresenter.intialiseNFC();
        mProgress = new TransparentProgressDialog(mContext);
        commonVoice = new CommonVoice();
        setVehicleInfo();

        clearIncompleteTrip();
        // The text first shows Utils.getNetSpeed. It is replaced only when a SATELLITE_COUNT
        // broadcast reports fewer than 5 satellites.
        mTxtSatteliteCount.setText(Utils.getNetSpeed(mContext));
        mTxtSatteliteCount.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the service only when both the configured flag and the on-duty flag are set.
     * Otherwise the switch starts it later through setDuty.
     */
    public void startSignalService() {
        if (CommonInfo.isVehicleConfigured(mContext) && CommonInfo.isVehicleOnDuty(mContext)) {
            signalStarter.startLocationSignalService();
        }
    }

    /**
     * Handles three cases. Not configured shows the transporter login button and grey LEDs.
     * Configured and on duty hides the button and shows the initial LED state. Configured but off
     * duty hides the button and shows grey LEDs. The IMEI line and the bottom bar are shown in
     * every case.
     */
    public void setVehicleInfo() {
        mTxtImeiNumber.setText(getString(R.string.imei_no) + " " + CommonInfo.getIMEI(this.mContext));
        findViewById(R.id.linear_bottom).setVisibility(View.VISIBLE);
        if (CommonInfo.isVehicleConfigured(this.mContext)) {
            findViewById(R.id.btn_tm_login).setVisibility(View.GONE);
            findViewById(R.id.school_details).setVisibility(View.VISIBLE);
            mTxtVehicleNumber.setText(getString(R.string.vehicle_no) + " " + CommonInfo.getVehicleNumber(
                this.mContext));
            Utils.setGlideImage(this.mContext, CommonInfo.getSchoolLogo(mContext), mImgScool, 0);
            mTxtSchoolName.setText(CommonInfo.getSchoolName(this.mContext));
            if (CommonInfo.isVehicleOnDuty(mContext)) {
                mSwitchOffDuty.setChecked(true);
                showIntialStatus();
            } else {
                mSwitchOffDuty.setChecked(false);
                showNotConfiguredStatus();
            }
        } else {
            findViewById(R.id.school_details).setVisibility(View.GONE);
            mTxtVehicleNumber.setText(
                getString(R.string.vehicle_no) + " " + mContext.getResources().getString(R.string.not_configured_txt));
            mSwitchOffDuty.setChecked(false);
            showNotConfiguredStatus();
            findViewById(R.id.btn_tm_login).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registration here pairs with unregistration in onPause, so the LEDs update only while the
     * screen is in the foreground. NFC dispatch is resumed and paused alongside it.
     */
    @Override protected void onResume() {
        super.onResume();
        Permissions.CheckAppLocationPermission(mContext);
        mainLoginPresenter.onResumeNFC();
        registerSignalIndicatorBroadcast();
    }

    @Override protected void onPause() {
        super.onPause();
        unRegisterIndicatorBroadcast();
        mainLoginPresenter.onPauseNFC();
    }

    private void setListners() {
        findViewById(R.id.btn_driver_login).setOnClickListener(this::onClick);
        findViewById(R.id.btn_tm_login).setOnClickListener(this::onClick);
        mTxtImeiNumber.setOnClickListener(this::onClick);
        mImgScool.setOnTouchListener(this);
        mSwitchOffDuty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean status) {
                // If the vehicle is not configured, the switch is pushed back to off. That
                // setChecked(false) calls this listener again with false, which takes the same
                // branch and stops, because the state no longer changes.
                if (CommonInfo.isVehicleConfigured(mContext)) {
                    setDuty(status);
                } else {
                    mSwitchOffDuty.setChecked(false);
                }
            }
        });
    }

    /**
     * NFC swipes reach the running activity as new intents. Without configuration and duty, only a
     * toast is shown. With a trip in progress, the card is not checked and the map dashboard
     * opens. Otherwise both the card swipe flag and the driver card flag must be on before the
     * presenter calls the card login API, and a failed check is announced by voice.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (CommonNFC.isNFCSwipe(intent)) {
            if (CommonInfo.isVehicleConfigured(mContext) && CommonInfo.isVehicleOnDuty(mContext)) {
                if (!CommonTrip.isTripStarted(mContext)) {
                    if (!CommonInfo.isCardSwipeEnabled(mContext)) {
                        setErrorVoice(getString(R.string.swipe_subscription_plan_txt));
                    } else if (!CommonInfo.isDriverCardEnabled(mContext)) {
                        setErrorVoice(getString(R.string.driver_card_not_enabled_txt));
                    } else {
                        mainLoginPresenter.callDriverCardLoginApi(intent);
                    }
                } else {
                    Intent intent1 = new Intent(mContext, DriverMapDashboardActivity.class);
                    // CLEAR_TOP closes the activities above an existing map dashboard instead of
                    // stacking another one, and finish removes this screen.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                }
            } else {
                Toast.makeText(mContext, getString(R.string.update_vehicle_config_first), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Turning on starts the service, stores the on-duty flag and shows the initial LEDs. Turning
     * off also stops the low-satellite blink, because SATELLITE_COUNT broadcasts are ignored while
     * off duty and would never stop it.
     */
    private void setDuty(boolean status) {
        if (status) {
            mSwitchOffDuty.setText(getString(R.string.on_duty));
            signalStarter.startLocationSignalService();
            CommonInfo.setVehicleOnDuty(mContext);
            showIntialStatus();
        } else {
            mSwitchOffDuty.setText(getString(R.string.off_duty));
            signalStarter.stopLocationSignalService();
            CommonInfo.setVehicleOffDuty(mContext);
            showNotConfiguredStatus();
            stopSatelliteCountAnimation();
        }
    }

    /**
     * Reads the stored IS_SERVER_CONNECTED flag rather than checking live, so it reflects the last
     * value written to TSBAppSession.
     */
    public boolean isServerConnected() {
        return TSBAppSession.getInstance()
            .getValueBoolean(getApplicationContext(), "IS_SERVER_CONNECTED");
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_driver_login:
                // Driver login needs configuration and duty. If a trip has already started,
                // checkIncompleteTrip chooses between clearing it, asking the driver, or resuming
                // the map.
                if (CommonInfo.isVehicleConfigured(mContext) && CommonInfo.isVehicleOnDuty(mContext)) {
                    if (!CommonTrip.isTripStarted(mContext)) {
                        startActivity(new Intent(mContext, DriverLoginActivity.class));
                        finish();
                    } else {
                        checkIncompleteTrip();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.update_vehicle_config_first), Toast.LENGTH_SHORT)
                        .show();
                }
                break;
            case R.id.btn_tm_login:
                // Reachable whenever the button is visible: either the vehicle is not configured
                // or the hidden logo long press has run.
                startActivity(new Intent(mContext, TransporterLoginActivity.class));
                finish();
                break;
            case R.id.txt_imei:
                // Five taps turn on is_debug. Taps one to four raise tapCount from 0 to 4, and the
                // fifth tap and every later one take the else branch.
                if (tapCount < 4) {
                    tapCount++;
                } else {
                    TSBAppSession.getInstance().updateValue(mContext, "is_debug", true);
                    mTxtImeiNumber.setText(getString(R.string.imei_no) + " " + CommonInfo.getIMEI(mContext));
                }
                break;
        }
    }

    /**
     * Touches on the school logo run the hidden long press that shows transporter login again.
     * Returning true consumes every touch event delivered to this listener.
     */
    @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        setTransportManagerRevisible(motionEvent);
        return true;
    }

    /**
     * Shows the transporter login button after a press is held for longClickDuration (5000 ms). An
     * ACTION_UP or ACTION_CANCEL before then clears isLongPress, so the delayed task does nothing,
     * and a new press replaces the task of the previous one. This has no effect while the button
     * is already visible.
     */
    public void setTransportManagerRevisible(MotionEvent motionEvent) {
        if (findViewById(R.id.btn_tm_login).getVisibility() == View.GONE) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isLongPress = true;
                longPressHandler.removeCallbacksAndMessages(null);
                longPressHandler.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (isLongPress) {

                            // A vibration failure is caught and printed, so the button and toast
                            // still appear.
                            try {
                                Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                                v.vibrate(100);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            findViewById(R.id.btn_tm_login).setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, mContext.getResources()
                                    .getString(R.string.transport_manger_one_time_access_activated_txt),
                                Toast.LENGTH_SHORT).show();
                        }
                    }
                }, longClickDuration);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                isLongPress = false;
            }
        }
    }

    /**
     * The response must be a DriverLoginResponse, or the cast throws. On success, the driver id,
     * name and allowed trip start duration are stored first, then the TRIP_STARTED session flag
     * picks the map dashboard or the dashboard with FROM_SCREEN set to DRIVER_LOGIN. On failure,
     * the server message is toasted and the screen stays open.
     */
    @Override public void mainLoginNavigateToNextScreen(Object response, String requestTag) {
        DriverLoginResponse driverLoginResponse = (DriverLoginResponse) response;
        if (driverLoginResponse.isResult()) {
            TSBAppSession.getInstance().updateValue(mContext, "DRIVER_ID",
                String.valueOf(driverLoginResponse.getDriver_id()));
            TSBAppSession.getInstance()
                .updateValue(mContext, "DRIVER_NAME", driverLoginResponse.getDriver_first_name());
            TSBAppSession.getInstance().updateValue(mContext, "DURATION_ALLOWED_TO_TRIP_START",
                driverLoginResponse.getSettings_duration_allowed_totrip_start());

            if (TSBAppSession.getInstance().getValueBoolean(mContext, "TRIP_STARTED")) {
                startActivity(new Intent(mContext, DriverMapDashboardActivity.class));
            } else {
                Intent intent = new Intent(mContext, DriverDashboardActivity.class);
                intent.putExtra("FROM_SCREEN", "DRIVER_LOGIN");
                startActivity(intent);
            }
            finish();
        } else {
            Toast.makeText(mContext, driverLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void showProgress() {
        mProgress.show();
    }

    @Override public void hideProgress() {
        mProgress.dismiss();
    }

    @Override public void setError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The error is spoken through CommonVoice rather than shown, and onDestroy stops any
     * announcement still running.
     */
    @Override public void setErrorVoice(String error) {
        commonVoice.makeAnnouncement(mContext, error);
    }


    /**
     * Does nothing unless a blink is active. Otherwise it hides the panel and cancels and resets
     * the animation.
     */
    public void stopSatelliteCountAnimation() {
        if (isSatelliteLowAnimActive) {
            mLinearSattelite.setVisibility(View.INVISIBLE);
            isSatelliteLowAnimActive = false;
            if (anim != null) {
                anim.cancel();
                anim.reset();
            }
        }
    }

    public void startSatelliteCountAnimation() {
        if (!isSatelliteLowAnimActive) {
            mLinearSattelite.setVisibility(View.VISIBLE);
            // Fades alpha from 0 to 1 over 500 ms after a 20 ms offset, reversing on every repeat
            // without end, so the panel blinks until stopSatelliteCountAnimation runs.
            anim = new AlphaAnimation((float) 0.0, 1);
            anim.setDuration(500);
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            mLinearSattelite.startAnimation(anim);
            isSatelliteLowAnimActive = true;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        commonVoice.stopAnnouncement();
    }


    /**
     * Runs on every onResume. Both receivers must be unregistered in onPause, because the next
     * resume registers them again. CONNECTIVITY_ACTION feeds networkChangeReceiver, which turns it
     * into internet_connection.
     */
    public void registerSignalIndicatorBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GPS_SEARCH");
        intentFilter.addAction("GPS_STOP");
        intentFilter.addAction("GPS_FIX");
        intentFilter.addAction("SERVER_CONNECTION_FALSE");
        intentFilter.addAction("SERVER_CONNECTION_TRUE");
        intentFilter.addAction("SATELLITE_COUNT");
        intentFilter.addAction("internet_connection");
        registerReceiver(signalIndicatorReciever, intentFilter);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Both receivers are registered together, so the one null check covers unregistering both.
     */
    public void unRegisterIndicatorBroadcast() {
        if (signalIndicatorReciever != null) {
            unregisterReceiver(signalIndicatorReciever);
            unregisterReceiver(networkChangeReceiver);
        }
    }

    /**
     * The animated green and red drawables must implement Animatable or the cast throws, and start
     * runs their frames. The plain redled and greyled images stay static.
     */
    public void showGPSFix() {
        mImgGPSStatus.setImageResource(R.drawable.green_led_anim);
        ((Animatable) mImgGPSStatus.getDrawable()).start();
    }

    public void showGPSSearch() {
        // A GPS search shows steady red, while a GPS stop shows animated red.
        mImgGPSStatus.setImageResource(R.drawable.redled);
    }

    public void showGPSStop() {
        mImgGPSStatus.setImageResource(R.drawable.red_led_anim);
        ((Animatable) mImgGPSStatus.getDrawable()).start();
    }

    public void showServerConnected() {
        mImgServerStatus.setImageResource(R.drawable.green_led_anim);
        ((Animatable) mImgServerStatus.getDrawable()).start();
    }

    public void showServerDisconnected() {
        mImgServerStatus.setImageResource(R.drawable.redled);
    }

    /**
     * Checks the live connection through Utils.isConnected on each call. The server LED instead
     * follows broadcasts and the stored flag.
     */
    public void setInternetStatus() {
        if (Utils.isConnected(mContext)) {
            showInternetConnected();
        } else {
            showInternetDisConnected();
        }
    }

    public void showInternetConnected() {
        mImgNetworkStatus.setImageResource(R.drawable.green_led_anim);
        ((Animatable) mImgNetworkStatus.getDrawable()).start();
    }

    /**
     * Also forces the server LED red. SERVER_CONNECTION_TRUE sets it green and then calls
     * setInternetStatus, so without a connection it ends red.
     */
    public void showInternetDisConnected() {
        mImgNetworkStatus.setImageResource(R.drawable.redled);
        mImgServerStatus.setImageResource(R.drawable.redled);
    }

    /**
     * Greys all three LEDs. It is used when the vehicle is not configured or is off duty, and by
     * the receiver for any broadcast in that state.
     */
    public void showNotConfiguredStatus() {
        mImgGPSStatus.setImageResource(R.drawable.greyled);
        mImgServerStatus.setImageResource(R.drawable.greyled);
        mImgNetworkStatus.setImageResource(R.drawable.greyled);
    }

    /**
     * The GPS LED stays grey until the first GPS broadcast. The network LED shows the connection
     * and the server LED the stored server flag, or red when there is no connection.
     */
    public void showIntialStatus() {
        mImgGPSStatus.setImageResource(R.drawable.greyled);
        if (isServerConnected()) {
            showServerConnected();
        } else {
            showServerDisconnected();
        }
        setInternetStatus();
    }

    /**
     * GPS search, GPS fix and both server actions also refresh the network LED, while GPS_STOP and
     * SATELLITE_COUNT do not. Actions outside the switch are ignored.
     */
    private class SignalIndicatorReciever extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            if (CommonInfo.isVehicleConfigured(mContext) && CommonInfo.isVehicleOnDuty(mContext)) {
                switch (intent.getAction()) {
                    case "GPS_SEARCH":
                        showGPSSearch();
                        setInternetStatus();
                        break;
                    case "GPS_FIX":
                        showGPSFix();
                        setInternetStatus();
                        break;
                    case "GPS_STOP":
                        showGPSStop();
                        break;
                    case "SERVER_CONNECTION_TRUE":
                        showServerConnected();
                        setInternetStatus();
                        break;
                    case "SERVER_CONNECTION_FALSE":
                        showServerDisconnected();
                        setInternetStatus();
                        break;
                    case "internet_connection":
                        setInternetStatus();
                        break;
                    case "SATELLITE_COUNT":
                        setSatelliteStatus(intent);
                        break;
                }
            } else {
                showNotConfiguredStatus();
            }
        }
    }

    /**
     * The satellite_count extra must be a decimal string, since parseInt throws on null or
     * non-numeric text. At 5 or more the blink stops. Below 5 the count is shown and the blink
     * starts: for example "3" shows 3 and blinks, while "7" hides the panel.
     */
    public void setSatelliteStatus(Intent intent) {
        String satelliteCount = intent.getStringExtra("satellite_count");
        satellitesInUseCount = Integer.parseInt(satelliteCount);

        if (satellitesInUseCount >= 5) {
            stopSatelliteCountAnimation();
        } else {
            mTxtSatteliteCount.setText(satelliteCount);
            startSatelliteCountAnimation();
        }
    }

    /**
     * Checks in order. If the clear time is over, the trip is cleared silently and driver login
     * opens; this wins even when the end time is also over. Otherwise, if the end time is over, a
     * dialog asks whether to clear and log in or to continue. Otherwise any started trip resumes
     * on the map dashboard. With no trip started, nothing happens.
     */
    public void checkIncompleteTrip() {
        if (CommonTrip.isTripStarted(mContext) && CommonTrip.isTripClearTimeOver(mContext)) {

            CommonTrip commonTrip = new CommonTrip();
            commonTrip.clearTrip(mContext);
            startActivity(new Intent(mContext, DriverLoginActivity.class));
            finish();
        } else if (CommonTrip.isTripStarted(mContext) && CommonTrip.isTripEndTimeOver(mContext)) {
            CustomDialogs.openClearTripDialog(mContext, new OnClearTripButtonClick() {
                @Override public void onDriverLogin() {
                    CommonTrip commonTrip = new CommonTrip();
                    commonTrip.clearTrip(mContext);

                    startActivity(new Intent(mContext, DriverLoginActivity.class));
                    finish();
                }

                @Override public void onContinueTrip() {
                    Intent intent1 = new Intent(mContext, DriverMapDashboardActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    finish();
                }
            });
        } else if (CommonTrip.isTripStarted(mContext)) {
            Intent intent1 = new Intent(mContext, DriverMapDashboardActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            finish();
        }
    }

    /**
     * Only the silent clearing branch of checkIncompleteTrip, with no navigation. It runs once,
     * from setUI.
     */
    public void clearIncompleteTrip() {
        if (CommonTrip.isTripStarted(mContext) && CommonTrip.isTripClearTimeOver(mContext)) {
            CommonTrip commonTrip = new CommonTrip();
            commonTrip.clearTrip(mContext);
        }
    }

    /**
     * Required by MainLoginView. This screen has no use for driver listing results.
     */
    @Override public void getDriverListing(Object response, String requestTag) {
        // do nothing
    }
}
