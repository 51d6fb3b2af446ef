/*
 * Robolectric tests of the driver's session: picking a driver and logging in by password or by NFC
 * card, choosing a trip within its start window, resuming or clearing a started trip when the app
 * restarts, and logging out. Before each test the default time zone is shifted so that the local
 * clock reads close to noon, and it is put back afterwards. The tests drive screens through Flows
 * and Ui and check results in three places: the TSBAppSession preferences, the local database and
 * the server state from Phone.server(). Card swipes are delivered as NFC tag intents to the
 * activity in front, and an expected launch is checked from its intent alone.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_login.DriverLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Driver session jobs: driver login by password or card, trip choice, unfinished trips, logout. */
@RunWith(RobolectricTestRunner.class)
public class DriverSessionJobsTest {

  /**
   * Read once when the class loads, before any test shifts it, so localTime restores the zone the
   * run began with.
   */
  private static final TimeZone ZONE = TimeZone.getDefault();

  /**
   * The phone's (and the server stand-in's) clock reads about midday, whatever the hour here:
   * trip times are "HH:mm" of one day, so late in the evening no start window would fit.
   */
  @Before
  public void midday() {
    // The minute of the day in UTC, from 0 to 1439.
    long minutes = (System.currentTimeMillis() / 60_000) % (24 * 60);
    // The minutes to add to UTC to reach 12:00, wrapped into 0 to 1439 and then into -719 to 720.
    // For example, at 20:30 UTC minutes is 1230, and offset is (720 - 1230 + 1440) % 1440 = 930,
    // which becomes -510: the zone is GMT-08:30 and the local time is 12:00.
    long offset = (12 * 60 - minutes + 24 * 60) % (24 * 60);
    if (offset > 12 * 60) offset -= 24 * 60;
    long abs = Math.abs(offset);
    // A custom GMT+hh:mm or GMT-hh:mm id is built with US digits; date formats created later in
    // the test, such as those in startedTrip, use this zone.
    TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", abs / 60, abs % 60)));
  }

  @After
  public void localTime() {
    TimeZone.setDefault(ZONE);
  }

