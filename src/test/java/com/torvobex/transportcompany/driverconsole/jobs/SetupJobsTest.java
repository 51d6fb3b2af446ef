/*
 * Robolectric end-to-end tests that drive the driver console's setup screens: the splash start and
 * its checks, transporter login, password reset, the vehicle, frequency, map and CCTV tabs, going
 * on and off duty with the tracking services, and the hidden logo hold that shows transporter
 * login again. Tests build their starting state through the shared Flows, Phone and Ui tools, then
 * check the screen, the session preferences, the app database, and the state and packets of the
 * test server reached through Phone.server(). The main looper's clock moves only when a test calls
 * idle, so fixed delays such as the two-second splash or the five-second hold are checked to the
 * millisecond. Background loops are waited on with Ui.await and woken by interrupting their
 * threads. Several helpers at the end read Robolectric's queues of started activities and services
 * and remove what they read, so calling one changes what a later read sees.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.here.android.mpa.odml.MapPackage;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.reset_password.ResetPasswordActivity;
import com.torvobex.transportcompany.driverconsole.activities.splash_screen.SplashScreenActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_configuration.TransporterConfigurationActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_login.TransporterLoginActivity;
import com.torvobex.transportcompany.driverconsole.constants.KeyConstants;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.model.SignalListModel;
import com.torvobex.transportcompany.driverconsole.services.LocationSignalGenerator;
import com.torvobex.transportcompany.driverconsole.services.SignalGeneratorService;
import com.torvobex.transportcompany.driverconsole.services.SignalSenderService;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;
import com.torvobex.transportcompany.driverconsole.utility.CommonLocation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * Runs on Robolectric's simulated Android: system services are shadows that tests can set, and
 * posted main-thread work runs only when a test idles the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {
  /**
   * The three status images, checked together: all shown after the splash, all "green_led_anim"
   * once tracking has a fix, and all "greyled" after going off duty.
   */
  private static final int[] LEDS = {R.id.img_internet_status, R.id.img_gps_status, R.id.img_server_status};
  /**
   * The two tracking service class names, in the order they are expected to start and to stop;
   * assertions compare whole lists, so the order matters.
   */
  private static final String[] TRACKING = {SignalGeneratorService.class.getName(), SignalSenderService.class.getName()};

  // app start

  @Test
  public void startLeadsToMainLoginAfterTwoSecondsWithTheVehicleDetails() {
    // Runs first so the splash starts with the session and server state the transporter-login flow
    // leaves; the activity it returns is not used here.
    Flows.transporterLogin();
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    // 1900 ms is just under two seconds, so nothing may have started yet; Ui.next below then has
    // to obtain the main login screen.
    idle(1900);
    assertNull(shadowOf(splash).peekNextStartedActivity());
    MainLoginActivity main = Ui.next(splash, MainLoginActivity.class);
    assertEquals("Greenfield Academy Transport", Ui.text(main, R.id.school_name_txt));
    // endsWith allows for text shown before the value in these views.
    assertTrue(Ui.text(main, R.id.txt_vehicle_number).endsWith("DXB-4521"));
    assertTrue(Ui.text(main, R.id.txt_imei).endsWith("9774d56d682e549c"));
    for (int led : LEDS) assertTrue(main.findViewById(led).isShown());
    // The logo drawable appears later, so it is polled instead of asserted at once.
    Ui.await(() -> ((ImageView) main.findViewById(R.id.school_logo_img)).getDrawable() != null); // the company's logo
  }

  @Test
  public void startWaitsForLocationPermissionAndAutomaticTime() {
    // Every gate the splash checks starts closed: location off, both location permissions denied,
    // and automatic time off.
    Application app = Phone.ready();
    shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
    SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    // 3000 ms is well past the two-second start delay, so no start here means the start is held,
    // not just slow.
    idle(3000);
    // location off: the location-settings check (Play services' dialog, absent here) holds the start
    assertNull(shadowOf(splash).getLastRequestedPermission());
    assertNull(shadowOf(splash).peekNextStartedActivity());

    shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    // Location is switched on, then a successful result under request code 2 is delivered; the
    // splash then asks for permissions under request code 2500.
    splash.onActivityResult(2, Activity.RESULT_OK, null);
    assertEquals(2500, shadowOf(splash).getLastRequestedPermission().requestCode);

    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    // The permissions are granted on the shadow before the result arrives, so the splash passes
    // this step and shows its automatic-time AlertDialog.
    splash.onRequestPermissionsResult(2500, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
    AlertDialog timeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
    timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work the click posted, which starts the date settings screen for a result.
    idle(0);
    // Takes this intent from the queue of activities started for a result; clearing afterwards
    // leaves only later starts to be seen.
    Intent dateSettings = startedForResult(splash, Settings.ACTION_DATE_SETTINGS);
    shadowOf(splash).clearNextStartedActivities();

    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
    // Automatic time is on when the date settings screen returns, so the splash goes on to main
    // login.
    shadowOf(splash).receiveResult(dateSettings, Activity.RESULT_OK, null);
    Ui.next(splash, MainLoginActivity.class);

    // refusing automatic time closes the app
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
    // A fresh splash with automatic time off again; location and permissions are still granted, so
    // its time dialog is expected at once.
    SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle(0);
    // Pressing the negative button finishes the splash.
    assertTrue(again.isFinishing());

    // in Arabic the enable button opens the date settings too
    TSBAppSession.getInstance().updateValue(app, "LANGUAGE_CODE", "ar");
    // The language code is stored in the session before the splash is built, so the Arabic dialog
    // is shown.
    SplashScreenActivity arabic = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(0);
    assertFalse(arabic.isFinishing());
    ShadowActivity.IntentForResult asked = shadowOf(arabic).getNextStartedActivityForResult();
    // Action and request code are compared as one list, so a failure shows both.
    assertEquals(List.of(Settings.ACTION_DATE_SETTINGS, 93), List.of(asked.intent.getAction(), asked.requestCode));
  }

  // transporter login

  @Test
  public void transporterLogsInAndReachesConfiguration() {
    // Ui.launch gives the main login screen; loginScreen and signIn then lead to the configuration
    // screen with the transporter password.
    TransporterConfigurationActivity config = signIn(loginScreen(Ui.launch()), Flows.TRANSPORTER_PASSWORD);
    TSBAppSession prefs = TSBAppSession.getInstance();
    assertEquals("101", prefs.getValue(config, "CUSTOMER_ID"));
    // The saved port must equal the test server's socket port.
    assertEquals(String.valueOf(Phone.server().socketPort()), prefs.getValue(config, "SERVER_PORT"));
    assertTrue(prefs.getValueBoolean(config, "IS_VEHICLE_CONFIGURED"));
    assertTrue(prefs.getValueBoolean(config, "IS_ON_DUTY"));
    // startedServices empties the started-service queue, so each service must have been started
    // exactly once and in this order.
    assertEquals(Arrays.asList(TRACKING), startedServices(config.getApplication()));
    // With the CCTV settings present on the server all four tabs show; the CCTV test below shows
    // three when its address is empty.
    assertEquals(Arrays.asList("Vehicle", "Frequency", "Map", "CCTV"), tabTitles(config));
  }

  @Test
  public void transporterLoginNeedsBothFieldsAndShowsServerRefusal() {
    TransporterLoginActivity login = loginScreen(Ui.launch());
    // With both fields empty, only the user name error is checked; the password is validated after
    // the user name has text.
    Ui.click(login, R.id.btn_tm_login);
    assertEquals("Please enter user name", Ui.error(login, R.id.edt_tm_user_name));
    Ui.type(login, R.id.edt_tm_user_name, Flows.TRANSPORTER);
    Ui.click(login, R.id.btn_tm_login);
    assertEquals("Please enter password", Ui.error(login, R.id.edt_tm_password));
    Ui.type(login, R.id.edt_tm_password, "wrong");
    Ui.click(login, R.id.btn_tm_login);
    // The refusal text comes from the server's reply, which arrives later, so it is awaited.
    Ui.await(() -> "Wrong credentials provided".equals(Ui.lastToast()));
    // getNextStartedActivity also removes what it returns; null here means no screen was opened.
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  // forgot password → reset

  @Test
  public void forgotPasswordResetWithTokenThenLogsIn() {
    TransporterLoginActivity login = loginScreen(Ui.launch());
    // openReset enters this address, confirms the server's answer and returns the reset screen,
    // which receives the address as its "email" extra.
    ResetPasswordActivity reset = openReset(login, "fleet@greenfield.example");
    assertEquals("fleet@greenfield.example", reset.getIntent().getStringExtra("email"));
    // The token is read from user 501's record on the test server, so this submit uses a valid
    // token.
    submitReset(reset, user("501").get("reset_token").getAsString(), "Depot#2025");
    Ui.await(() -> reset.getString(R.string.reset_pass_successfully).equals(Ui.lastToast()));
    assertTrue(reset.isFinishing());
    // The server has stored the new password, and signing in with it below proves the app uses it.
    assertEquals("Depot#2025", user("501").get("password").getAsString());
    signIn(login, "Depot#2025");
  }

  @Test
  public void forgotPasswordAndResetShowWhatIsWrong() {
    TransporterLoginActivity login = loginScreen(Ui.launch());
    Ui.click(login, R.id.txt_forgot_pass);
    Dialog forgot = ShadowDialog.getLatestDialog();
    // Sending with an empty address sets an error on the field without a request.
    forgot.findViewById(R.id.btn_sendmail).performClick();
    assertEquals(login.getString(R.string.please_enter_ur_email_id), ((TextView) forgot.findViewById(R.id.edt_email)).getError().toString());
    ((TextView) forgot.findViewById(R.id.edt_email)).setText("nobody@greenfield.example");
    forgot.findViewById(R.id.btn_sendmail).performClick();
    // An address no account has gets the server's refusal as a toast.
    Ui.await(() -> "No account has this e-mail address".equals(Ui.lastToast()));

    ResetPasswordActivity reset = openReset(login, "fleet@greenfield.example");
    Ui.type(reset, R.id.edt_token, "123456");
    Ui.type(reset, R.id.edt_newpassword, "Depot#2025");
    Ui.type(reset, R.id.edt_conf_password, "Depot#2026");
    // The two passwords differ, so the form is refused on the confirm field before any request.
    Ui.click(reset, R.id.btn_reset_password);
    assertEquals(reset.getString(R.string.new_pass_and_retype_does_not_match), Ui.error(reset, R.id.edt_conf_password));
    // Matching passwords with a wrong token reach the server, which refuses; the screen stays open
    // and the stored password is unchanged.
    submitReset(reset, "000000", "Depot#2025");
    Ui.await(() -> "Invalid or expired token".equals(Ui.lastToast()));
    assertFalse(reset.isFinishing());
    assertEquals(Flows.TRANSPORTER_PASSWORD, user("501").get("password").getAsString());
  }

  // vehicle

  @Test
  public void vehicleConfigurationIsSavedAndComesBackOnTheNextLoad() {
    TransporterConfigurationActivity config = Flows.transporterLogin();
    // The vehicle number and fuel type come from the server's vehicle record.
    assertEquals("DXB-4521", Ui.text(config, R.id.edt_vehicle_no));
    assertEquals("Diesel", spinner(config, R.id.spinner_fuel_type).getSelectedItem());
    // Spinner positions count from zero: type position 2 reaches the server as vehicle_type "3",
    // while fuel position 2 is sent as its label "CNG".
    select(config, R.id.spinner_vehicle_type, 2);
    select(config, R.id.spinner_fuel_type, 2);
    Ui.type(config, R.id.edt_vehicle_tax_start_date, "2025-02-01");
    Ui.type(config, R.id.edt_vehicle_tax_end_date, "2027-01-31");
    Ui.type(config, R.id.edt_vehicle_seat_capacity, "32");
    Ui.click(config, R.id.btn_vehicle_config_submit);
    Ui.await(() -> config.getString(R.string.vehicle_config_updated_successfully).equals(Ui.lastToast()));
    JsonObject vehicle = Phone.server().state().getAsJsonObject("vehicle");
    assertEquals("3", vehicle.get("vehicle_type").getAsString());
    assertEquals("CNG", vehicle.get("vehicle_fuel_type").getAsString());
    assertEquals("2025-02-01", vehicle.get("vehicle_tax_start_date").getAsString());

    // After a restart the hidden logo hold re-shows transporter login, and signing in again loads
    // the saved values from the server.
    TransporterConfigurationActivity next = signIn(loginScreen(reshowTransporterLogin(Ui.restart())), Flows.TRANSPORTER_PASSWORD);
    // The stored vehicle_type "3" comes back as position 2.
    assertEquals(2, spinner(next, R.id.spinner_vehicle_type).getSelectedItemPosition());
    assertEquals("CNG", spinner(next, R.id.spinner_fuel_type).getSelectedItem());
    assertEquals("2025-02-01", Ui.text(next, R.id.edt_vehicle_tax_start_date));
    assertEquals("32", Ui.text(next, R.id.edt_vehicle_seat_capacity));
  }

  @Test
  public void vehicleConfigurationChecksFormAndShowsServerRefusal() {
    TransporterConfigurationActivity config = Flows.transporterLogin();
    // An empty vehicle number is refused on its field.
    Ui.type(config, R.id.edt_vehicle_no, "");
    Ui.click(config, R.id.btn_vehicle_config_submit);
    assertEquals(config.getString(R.string.please_enter_vehicle_num), Ui.error(config, R.id.edt_vehicle_no));
    Ui.type(config, R.id.edt_vehicle_no, "DXB-4522");
    // An end date of 2023-12-31 is refused with the tax-end-date error, while 2026-12-31 passes.
    Ui.type(config, R.id.edt_vehicle_tax_end_date, "2023-12-31");
    Ui.click(config, R.id.btn_vehicle_config_submit);
    assertEquals(config.getString(R.string.please_enter_vehicle_tax_end_date), Ui.error(config, R.id.edt_vehicle_tax_end_date));
    Ui.type(config, R.id.edt_vehicle_tax_end_date, "2026-12-31");
    // Changing the IMEI on the server's vehicle record stops the phone's ID from matching, so the
    // server refuses the submit.
    Phone.server().state().getAsJsonObject("vehicle").addProperty("vehicle_imei", "490154203237518");
    Ui.click(config, R.id.btn_vehicle_config_submit);
    Ui.await(() -> "No vehicle has this IMEI".equals(Ui.lastToast()));
  }

  // frequencies

  @Test
  public void frequenciesAreQueuedForTheServerAndPaceLocationPackets() {
    TransporterConfigurationActivity config = Flows.transporterLogin();
    ((ViewPager) config.findViewById(R.id.viewPager)).setCurrentItem(1);
    idle(0);
    int[] spinners = {R.id.spinner_sleep_mode, R.id.spinner_loc_update_not_moving, R.id.spinner_loc_update_moving,
      R.id.spinner_loc_deviation, R.id.spinner_moving_distance_travelled, R.id.spinner_health,
      R.id.spinner_panic_mode, R.id.spinner_panic_mode_time_out};
    // Position 1 in each of the eight spinners gives the FREQ_CFG values asserted below.
    for (int id : spinners) select(config, id, 1);
    Ui.click(config, R.id.btn_frequency_submit);
    assertEquals(config.getString(R.string.freq_config_updated_successfully), Ui.lastToast());
    AppDatabase db = AppDatabase.getInstance(config);
    // Two packets are queued in the local signal table, GPRS_CFG first, then FREQ_CFG.
    Ui.await(() -> db.signalListDao().getSignalCount() == 2);
    List<SignalListModel> queued = db.signalListDao().getSignal();
    // The IMEI in the packets is the device's ANDROID_ID.
    String imei = Settings.Secure.getString(config.getContentResolver(), Settings.Secure.ANDROID_ID);
    assertTrue(queued.get(0).getSignalLive().startsWith("$GPRS_CFG," + imei + ","));
    assertTrue(queued.get(0).getSignalLive().contains(",127.0.0.1," + Phone.server().socketPort() + ","));
    assertTrue(queued.get(1).getSignalLive().startsWith("$FREQ_CFG," + imei + ",600,30,5,15,50,600,10,120,"));

    // the loop already runs (this thread stands in for it), so the generator starts no second one
    KeyConstants.signalGeneratorThread = Thread.currentThread();
    LocationSignalGenerator generator = new LocationSignalGenerator(config);
    // Cleared straight after construction so the static no longer points at the test thread.
    KeyConstants.signalGeneratorThread = null;
    // With no trip the interval is 30000; once TRIP_STARTED is set in the session it becomes 5000.
    assertEquals(30000, generator.getSignalFrequency(config));
    TSBAppSession.getInstance().updateValue(config, "TRIP_STARTED", true);
    assertEquals(5000, generator.getSignalFrequency(config));
  }

  // offline map and voice

  @Test
  public void offlineMapPackageInstallsAndUninstallsAndEnglishVoiceDownloads() {
    TransporterConfigurationActivity config = Flows.transporterLogin();
    Application app = config.getApplication();
    // WRITE_EXTERNAL_STORAGE is never granted on API 33+
    shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ((ViewPager) config.findViewById(R.id.viewPager)).setCurrentItem(2);
    idle(0);
    // Ticking offline loads three entries into the map list and downloads the voice in the
    // background; both are polled.
    Ui.click(config, R.id.offline_cb);
    ListView maps = config.findViewById(R.id.mapList_lv);
    Ui.await(() -> maps.getAdapter() != null && maps.getAdapter().getCount() == 3);
    Ui.await(() -> TSBAppSession.getInstance().getValueBoolean(config, "IS_VOICE_OFFLINE"));
    assertEquals(202L, TSBAppSession.getInstance().getValueLong(config, "NAVIGATE_VOICE_ID"));
    Ui.click(config, R.id.offline_cb);
    Ui.click(config, R.id.offline_cb); // off and on again: the list is built anew
    // 600 ms lets the rebuilt list settle before it is used.
    idle(600);

    MapPackage singapore = openSingapore(maps);
    // The toast count before the install lets the check below prove that exactly one toast is
    // shown.
    int toasts = ShadowToast.shownToastCount();
    // Position 1 of the Asia sub-list is Singapore, so this click starts its install.
    maps.performItemClick(null, 1, 1);
    idle(600);
    assertEquals("Installation is completed", Ui.lastToast());
    assertEquals(toasts + 1, ShadowToast.shownToastCount()); // reported once
    assertEquals(MapPackage.InstallationState.INSTALLED, singapore.getInstallationState());
    assertTrue(TSBAppSession.getInstance().getValueBoolean(config, "IS_MAP_OFFLINE"));

    // The list is reopened and the same item clicked again; the install is now present, so a
    // confirm dialog appears first.
    openSingapore(maps);
    maps.performItemClick(null, 1, 1);
    ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
    idle(600);
    assertEquals("Uninstallation is completed", Ui.lastToast());
    assertEquals(MapPackage.InstallationState.NOT_INSTALLED, singapore.getInstallationState());
  }

  // CCTV

  @Test
  public void cctvSettingsAreSavedToTheServer() {
    TransporterConfigurationActivity config = Flows.transporterLogin();
    ((ViewPager) config.findViewById(R.id.viewPager)).setCurrentItem(3);
    idle(0);
    assertEquals("127.0.0.1", Ui.text(config, R.id.edt_cctv_host_ip));
    Ui.type(config, R.id.edt_cctv_host_ip, "192.168.1.64");
    Ui.type(config, R.id.edt_cctv_password, "cam9000");
    Ui.click(config, R.id.btn_cctv_config_submit);
    Ui.await(() -> config.getString(R.string.cctv_details_added_successfully_txt).equals(Ui.lastToast()));
    // The server stores exactly the IP and password typed.
    JsonObject cctv = Phone.server().state().getAsJsonObject("cctv");
    assertEquals("192.168.1.64", cctv.get("settings_cctv_ip").getAsString());
    assertEquals("cam9000", cctv.get("settings_cctv_password").getAsString());
  }

  @Test
  public void cctvTabNeedsCompanySettingsValidAddressAndServerConsent() {
    Activity mainLogin = Ui.launch();
    // The CCTV address is emptied on the server before sign-in, so the configuration screen shows
    // only three tabs.
    Phone.server().state().getAsJsonObject("cctv").addProperty("settings_cctv_ip", "");
    assertEquals(3, tabTitles(signIn(loginScreen(mainLogin), Flows.TRANSPORTER_PASSWORD)).size());

    TransporterConfigurationActivity config = Flows.transporterLogin();
    ((ViewPager) config.findViewById(R.id.viewPager)).setCurrentItem(3);
    idle(0);
    // An address with three parts is refused on the field without a request.
    Ui.type(config, R.id.edt_cctv_host_ip, "192.168.1");
    Ui.click(config, R.id.btn_cctv_config_submit);
    assertEquals(config.getString(R.string.enter_valid_ip), Ui.error(config, R.id.edt_cctv_host_ip));
    Ui.type(config, R.id.edt_cctv_host_ip, "192.168.1.64");
    // As in the vehicle test, the changed server IMEI makes the server refuse, and the stored
    // address stays 127.0.0.1.
    Phone.server().state().getAsJsonObject("vehicle").addProperty("vehicle_imei", "490154203237518");
    Ui.click(config, R.id.btn_cctv_config_submit);
    Ui.await(() -> "No vehicle has this IMEI".equals(Ui.lastToast()));
    assertEquals("127.0.0.1", Phone.server().state().getAsJsonObject("cctv").get("settings_cctv_ip").getAsString());
  }

  // duty on/off

  @Test
  public void dutyOnTracksTheVehicleToTheServerAndOffStopsIt() throws InterruptedException {
    Activity main = Flows.configuredMainLogin();
    Application app = main.getApplication();
    // The configured start is on duty, so the first toggle turns duty off; clearing the queue
    // leaves only what the second toggle starts.
    Ui.click(main, R.id.offduty_switch);
    shadowOf(app).clearStartedServices();
    Ui.click(main, R.id.offduty_switch);
    assertTrue(TSBAppSession.getInstance().getValueBoolean(main, "IS_ON_DUTY"));
    assertEquals(Arrays.asList(TRACKING), startedServices(app));

    // the system runs the started services, on a phone with a compass
    SensorManager sensors = app.getSystemService(SensorManager.class);
    // The sensor is added before the services are created, so it exists when they look for
    // sensors; the event sent below reaches only listeners already registered.
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    ServiceController<SignalGeneratorService> generator = Robolectric.buildService(SignalGeneratorService.class).create();
    ServiceController<SignalSenderService> sender = Robolectric.buildService(SignalSenderService.class).create();
    // The GSM strength is set before any packet is built, so the first packet carries it.
    shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder()
        .setCellSignalStrengths(List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).build())).build());
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] {123.4f, 0, 0}).build());
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(25.2101);
    fix.setLongitude(55.2752);
    // The server status turns green before any location is given, so the location fix comes later.
    Ui.await(() -> "green_led_anim".equals(led(main, R.id.img_server_status)));
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    idle(0);
    for (int id : LEDS) assertEquals("green_led_anim", led(main, id));
    // the tracking loops' waits (60 s not moving, 10 s on an empty queue) pass
    AppDatabase db = AppDatabase.getInstance(app);
    // wake interrupts the generator loop on each poll, cutting its waits short, until a stored
    // packet holds the fix's latitude.
    Ui.await(() -> wake(KeyConstants.signalGeneratorThread)
        && db.signalListDao().getSignal().stream().anyMatch(r -> r.getSignalLive().contains("25.2101,N")));
    // then speed 0, the heading, 0 satellites and the GSM strength (rssi -75 dBm: 19)
    Ui.await(() -> wake(KeyConstants.sendingThread) && packetWith("25.2101,N,55.2752,E,0,123,0,19,"));
    // The local queue empties once the sender has delivered every stored packet.
    Ui.await(() -> db.signalListDao().getSignalCount() == 0);

    // The activity manager is told both services are running, so turning duty off below finds and
    // stops them.
    List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
    for (String name : TRACKING) {
      running.add(new ActivityManager.RunningServiceInfo());
      running.get(running.size() - 1).service = new ComponentName(app, name);
    }
    shadowOf(main.getSystemService(ActivityManager.class)).setServices(running);
    Ui.click(main, R.id.offduty_switch);
    assertFalse(TSBAppSession.getInstance().getValueBoolean(main, "IS_ON_DUTY"));
    // Each call removes one entry from the stopped-service queue, so the services must stop in
    // TRACKING order.
    assertEquals(TRACKING[0], shadowOf(app).getNextStoppedService().getComponent().getClassName());
    assertEquals(TRACKING[1], shadowOf(app).getNextStoppedService().getComponent().getClassName());
    // The battery-low broadcast is sent while the services are still alive, so their generator may
    // react before the services are destroyed.
    app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
    idle(0);
    generator.destroy();
    sender.destroy();
    // The thread references are copied before waiting, so the check uses these threads even if the
    // statics change.
    Thread loop = KeyConstants.signalGeneratorThread, sending = KeyConstants.sendingThread;
    Ui.await(() -> !wake(loop) && !wake(sending)); // off duty, the loops end
    int stored = db.signalListDao().getSignalCount();
    Thread.sleep(6000); // the battery-low alert repeats every 5 s while its generator lives
    // No new rows after 6 s shows the repeating battery-low alert has stopped.
    assertEquals(stored, db.signalListDao().getSignalCount());
    fix.setLatitude(25.3);
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    idle(0);
    // The stored latitude keeps the first fix's value after the new fix at 25.3.
    assertEquals("25.2101", CommonLocation.getCurrentLattitude(app)); // GPS no longer feeds the stopped service
    for (int id : LEDS) assertEquals("greyled", led(main, id));
  }

  // hidden transporter-login re-show

  @Test
  public void holdingTheSchoolLogoFiveSecondsShowsTransporterLoginAgain() {
    Activity main = Flows.configuredMainLogin();
    View logo = main.findViewById(R.id.school_logo_img);
    View tmLogin = main.findViewById(R.id.btn_tm_login);
    assertEquals(View.GONE, tmLogin.getVisibility());
    // A 1 s press followed by release must not trigger, even after a further 5 s.
    touch(logo, MotionEvent.ACTION_DOWN);
    idle(1000);
    touch(logo, MotionEvent.ACTION_UP);
    idle(5000);
    assertEquals(View.GONE, tmLogin.getVisibility());
    touch(logo, MotionEvent.ACTION_DOWN);
    // Held down for 4900 ms nothing happens yet; after 200 ms more, 5100 ms in all, the button
    // appears with the one-time access toast.
    idle(4900);
    assertEquals(View.GONE, tmLogin.getVisibility());
    idle(200);
    assertEquals(View.VISIBLE, tmLogin.getVisibility());
    assertEquals(main.getString(R.string.transport_manger_one_time_access_activated_txt), Ui.lastToast());
    // The re-shown button must now open transporter login.
    loginScreen(main);
  }

  // helpers

  private static void idle(long ms) {
    // Advances the main looper's clock by ms and runs every task due by then; idle(0) runs only
    // work that is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static Spinner spinner(Activity a, int id) {
    return a.findViewById(id);
  }

  private static void select(Activity a, int id, int position) {
    spinner(a, id).setSelection(position);
    // Runs the selection callback the spinner posts.
    idle(0);
  }

  private static String led(Activity a, int id) {
    // Gives the resource entry name of the drawable the image was made from, so tests compare
    // names such as "greyled" instead of ids.
    return a.getResources().getResourceEntryName(shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
  }

  private static void touch(View v, int action) {
    // Zero times and coordinates; only the action matters to the hold detection.
    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
  }

  private static Intent startedForResult(Activity a, String action) {
    // Removes entries from the started-for-result queue until one has the action, so entries
    // before it are lost.
    for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
      if (action.equals(i.intent.getAction())) return i.intent;
    }
    throw new AssertionError("not started: " + action);
  }

  private static List<String> startedServices(Application app) {
    List<String> names = new ArrayList<>();
    // Empties the started-service queue and keeps the class names in start order.
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
    return names;
  }

  private static List<String> tabTitles(TransporterConfigurationActivity config) {
    TabLayout tabs = config.findViewById(R.id.tabLayout);
    List<String> titles = new ArrayList<>();
    // String.valueOf turns a tab without text into "null".
    for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
    return titles;
  }

  /** Cuts the thread's current wait short; true while it runs. */
  private static boolean wake(Thread t) {
    // Used inside Ui.await conditions, so every poll interrupts again; a null thread counts as not
    // running.
    if (t != null) t.interrupt();
    return t != null && t.isAlive();
  }

  private static boolean packetWith(String part) {
    // The packet list is locked while it is scanned, so a concurrent add cannot disturb the
    // iteration.
    synchronized (Phone.server().packets()) {
      for (String p : Phone.server().packets()) if (p.contains(part)) return true;
    }
    return false;
  }

  private static JsonObject user(String id) {
    // Scans the server's users under its state lock and throws if the id is absent.
    synchronized (Phone.server().state()) {
      for (JsonElement u : Phone.server().state().getAsJsonArray("users")) {
        if (u.getAsJsonObject().get("user_id").getAsString().equals(id)) return u.getAsJsonObject();
      }
    }
    throw new AssertionError("no user " + id);
  }

  /** Main login → transporter login. */
  private static TransporterLoginActivity loginScreen(Activity mainLogin) {
    // The main login's transporter button opens transporter login.
    Ui.click(mainLogin, R.id.btn_tm_login);
    return Ui.next(mainLogin, TransporterLoginActivity.class);
  }

  private static TransporterConfigurationActivity signIn(TransporterLoginActivity login, String password) {
    // Always uses the transporter user name; only the password varies.
    Ui.type(login, R.id.edt_tm_user_name, Flows.TRANSPORTER);
    Ui.type(login, R.id.edt_tm_password, password);
    Ui.click(login, R.id.btn_tm_login);
    return Ui.next(login, TransporterConfigurationActivity.class);
  }

  /** The 5 s hold on the school logo that brings back transporter login on a configured vehicle. */
  private static Activity reshowTransporterLogin(Activity main) {
    // Only ACTION_DOWN is sent, so the hold is never released; idling exactly 5000 ms is enough
    // here.
    touch(main.findViewById(R.id.school_logo_img), MotionEvent.ACTION_DOWN);
    idle(5000);
    return main;
  }

  /** Forgot password with this e-mail, then the offered reset screen. */
  private static ResetPasswordActivity openReset(TransporterLoginActivity login, String email) {
    Ui.click(login, R.id.txt_forgot_pass);
    Dialog forgot = ShadowDialog.getLatestDialog();
    ((TextView) forgot.findViewById(R.id.edt_email)).setText(email);
    forgot.findViewById(R.id.btn_sendmail).performClick();
    // The server's answer shows as an AlertDialog, which is awaited before its positive button is
    // pressed.
    Ui.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    return Ui.next(login, ResetPasswordActivity.class);
  }

  private static void submitReset(ResetPasswordActivity reset, String token, String password) {
    Ui.type(reset, R.id.edt_token, token);
    Ui.type(reset, R.id.edt_newpassword, password);
    // The confirm field repeats the password, so only the token decides the result.
    Ui.type(reset, R.id.edt_conf_password, password);
    Ui.click(reset, R.id.btn_reset_password);
  }

  /** Asia → its packages; returns Singapore (second). */
  private static MapPackage openSingapore(ListView maps) {
    // Position 0 of the top list opens Asia; the adapter then holds its packages, and item 1 is
    // Singapore.
    maps.performItemClick(null, 0, 0);
    idle(0);
    return (MapPackage) maps.getAdapter().getItem(1);
  }
}
