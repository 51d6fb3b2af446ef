/*
 * Robolectric tests that drive the driver console's self-service screens through their real views.
 * Each test checks the outcome in two places: the fake server's JSON state from Phone.server(),
 * and the values the app keeps through TSBAppSession. Screens are reached by tapping drawer or
 * settings rows by position, and every tap or dialog click idles the main looper so posted
 * handlers and activity starts have run before anything is asserted. Results that arrive
 * asynchronously are polled with Ui.await before being read. The assertions depend on seeded data:
 * user 201, vehicle 301 and trip 401.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.about_us.AboutUsActivity;
import com.torvobex.transportcompany.driverconsole.activities.change_language.ChangeLanguageActivity;
import com.torvobex.transportcompany.driverconsole.activities.change_password.ChangePasswordActivity;
import com.torvobex.transportcompany.driverconsole.activities.country_code.CountryCodeActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_login.DriverLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_profile.DriverProfileActivity;
import com.torvobex.transportcompany.driverconsole.activities.fuel_expenses.FuelExpenseActivity;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.voice_over.Voice_OverActivity;
import com.torvobex.transportcompany.driverconsole.services.FirebaseNotificationService;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceJobsTest {

  // ---- one test per job ----

  @Test
  public void fuelExpenseFromDashboardDrawerIsSavedOnServer() {
    // The dashboard drawer opens the fuel screen at row 1, while the map dashboard's drawer opens
    // it at row 9 (see the map-drawer test).
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    tapRow(dashboard, R.id.rcy_sidemenu, 1);
    FuelExpenseActivity fuel = Ui.next(dashboard, FuelExpenseActivity.class);
    Ui.type(fuel, R.id.edt_fuel_amount, "250.5");
    Ui.type(fuel, R.id.edt_quantity_ltrs, "40");
    Ui.type(fuel, R.id.edt_odometer_reading, "120345");
    Ui.click(fuel, R.id.btn_trip_continue);
    // Saving is asynchronous, so the test waits for the screen to finish. Reading the toast or the
    // server state any earlier would find neither the message nor the saved entry.
    Ui.await(fuel::isFinishing);
    assertEquals("Fuel expense saved", Ui.lastToast());
    // Index 0 is the new entry because the key is absent until a save happens, as the map-drawer
    // test shows. The vehicle id is never typed, so it must come from the logged-in driver.
    JsonObject saved = Phone.server().state().getAsJsonArray("fuel_expenses").get(0).getAsJsonObject();
    assertEquals("301", saved.get("vehicle_id").getAsString());
    // A delta of 0 demands an exact match, which holds because "250.5" parses to that exact
    // double.
    assertEquals(250.5, saved.get("amount").getAsDouble(), 0);
    assertEquals(40, saved.get("quantity").getAsDouble(), 0);
    assertEquals(120345, saved.get("current_odometer_reading").getAsDouble(), 0);
  }

  @Test
  public void driverProfileIsShownVerifiedEditedAndSaved() {
    DriverProfileActivity profile = settingsScreen(0, DriverProfileActivity.class);
    // The profile fills its fields only after it loads from the server, so the fields are empty if
    // read right after the screen opens.
    Ui.await(() -> Ui.text(profile, R.id.edt_first_name).equals("Ravi"));
    assertEquals("ravi.driver@greenfield.example", Ui.text(profile, R.id.edt_email));
    assertEquals("IN", Ui.text(profile, R.id.edt_country_code));
    assertEquals("DRV-201", Ui.text(profile, R.id.txt_internal_number));

    // e-mail verification: a code is requested, then the token is entered
    Ui.click(profile, R.id.txt_verified_email_status);
    // The first submit asks the server for a code. The test waits for the success toast so that
    // email_verification_code exists in the state before it is read back and typed as the token.
    dialogClick(R.id.btn_submit);
    Ui.await(() -> Ui.lastToast() != null && Ui.lastToast().equals(profile.getString(R.string.email_send_successfully)));
    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_token)).setText(user("201", "email_verification_code"));
    dialogClick(R.id.btn_submit);
    Ui.await(() -> user("201", "user_email_verification").equals("Verified"));

    // edit: last name, nationality from the country picker, a new photo from the camera
    Ui.type(profile, R.id.edt_last_name, "Sharma");
    Ui.click(profile, R.id.edt_country_code);
    CountryCodeActivity countries = Ui.next(profile, CountryCodeActivity.class);
    tapRow(countries, R.id.rcy_country_list, 1);
    // Robolectric does not pass results between activities on its own. This hands the picker's
    // result code and intent to the profile, as onActivityResult would receive them. Row 1 yields
    // "AU", as the next assertion checks.
    shadowOf(profile).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(),
        shadowOf(countries).getResultIntent());
    assertEquals("AU", Ui.text(profile, R.id.edt_country_code));
    Ui.click(profile, R.id.rl_profile_pic);
    dialogClick(R.id.btn_camera);
    // Without an output URI, ACTION_IMAGE_CAPTURE returns its thumbnail as a Bitmap under the
    // "data" extra, so the reply below imitates that with a 40×40 bitmap.
    Intent camera = shadowOf(profile).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    Bundle photo = new Bundle();
    photo.putParcelable("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
    shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtras(photo));

    Ui.click(profile, R.id.btn_upload);
    Ui.await(profile::isFinishing);
    assertEquals("Sharma", user("201", "user_last_name"));
    assertEquals("AU", user("201", "user_nationality"));
    String picture = user("201", "user_profile_pic");
    // The uploaded path must start with the prefix that contains the user id. The file stored at
    // that path must be non-empty, and the same path must also be kept locally as
    // DRIVER_PROFILE_PIC.
    assertTrue(picture.startsWith("uploads/101/users/201_"));
    assertTrue(Phone.server().file(picture).length > 0);
    assertEquals(picture, pref(profile, "DRIVER_PROFILE_PIC"));
  }

  @Test
  public void changedPasswordIsTheOneThatLogsIn() {
    ChangePasswordActivity change = settingsScreen(1, ChangePasswordActivity.class);
    Ui.type(change, R.id.et_oldpass, Flows.RAVI_PASSWORD);
    Ui.type(change, R.id.et_newpass, "Ravi@456");
    Ui.type(change, R.id.et_resetpass, "Ravi@456");
    Ui.click(change, R.id.btn_sumit);
    Ui.await(change::isFinishing);
    assertEquals("Password changed successfully", Ui.lastToast());
    assertEquals("Ravi@456", user("201", "password"));
    assertEquals("Ravi@456", pref(change, "DRIVER_PASSWORD"));

    // Signing in again after a restart is the real check: signIn returns the dashboard that the
    // login opened, using the new password.
    signIn(driverLogin(Ui.restart()), "Ravi@456");
  }

  @Test
  public void arabicRestartsAtMainLoginInArabicWithTheDrawerOnTheRight() {
    ChangeLanguageActivity languages = settingsScreen(2, ChangeLanguageActivity.class);
    // Row 2 is Arabic. The stored code can be asserted right away because tapRow has already idled
    // the looper.
    tapRow(languages, R.id.rcy_language, 2);
    assertEquals("ar", pref(languages, "LANGUAGE_CODE"));
    MainLoginActivity main = Ui.next(languages, MainLoginActivity.class);
    assertTrue(languages.isFinishing());
    assertEquals("تسجيل دخول السائق", Ui.text(main, R.id.btn_driver_login));
    // The internet label is reached as child 1 of the status icon's parent, not looked up by its
    // own id.
    ViewGroup internetLight = (ViewGroup) main.findViewById(R.id.img_internet_status).getParent();
    assertEquals("الإنترنت", ((TextView) internetLight.getChildAt(1)).getText().toString());
    assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());

    DriverDashboardActivity dashboard = signIn(driverLogin(main), Flows.RAVI_PASSWORD);
    Ui.click(dashboard, R.id.toolbar_navicon_iv);
    DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
    // Thirty steps of 20 ms each advance the looper by 600 ms. Calling computeScroll on each step
    // pushes the drawer's settle animation forward, because no drawing pass calls it here.
    for (int frame = 0; frame < 30; frame++) { // nothing draws here: run the drawer's slide frames
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      drawer.computeScroll();
    }
    // Gravity.RIGHT is absolute, so this shows that under RTL the drawer opens on the right side
    // and not the left.
    assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
  }

  @Test
  public void voiceOverSwitchesAreStoredAndAnnouncementsFollowThem() {
    Voice_OverActivity voice = settingsScreen(3, Voice_OverActivity.class);
    SwitchCompat navigation = voice.findViewById(R.id.switchcompat_navigation);
    SwitchCompat board = voice.findViewById(R.id.switchcompat_boardunboard);
    SwitchCompat birthday = voice.findViewById(R.id.switchcompat_birthday);
    SwitchCompat next = voice.findViewById(R.id.switchcompat_nextdestination);
    // All four announcements start switched on. Clicking a switch writes its stored flag at once,
    // so the flags can be read back without leaving the screen.
    assertTrue(navigation.isChecked() && board.isChecked() && birthday.isChecked() && next.isChecked());
    navigation.performClick();
    birthday.performClick();
    assertFalse(prefBoolean(voice, "NAVIGATION_SETTING"));
    assertFalse(prefBoolean(voice, "BIRTHDAY_SETTING"));
    assertTrue(prefBoolean(voice, "BOARDUNBOARD_SETTING"));
    assertTrue(prefBoolean(voice, "NEXT_DESTINATION_SETTING"));

    // the welcome on driver login is a navigation announcement: heard at the first login only
    int welcomes = welcomesSpoken();
    assertTrue(welcomes > 0);
    signIn(driverLogin(Ui.restart()), Flows.RAVI_PASSWORD);
    assertEquals(welcomes, welcomesSpoken());
  }

  @Test
  public void pushSwitchIsStoredAndTheMessagingServiceFollowsIt() {
    DriverMapDashboardActivity map = settings();
    RecyclerView list = map.findViewById(R.id.rcy_settings);
    // Settings position 4 is the push row. findViewHolderForAdapterPosition returns null for an
    // unbound position, so the list must already be laid out.
    assertTrue(pushSwitch(list).isChecked());
    tapRow(map, R.id.rcy_settings, 4);
    assertFalse(pushSwitch(list).isChecked());
    assertFalse(prefBoolean(map, "IS_PUSH_NOTIFICATION"));
    NotificationManager notifications = map.getSystemService(NotificationManager.class);
    // push() builds a fresh service for each message, so whether a notification is posted must
    // depend on the stored IS_PUSH_NOTIFICATION flag, not on state held by the service. Expected
    // counts are 0 when the switch is off and 1 after it is turned back on.
    push();
    assertEquals(0, shadowOf(notifications).size());

    tapRow(map, R.id.rcy_settings, 4);
    assertTrue(pushSwitch(list).isChecked());
    assertTrue(prefBoolean(map, "IS_PUSH_NOTIFICATION"));
    push();
    assertEquals(1, shadowOf(notifications).size());
  }

  @Test
  public void aboutUsShowsVersionAndServerPrivacyPageAndRateOpensTheStore() throws Exception {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    tapRow(dashboard, R.id.rcy_sidemenu, 2);
    AboutUsActivity about = Ui.next(dashboard, AboutUsActivity.class);
    String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
    // The release text must end with a space followed by the versionName that the package manager
    // reports.
    assertTrue(Ui.text(about, R.id.txt_releases_on).endsWith(" " + version));
    Spanned policy = (Spanned) ((TextView) about.findViewById(R.id.txt_previewpolicy)).getText();
    String url = policy.getSpans(0, policy.length(), URLSpan.class)[0].getURL();
    assertEquals(Phone.server().baseUrl() + "privacypolicy", url);
    // This makes a real HTTP fetch of the linked URL, so the fake server must be serving pages
    // while the test runs.
    try (InputStream page = new URL(url).openStream()) {
      assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy policy</h1>"));
    }
    Set<Integer> icons = new HashSet<>(); // four icons that tell the networks apart
    for (int id : new int[] {R.id.img_fb_share, R.id.img_google_share, R.id.img_linked_share, R.id.img_twitter_share}) {
      // Collecting the resource ids the drawables were created from into a set proves, when the
      // set has 4 entries, that no two share an image.
      icons.add(shadowOf(((ImageView) about.findViewById(id)).getDrawable()).getCreatedFromResId());
    }
    assertEquals(4, icons.size());
    about.findViewById(R.id.img_fb_share).performClick();
    Intent facebook = shadowOf(about).getNextStartedActivity();
    assertEquals(Uri.parse(about.getString(R.string.fb_link)), facebook.getData());

    // The dashboard is still alive beneath About. Row 3 opens no screen of the app; it fires an
    // ACTION_VIEW to the store page built from the package name.
    tapRow(dashboard, R.id.rcy_sidemenu, 3);
    Intent store = shadowOf(dashboard).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals(Uri.parse("market://details?id=" + dashboard.getPackageName()), store.getData());
  }

  // ---- rules and error paths ----

  @Test
  public void fuelExpenseFromMapDrawerNeedsEveryField() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    tapRow(map, R.id.rcy_sidemenu, 9);
    FuelExpenseActivity fuel = Ui.next(map, FuelExpenseActivity.class);
    Ui.click(fuel, R.id.btn_trip_continue);
    assertEquals(fuel.getString(R.string.enter_amount), Ui.error(fuel, R.id.edt_fuel_amount));
    Ui.type(fuel, R.id.edt_fuel_amount, "100");
    // A quantity made only of spaces is treated as missing.
    Ui.type(fuel, R.id.edt_quantity_ltrs, "  ");
    Ui.click(fuel, R.id.btn_trip_continue);
    assertEquals(fuel.getString(R.string.enter_quantity), Ui.error(fuel, R.id.edt_quantity_ltrs));
    Ui.type(fuel, R.id.edt_quantity_ltrs, "20");
    Ui.click(fuel, R.id.btn_trip_continue);
    assertEquals(fuel.getString(R.string.enter_odometer_reading), Ui.error(fuel, R.id.edt_odometer_reading));
    // The save is blocked on the device, so the state must lack the fuel_expenses key entirely,
    // not just hold an empty array.
    assertFalse(fuel.isFinishing());
    assertFalse(Phone.server().state().has("fuel_expenses"));
  }

  @Test
  public void profileNeedsAValidMobileAndTheRightVerificationCode() {
    DriverProfileActivity profile = settingsScreen(0, DriverProfileActivity.class);
    Ui.await(() -> Ui.text(profile, R.id.edt_first_name).equals("Ravi"));
    Ui.click(profile, R.id.txt_verified_email_status);
    dialogClick(R.id.btn_submit);
    // The first wait makes sure a code exists on the server. The second wait keeps setText from
    // landing on the progress dialog, where edt_token is not found.
    Ui.await(() -> !user("201", "email_verification_code").isEmpty());
    Ui.await(() -> { // the progress dialog stays the latest until the answer reaches the screen
      View token = ShadowDialog.getLatestDialog().findViewById(R.id.edt_token);
      return token != null && token.getVisibility() == View.VISIBLE;
    });
    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_token)).setText("000000x");
    dialogClick(R.id.btn_submit);
    Ui.await(() -> "We regret for the inconvenience. Please try after some time".equals(Ui.lastToast()));
    assertEquals("Not verified", user("201", "user_email_verification"));

    // "05011" fails the mobile check on the device. The upload is therefore never sent, and the
    // last-name edit is lost along with it: the stored value stays the seeded one.
    Ui.type(profile, R.id.edt_mobile_no, "05011");
    Ui.type(profile, R.id.edt_last_name, "Sharma");
    Ui.click(profile, R.id.btn_upload);
    assertEquals(profile.getString(R.string.enter_valid_number), Ui.error(profile, R.id.edt_mobile_no));
    assertFalse(profile.isFinishing());
    assertEquals("Kumar", user("201", "user_last_name"));
  }

  @Test
  public void passwordChangeNeedsMatchingNewPasswordsAndTheRightCurrentOne() {
    ChangePasswordActivity change = settingsScreen(1, ChangePasswordActivity.class);
    Ui.type(change, R.id.et_oldpass, Flows.RAVI_PASSWORD);
    Ui.type(change, R.id.et_newpass, "Ravi@456");
    Ui.type(change, R.id.et_resetpass, "Ravi@457");
    Ui.click(change, R.id.btn_sumit);
    // A mismatch between the new and retyped passwords is caught on the device as a field error,
    // before any request is made.
    assertEquals(change.getString(R.string.new_pass_and_retype_pass_does_not_match), Ui.error(change, R.id.et_resetpass));

    // The new-password field still holds "Ravi@456", so only the current and retyped fields are
    // changed. This lets the request reach the server, where the wrong current password is
    // rejected.
    Ui.type(change, R.id.et_oldpass, "Wrong@123");
    Ui.type(change, R.id.et_resetpass, "Ravi@456");
    Ui.click(change, R.id.btn_sumit);
    Ui.await(() -> "Current password is incorrect".equals(Ui.lastToast()));
    assertFalse(change.isFinishing());
    assertEquals(Flows.RAVI_PASSWORD, user("201", "password"));
    assertEquals(Flows.RAVI_PASSWORD, pref(change, "DRIVER_PASSWORD"));
  }

  @Test
  public void onlyEnglishAndArabicCanBeChosen() {
    ChangeLanguageActivity languages = settingsScreen(2, ChangeLanguageActivity.class);
    // Rows 1 and 3 each answer with the not-available toast only.
    for (int row : new int[] {1, 3}) {
      tapRow(languages, R.id.rcy_language, row);
      assertEquals(languages.getString(R.string.language_not_available_txt), Ui.lastToast());
    }
    // Row 0 starts no activity and stores no language code.
    tapRow(languages, R.id.rcy_language, 0);
    assertNull(shadowOf(languages).getNextStartedActivity());
    assertEquals("", pref(languages, "LANGUAGE_CODE"));
  }

  // ---- helpers ----
  /** Map dashboard drawer → settings. */
  private static DriverMapDashboardActivity settings() {
    // In the map dashboard's drawer, settings sits at row 10. tapRow idles afterwards, so the
    // settings list is bound before callers look up its rows.
    DriverMapDashboardActivity map = Flows.tripMap(401);
    tapRow(map, R.id.rcy_sidemenu, 10);
    return map;
  }

  /** The screen that settings row {@code row} opens. */
  private static <T extends Activity> T settingsScreen(int row, Class<T> screen) {
    // The rows used here are 0 for profile, 1 for password, 2 for language and 3 for voice over.
    // Row 4 is the push switch, which opens no screen.
    DriverMapDashboardActivity map = settings();
    tapRow(map, R.id.rcy_settings, row);
    return Ui.next(map, screen);
  }

  /** Main login → driver login, Ravi chosen. */
  private static DriverLoginActivity driverLogin(Activity main) {
    Ui.click(main, R.id.btn_driver_login);
    DriverLoginActivity login = Ui.next(main, DriverLoginActivity.class);
    ViewPager picker = login.findViewById(R.id.picker);
    // The driver pager fills in asynchronously. Item 0 can only be selected once the adapter holds
    // at least one driver.
    Ui.await(() -> picker.getAdapter() != null && picker.getAdapter().getCount() > 0);
    picker.setCurrentItem(0);
    return login;
  }

  private static DriverDashboardActivity signIn(DriverLoginActivity login, String password) {
    // The password is typed into the driver chosen by driverLogin. The result is the dashboard
    // that the login started.
    Ui.type(login, R.id.driver_password_edt, password);
    Ui.click(login, R.id.btn_driverdashboard_login);
    return Ui.next(login, DriverDashboardActivity.class);
  }

  /** Taps row {@code position} of a list on the screen (a list in a closed drawer too). */
  private static void tapRow(Activity a, int listId, int position) {
    // The row's view is clicked directly, so this works even while its drawer is closed. Idling
    // then runs the click's posted work and any activity start it causes.
    Ui.row(a.findViewById(listId), position).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static SwitchCompat pushSwitch(RecyclerView settings) {
    // Position 4 is the push row; the switch is read from its bound item view.
    return settings.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.switch_setting);
  }

  /** A push message delivered to the app's messaging service. */
  private static void push() {
    Bundle data = new Bundle();
    data.putString("message", "Trip 401 starts in 10 minutes");
    data.putString("type", "trip");
    // The bundle becomes the message's data map. setupService creates and starts a new service
    // instance before the message is delivered.
    Robolectric.setupService(FirebaseNotificationService.class).onMessageReceived(new RemoteMessage(data));
  }

  private static int welcomesSpoken() {
    int n = 0;
    for (String t : Ui.spoken()) {
      // A welcome is counted as any spoken text that ends with a space and the seeded driver's
      // first name.
      if (t.endsWith(" Ravi")) n++;
    }
    return n;
  }

  private static void dialogClick(int id) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Acts on whichever dialog was shown most recently, then idles so the click's handlers and any
    // request callbacks posted to the main looper have run.
    dialog.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String user(String id, String key) {
    // Users are scanned while holding the state object's monitor. A missing key yields an empty
    // string, so awaits can call isEmpty without a null check. An unknown id fails the test with
    // an AssertionError.
    synchronized (Phone.server().state()) {
      for (com.google.gson.JsonElement u : Phone.server().state().getAsJsonArray("users")) {
        JsonObject o = u.getAsJsonObject();
        if (o.get("user_id").getAsString().equals(id)) return o.has(key) ? o.get(key).getAsString() : "";
      }
    }
    throw new AssertionError("no user " + id);
  }

  private static String pref(Context c, String key) {
    // Reads the string that the app stored under this key through the TSBAppSession singleton.
    return TSBAppSession.getInstance().getValue(c, key);
  }

  private static boolean prefBoolean(Context c, String key) {
    // Reads stored switch flags, such as the voice-over and push settings, through TSBAppSession's
    // default-true accessor.
    return TSBAppSession.getInstance().getValueDefaultTrueBoolean(c, key);
  }
}