  @Test
  public void driverPickedInFindDialogLogsInWithMobileAndIsWelcomed() {
    // Typing yus in the find dialog filters the driver list, and tapping its first row moves the
    // picker to page 2, the driver whose password is then entered.
    DriverLoginActivity login = Flows.driverLoginScreen();
    ViewPager picker = login.findViewById(R.id.picker);
    picker.findViewById(R.id.img_driver_profile).performClick();
    Dialog find = ShadowDialog.getLatestDialog();
    ((EditText) find.findViewById(R.id.edt_driver_name)).setText("yus");
    tapRow(find.findViewById(R.id.rcy_driver_list), 0, R.id.linear_main_driver_list);
    assertEquals(2, picker.getCurrentItem());

    Ui.type(login, R.id.driver_password_edt, "Yusuf@123");
    Ui.click(login, R.id.btn_driverdashboard_login);
    DriverDashboardActivity dashboard = Ui.next(login, DriverDashboardActivity.class);

    // A successful login stores the driver's id and mobile, records last_login on the server,
    // greets the driver aloud by name, and lists two trips.
    assertEquals("203", pref("DRIVER_ID"));
    assertEquals("+971501110203", pref("DRIVER_MOBILE"));
    assertFalse(driver("203").get("last_login").getAsString().isEmpty());
    assertTrue(Ui.spoken().get(0).endsWith(" Yusuf"));
    assertEquals(2, tripCount(dashboard));
    assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("Yusuf@123"))); // kept out of the device log
  }

  // Driver login rules: empty and wrong password; offline the cached list is shown but login needs the network
  @Test
  public void driverLoginValidatesRejectsAndFallsBackToTheCachedList() {
    DriverLoginActivity login = Flows.driverLoginScreen();
    // A password of only spaces counts as empty and puts an error on the field.
    Ui.type(login, R.id.driver_password_edt, "  ");
    Ui.click(login, R.id.btn_driverdashboard_login);
    assertEquals(login.getString(R.string.please_enter_password),
        ((EditText) login.findViewById(R.id.driver_password_edt)).getError().toString());

    // A wrong password ends in the server's refusal toast, and no last_login is written for driver
    // 201.
    Ui.type(login, R.id.driver_password_edt, "Ravi@321");
    Ui.click(login, R.id.btn_driverdashboard_login);
    Ui.await(() -> "Wrong credentials provided".equals(Ui.lastToast()));
    assertFalse(driver("201").has("last_login"));

    ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, going back to main login and in again still shows three drivers in
    // the picker, but a login attempt only toasts that the network is unavailable.
    shadowOf(cm).setActiveNetworkInfo(null);
    login.onBackPressed();
    Activity mainLogin = Ui.next(login, MainLoginActivity.class);
    Ui.click(mainLogin, R.id.btn_driver_login);
    DriverLoginActivity offline = Ui.next(mainLogin, DriverLoginActivity.class);
    assertEquals(3, ((ViewPager) offline.findViewById(R.id.picker)).getAdapter().getCount());
    Ui.type(offline, R.id.driver_password_edt, Flows.RAVI_PASSWORD);
    Ui.click(offline, R.id.btn_driverdashboard_login);
    assertEquals(offline.getString(R.string.network_is_not_available), Ui.lastToast());
  }

  @Test
  public void driverLogsInWithCardOnDriverLogin() {
    DriverLoginActivity login = Flows.driverLoginScreen();
    swipe(login, "0102030405"); // a card of no driver is refused aloud
    Ui.await(() -> Ui.spoken().contains("This card is not registered to a driver"));
    // The second card matches driver 202: its UID becomes the stored password and the card-login
    // flag is set.
    swipe(login, "04E5F6A7B8");
    DriverDashboardActivity dashboard = Ui.next(login, DriverDashboardActivity.class);

    assertEquals("202", pref("DRIVER_ID"));
    assertEquals("04E5F6A7B8", pref("DRIVER_PASSWORD"));
    assertTrue(TSBAppSession.getInstance().getValueBoolean(dashboard, "IS_DRIVER_CARD_LOGGEDIN"));
    assertFalse(driver("202").get("last_login").getAsString().isEmpty());
    // Index 1 holds the welcome, after the refusal spoken at index 0.
    assertTrue(Ui.spoken().get(1).endsWith(" Maria"));
    // the server's start window comes with the card login: a trip due in 10 minutes opens
    tapTrip(dashboard, 0);
    Ui.click(dashboard, R.id.btn_trip_continue);
    started(dashboard, DriverMapDashboardActivity.class);
  }

  // Card login on main login: the swiped card is sent; a failure hides the progress and says why
  @Test
  public void cardLoginOnMainLoginSendsTheCardAndReportsFailures() {
    DriverLoginActivity login = Flows.driverLoginScreen();
    login.onBackPressed();
    MainLoginActivity mainLogin = Ui.next(login, MainLoginActivity.class);

    // The users array is taken out and replaced with an empty object, so the login request gets no
    // answer; the original array is put back before the next swipes.
    JsonElement users = Phone.server().state().remove("users");
    Phone.server().state().add("users", new JsonObject()); // the server fails, no answer
    swipe(mainLogin, "04A1B2C3D4");
    String regret = "We regret for the inconvenience. Please try after some time";
    Ui.await(() -> regret.equals(Ui.lastToast()));
    Dialog progress = ShadowDialog.getLatestDialog();
    // The progress dialog shown for the request must be a TransparentProgressDialog that is no
    // longer showing.
    assertTrue(progress instanceof TransparentProgressDialog && !progress.isShowing());
    Phone.server().state().add("users", users);

    // An unknown card is both toasted and spoken.
    swipe(mainLogin, "0102030405");
    Ui.await(() -> "This card is not registered to a driver".equals(Ui.lastToast()));
    assertTrue(Ui.spoken().contains("This card is not registered to a driver"));

    swipe(mainLogin, "04A1B2C3D4");
    DriverDashboardActivity dashboard = Ui.next(mainLogin, DriverDashboardActivity.class);
    assertEquals("201", pref("DRIVER_ID"));
    assertEquals("04A1B2C3D4", pref("DRIVER_PASSWORD"));
    // The card login also records the app version on the driver's server entry.
    assertEquals("1.0.7", driver("201").get("app_version").getAsString());
    tapTrip(dashboard, 0);
    Ui.click(dashboard, R.id.btn_trip_continue);
    started(dashboard, DriverMapDashboardActivity.class);
  }

  // Card login gates: driver card setting (known only from the driver list) and subscription plan
  @Test
  public void cardSwipesNeedDriverCardsAndTheSubscriptionPlan() {
    MainLoginActivity mainLogin = (MainLoginActivity) Flows.configuredMainLogin();
    swipe(mainLogin, "04A1B2C3D4");
    // The swipe is refused aloud, with the driver-card text as the first thing spoken.
    assertEquals(mainLogin.getString(R.string.driver_card_not_enabled_txt), Ui.spoken().get(0));

    // Subscription plan 2 is set on the server before the driver list loads; once the picker has
    // an adapter, the swipe is refused with the subscription text, nothing is started, and no
    // login is recorded.
    Phone.server().state().getAsJsonObject("company").addProperty("subscription_plan", 2);
    Ui.click(mainLogin, R.id.btn_driver_login);
    DriverLoginActivity login = Ui.next(mainLogin, DriverLoginActivity.class);
    Ui.await(() -> ((ViewPager) login.findViewById(R.id.picker)).getAdapter() != null);
    swipe(login, "04A1B2C3D4");
    assertEquals(login.getString(R.string.swipe_subscription_plan_txt), Ui.spoken().get(1));
    assertTrue(shadowOf(login).getNextStartedActivity() == null);
    assertFalse(driver("201").has("last_login"));
  }

  @Test
  public void driverChoosesScheduledTripAndItsManifestIsFetched() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // Continuing with trip 0 stores TRIP_ID 401 with type scheduled and fills the local database
    // with its four students; the STUDENT preference holds text naming Greenfield.
    tapTrip(dashboard, 0);
    Ui.click(dashboard, R.id.btn_trip_continue);
    Ui.next(dashboard, DriverMapDashboardActivity.class);

    assertEquals("401", pref("TRIP_ID"));
    assertEquals("scheduled", pref("TRIP_TYPE"));
    assertEquals(4, AppDatabase.getInstance(dashboard).studentListDao().getStudentCount());
    assertTrue(pref("STUDENT").contains("Greenfield"));
  }

  // Trip choice rules: a trip must be chosen; the refresh re-logs in and brings the server's start window;
  // outside it the times are told; instant and shuttle trips (here by trip card) fetch their route
  @Test
  public void tripChoiceRulesRefreshWindowAndTripCard() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // Continue with no trip selected is refused with a toast.
    Ui.click(dashboard, R.id.btn_trip_continue);
    assertEquals(dashboard.getString(R.string.please_select_trip), Ui.lastToast());

    JsonObject company = Phone.server().state().getAsJsonObject("company");
    // With a 5-minute window, refreshed into DURATION_ALLOWED_TO_TRIP_START, trip 0 is refused
    // with a message that begins with trip_continuation_msg1, and nothing is started.
    company.addProperty("settings_duration_allowed_totrip_start", 5);
    Ui.click(dashboard, R.id.img_refresh);
    Ui.await(() -> TSBAppSession.getInstance().getValueInt(dashboard, "DURATION_ALLOWED_TO_TRIP_START") == 5);
    tapTrip(dashboard, 0);
    Ui.click(dashboard, R.id.btn_trip_continue);
    assertTrue(Ui.lastToast().startsWith(dashboard.getString(R.string.trip_continuation_msg1)));
    assertTrue(shadowOf(dashboard).getNextStartedActivity() == null);

    // With a 30-minute window an unknown card is refused as invalid, and card 04A10404 opens trip
    // 404, whose route answer stored in INSTANT_TRIP_RESPONSE contains 25.2285.
    company.addProperty("settings_duration_allowed_totrip_start", 30);
    Ui.click(dashboard, R.id.img_refresh);
    Ui.await(() -> TSBAppSession.getInstance().getValueInt(dashboard, "DURATION_ALLOWED_TO_TRIP_START") == 30);
    swipe(dashboard, "0102030405");
    assertEquals(dashboard.getString(R.string.swiped_card_is_invalid_txt), Ui.lastToast());
    swipe(dashboard, "04A10404");
    Ui.next(dashboard, DriverMapDashboardActivity.class);
    assertEquals("404", pref("TRIP_ID"));
    assertTrue(pref("INSTANT_TRIP_RESPONSE").contains("25.2285"));
  }

  @Test
  public void unfinishedTripIsResumedOrClearedFromMainLogin() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    tapTrip(dashboard, 0);
    Ui.click(dashboard, R.id.btn_trip_continue);
    started(dashboard, DriverMapDashboardActivity.class);
    // The start is now and the scheduled end a minute ago; after a restart, Driver Login still
    // asks whether to continue, unlike a start from the day before in the next test.
    startedTrip(dashboard, new Date(), new Date(System.currentTimeMillis() - 60_000));

    Activity mainLogin = Ui.restart();
    Ui.click(mainLogin, R.id.btn_driver_login);
    // Continue reopens the map dashboard and leaves TRIP_STARTED set.
    ShadowDialog.getLatestDialog().findViewById(R.id.continue_trip_btn).performClick();
    started(mainLogin, DriverMapDashboardActivity.class);
    assertTrue(TSBAppSession.getInstance().getValueBoolean(dashboard, "TRIP_STARTED"));

    // On a second restart the dialog names the trip Route A; its driver login button clears
    // TRIP_STARTED and the stored students, and opens Driver Login.
    mainLogin = Ui.restart();
    Ui.click(mainLogin, R.id.btn_driver_login);
    Dialog clear = ShadowDialog.getLatestDialog();
    assertEquals("Route A", ((TextView) clear.findViewById(R.id.trip_name_tv)).getText().toString());
    clear.findViewById(R.id.driver_login_btn).performClick();
    Ui.next(mainLogin, DriverLoginActivity.class);
    assertFalse(TSBAppSession.getInstance().getValueBoolean(dashboard, "TRIP_STARTED"));
    assertEquals(0, AppDatabase.getInstance(dashboard).studentListDao().getStudentCount());
  }

  // A trip left from an earlier day is past its clear time and is dropped without asking
  @Test
  public void tripPastItsClearTimeIsClearedWithoutAsking() {
    Activity mainLogin = Flows.configuredMainLogin();
    // The start is 86,400,000 ms (one day) ago and the end is now; the restart alone clears
    // TRIP_STARTED, and Driver Login then opens with no dialog.
    startedTrip(mainLogin, new Date(System.currentTimeMillis() - 86_400_000L), new Date());
    mainLogin = Ui.restart();
    assertFalse(TSBAppSession.getInstance().getValueBoolean(mainLogin, "TRIP_STARTED"));
    Ui.click(mainLogin, R.id.btn_driver_login);
    Ui.next(mainLogin, DriverLoginActivity.class);
  }

  @Test
  public void driverLogsOutFromTheDrawerAfterConfirming() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // Back on the dashboard asks for confirmation; the negative button leaves the dashboard open.
    dashboard.onBackPressed();
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertFalse(dashboard.isFinishing());

    // Side-menu entry 7 asks with the do_you_want_to_logout text; the positive button finishes the
    // dashboard and starts Driver Login.
    tapRow(dashboard.findViewById(R.id.rcy_sidemenu), 7, R.id.linear_main_navigation_item);
    confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(dashboard.getString(R.string.do_you_want_to_logout), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.next(dashboard, DriverLoginActivity.class);
    assertTrue(dashboard.isFinishing());
  }

  // ---- helpers ----

  /** An NFC card with this UID (hex) held to the activity in front. */
  private static void swipe(Activity activity, String uid) {
    // Each two hex digits make one byte, so 04E5F6A7B8 becomes the five bytes 0x04, 0xE5, 0xF6,
    // 0xA7 and 0xB8; an odd last digit would be dropped.
    byte[] id = new byte[uid.length() / 2];
    for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
    // The mock tag carries only its id, with no technologies; it arrives through onNewIntent as a
    // tag-discovered intent, and idling the looper lets the activity's reaction finish before the
    // method returns.
    Intent tag = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
        .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, new int[0], new Bundle[0], 0L));
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tag);
    shadowOf(Looper.getMainLooper()).idle();
  }
  /** Waits for the activity to start one of this class, without bringing it up. */
  private static void started(Activity from, Class<? extends Activity> expected) {
    // A one-element array lets the lambda keep the intent it found; getNextStartedActivity removes
    // the intent it returns, so the intent is read once, and only its class name is compared.
    Intent[] next = new Intent[1];
    Ui.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    assertEquals(expected.getName(), next[0].getComponent().getClassName());
  }

  private static void tapRow(RecyclerView list, int position, int rowId) {
    // Clicks the child rowId inside the row at position, then idles the main looper so that posted
    // work has run.
    Ui.row(list, position).findViewById(rowId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void tapTrip(DriverDashboardActivity dashboard, int position) {
    tapRow(dashboard.findViewById(R.id.rcy_trip_selection), position, R.id.linear_main_trip_selection);
  }

  private static int tripCount(DriverDashboardActivity dashboard) {
    // Counts the trip list's items; the adapter must already be set.
    return ((RecyclerView) dashboard.findViewById(R.id.rcy_trip_selection)).getAdapter().getItemCount();
  }

  /** The state a trip started on {@code started} leaves, with the given scheduled end. */
  private static void startedTrip(Context context, Date started, Date end) {
    // Writes the session keys that a started trip leaves: the start date as yyyy-MM-dd, the actual
    // start as a 12-hour time with AM or PM, and the scheduled end as 24-hour HH:mm, each
    // formatted in the zone set by midday.
    TSBAppSession session = TSBAppSession.getInstance();
    session.updateValue(context, "TRIP_STARTED", true);
    session.updateValue(context, "TRIP_START_DATE", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(started));
    session.updateValue(context, "TRIP_ACTUAL_START_TIME", new SimpleDateFormat("hh:mm a", Locale.US).format(started));
    session.updateValue(context, "TRIP_END_TIME", new SimpleDateFormat("HH:mm", Locale.US).format(end));
  }

  private static String pref(String key) {
    // Reads through the application context, so it works without a screen in hand.
    return TSBAppSession.getInstance().getValue(RuntimeEnvironment.getApplication(), key);
  }

  private static JsonObject driver(String id) {
    // Searches the users for a matching user_id string; a missing id fails the test with an
    // AssertionError that names it.
    for (JsonElement u : Phone.server().state().getAsJsonArray("users")) {
      if (id.equals(u.getAsJsonObject().get("user_id").getAsString())) return u.getAsJsonObject();
    }
    throw new AssertionError("no user " + id);
  }
}
