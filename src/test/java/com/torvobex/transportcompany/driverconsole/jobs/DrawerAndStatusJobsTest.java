/*
 * Robolectric tests that log a driver in through Flows, open screens from the side menus, and
 * check both what those screens show and what the server state read through Phone.server() holds
 * afterwards. A row tap is always a click followed by draining the main looper, so an activity
 * started or a view changed by the click is ready before the test looks for it. The assessment
 * tests go from the categories grid to the assessment list, then the quiz, then the score screen,
 * and compare the shown score with the stored submission. The other tests cover tone picking, the
 * data monitor's figures worked from set memory and disk sizes, building a pickup point from a
 * simulated GPS fix, and main login's network LED through connectivity broadcasts.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.DataMoniterActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessment_categories.DriverAssessmentActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessment_history_list.AssessmentHistoryListActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_assessments.DriverAssessmentListActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_behaviour.DriverBehaviourActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.quiz_ques_and_ans.SubmittedAssesmentHistory;
import com.torvobex.transportcompany.driverconsole.activities.quiz_score.AssesmentScoreActivity;
import com.torvobex.transportcompany.driverconsole.activities.sound.SoundActivity;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/** Screens opened from the drawers (assessments, tones, data monitor, pickup point builder) and main login's network LED, each reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndStatusJobsTest {
  /** Taps the row at {@code position}, or the view {@code id} inside it. */
  private static void tap(RecyclerView list, int position, int id) {
    // Ui.row picks the row at position; with id 0 the row itself is clicked, otherwise its child
    // with that id, as the drawer does with linear_main_navigation_item.
    View row = Ui.row(list, position);
    (id == 0 ? row : row.findViewById(id)).performClick();
    // Idling runs whatever the click posted, such as the start of the next activity, before the
    // caller checks for it.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Clicks side-menu entry number entry on screen and hands the expected class to Ui.next,
   * returning its result typed as T; in these tests entry 4 leads to the assessments, 5 to the
   * tones and 6 to the data monitor.
   */
  private static <T extends Activity> T drawer(Activity screen, int entry, Class<T> opens) {
    tap(screen.findViewById(R.id.rcy_sidemenu), entry, R.id.linear_main_navigation_item);
    return Ui.next(screen, opens);
  }

  /**
   * Gives the resource id the image's current drawable was inflated from, so the LED can be
   * compared with R.drawable constants rather than with drawable objects.
   */
  private static int led(Activity a, int id) {
    return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  /** The quiz submissions the server keeps. */
  private static JsonArray submissions() {
    JsonObject db = Phone.server().state();
    // When the key is absent, a new empty array is returned, so size() reads 0 before any quiz is
    // sent, as the cancel test needs.
    return db.has("assessment_submissions") ? db.getAsJsonArray("assessment_submissions") : new JsonArray();
  }

  @Test
  public void driverTakesAssessmentAndSeesScoreAndAnswers() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    DriverAssessmentActivity categories = drawer(dashboard, 4, DriverAssessmentActivity.class);
    RecyclerView grid = categories.findViewById(R.id.rcy_assessment);
    Ui.await(() -> grid.getAdapter() != null);
    tap(grid, 0, 0); // Road Safety
    DriverAssessmentListActivity list = Ui.next(categories, DriverAssessmentListActivity.class);
    tap(list.findViewById(R.id.rcy_assessment_list), 0, 0); // Safe Driving Basics
    DriverBehaviourActivity quiz = Ui.next(list, DriverBehaviourActivity.class);
    // The quiz loads later than the screen opens; the counter reading 1/2 shows that both
    // questions have arrived and the first is on screen.
    Ui.await(() -> "1/2".equals(Ui.text(quiz, R.id.txt_que_no)));
    RecyclerView options = quiz.findViewById(R.id.rcy_answers);
    tap(options, 1, 0); // 25 km/h: right
    Ui.click(quiz, R.id.txt_next);
    assertEquals("2/2", Ui.text(quiz, R.id.txt_que_no));
    // On the last question the next button's label changes to the finish text.
    assertEquals(quiz.getString(R.string.finish), Ui.text(quiz, R.id.txt_next));
    tap(options, 1, 0); // One second: wrong
    Ui.click(quiz, R.id.txt_next);

    // Finishing the last question submits at once: exactly one submission is kept, for driver 201
    // and assessment 31, with score 5 for one right answer out of two.
    AssesmentScoreActivity score = Ui.next(quiz, AssesmentScoreActivity.class);
    assertEquals(1, submissions().size());
    JsonObject kept = submissions().get(0).getAsJsonObject();
    assertEquals("201", kept.get("driver_id").getAsString());
    assertEquals(31, kept.get("assessment_id").getAsInt());
    assertEquals(5, kept.get("score").getAsInt());
    // The score screen fills its total after it opens, so the total is awaited rather than read
    // straight away.
    Ui.await(() -> "5".equals(Ui.text(score, R.id.txt_total_score)));
    assertEquals("2", Ui.text(score, R.id.txt_no_of_que));

    // The answer review lists both questions, and the first row holds the chosen 25 km/h answer.
    Ui.click(score, R.id.txt_check_answer);
    SubmittedAssesmentHistory answers = Ui.next(score, SubmittedAssesmentHistory.class);
    RecyclerView rows = answers.findViewById(R.id.rcy_check_answer);
    assertEquals(2, rows.getAdapter().getItemCount());
    assertTrue(((TextView) Ui.row(rows, 0).findViewById(R.id.txt_ans)).getText().toString().contains("25 km/h"));
  }

  @Test
  public void assessmentHistoryOpensFromTheScoreScreen() {
    // A quiz of one question (Passenger Care), answered right, then the history link.
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    DriverAssessmentActivity categories = drawer(dashboard, 4, DriverAssessmentActivity.class);
    RecyclerView grid = categories.findViewById(R.id.rcy_assessment);
    Ui.await(() -> grid.getAdapter() != null);
    // Category 1 holds a single question, so the counter reads 1/1, and one right answer gives 10,
    // where one right out of two gave 5 in the test above.
    tap(grid, 1, 0);
    DriverAssessmentListActivity list = Ui.next(categories, DriverAssessmentListActivity.class);
    tap(list.findViewById(R.id.rcy_assessment_list), 0, 0);
    DriverBehaviourActivity quiz = Ui.next(list, DriverBehaviourActivity.class);
    Ui.await(() -> "1/1".equals(Ui.text(quiz, R.id.txt_que_no)));
    tap(quiz.findViewById(R.id.rcy_answers), 1, 0);
    Ui.click(quiz, R.id.txt_next);
    AssesmentScoreActivity score = Ui.next(quiz, AssesmentScoreActivity.class);
    Ui.await(() -> "10".equals(Ui.text(score, R.id.txt_total_score)));

    // The history link lists only this test's one submission, with 1 correct answer on its row.
    Ui.click(score, R.id.txt_check_assessment_history);
    AssessmentHistoryListActivity history = Ui.next(score, AssessmentHistoryListActivity.class);
    RecyclerView rows = history.findViewById(R.id.rcy_assessment_history_list);
    Ui.await(() -> rows.getAdapter() != null);
    assertEquals(1, rows.getAdapter().getItemCount());
    assertEquals("1", ((TextView) Ui.row(rows, 0).findViewById(R.id.txt_correct_ans)).getText().toString());
  }

  @Test
  public void quizRulesAnswerNeededNoPreviousOnFirstAndCancelSubmitsNothing() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    DriverAssessmentActivity categories = drawer(dashboard, 4, DriverAssessmentActivity.class);
    RecyclerView grid = categories.findViewById(R.id.rcy_assessment);
    Ui.await(() -> grid.getAdapter() != null);
    tap(grid, 0, 0);
    DriverAssessmentListActivity list = Ui.next(categories, DriverAssessmentListActivity.class);
    tap(list.findViewById(R.id.rcy_assessment_list), 0, 0);
    DriverBehaviourActivity quiz = Ui.next(list, DriverBehaviourActivity.class);
    Ui.await(() -> "1/2".equals(Ui.text(quiz, R.id.txt_que_no)));

    // Next with no answer chosen is refused with a toast and the counter stays at 1/2; Previous on
    // the first question is refused with its own toast.
    Ui.click(quiz, R.id.txt_next);
    assertEquals(quiz.getString(R.string.please_select_answer), Ui.lastToast());
    assertEquals("1/2", Ui.text(quiz, R.id.txt_que_no));
    Ui.click(quiz, R.id.txt_prev);
    assertEquals(quiz.getString(R.string.you_are_in_first_question), Ui.lastToast());

    // Cancelling, once confirmed, goes back to the assessments and submits nothing.
    Ui.click(quiz, R.id.txt_cancel);
    // Clicking btn_cancel in the confirmation dialog confirms the cancel: the quiz finishes, the
    // assessment list is started, and no submission is stored.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
    Ui.next(quiz, DriverAssessmentListActivity.class);
    assertTrue(quiz.isFinishing());
    assertEquals(0, submissions().size());
  }

  @Test
  public void tonesPickedAndVibrationAreStored() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    SoundActivity sound = drawer(dashboard, 5, SoundActivity.class);
    TSBAppSession prefs = TSBAppSession.getInstance();

    // Tapping the emergency add-sound image starts the system ringtone picker; its intent is taken
    // from the shadow so that a result can be sent back for that request.
    Ui.click(sound, R.id.img_emgaddsound);
    Intent picker = shadowOf(sound).getNextStartedActivity();
    assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
    // The system picker answers with the picked tone in EXTRA_RINGTONE_PICKED_URI.
    Uri tone = Uri.parse("content://media/internal/audio/media/29");
    // receiveResult delivers RESULT_OK with the picked URI to the activity as the answer to the
    // picker, and the activity stores a set flag and the URI's string.
    shadowOf(sound).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
    assertTrue(prefs.getValueBoolean(sound, "EMERGENCY_TONE_SET"));
    assertEquals(tone.toString(), prefs.getValue(sound, "EMERGENCY_TONE"));

    Ui.click(sound, R.id.img_normaladdsound);
    picker = shadowOf(sound).getNextStartedActivity();
    shadowOf(sound).receiveResult(picker, Activity.RESULT_OK,
        new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/internal/audio/media/31")));
    assertTrue(prefs.getValueBoolean(sound, "NOTIFICATION_TONE_SET"));
    // The normal tone is read back under NOTIFIVATION_TONE, with NOTIFICATION_TONE_SET as its
    // flag.
    assertEquals("content://media/internal/audio/media/31", prefs.getValue(sound, "NOTIFIVATION_TONE"));

    ((SwitchCompat) sound.findViewById(R.id.sc_vibration)).setChecked(true);
    // Checking the switch stores NOTIFICATION_VIBRATION straight away, with no separate save step.
    assertTrue(prefs.getValueBoolean(sound, "NOTIFICATION_VIBRATION"));
  }

  @Test
  public void dataMonitorShowsMemoryStorageAndDataUse() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // Total memory is 4 GiB with 1 GiB available, so 3 of the 4 GiB are in use; the monitor is
    // expected to show 75.0% and a progress of 75.
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    memory.totalMem = 4L << 30;
    memory.availMem = 1L << 30;
    shadowOf((ActivityManager) dashboard.getSystemService(Activity.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    // 1,000,000 blocks of 4 KiB, a quarter of them free
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000);

    DataMoniterActivity monitor = drawer(dashboard, 6, DataMoniterActivity.class);
    assertEquals("75.0%", Ui.text(monitor, R.id.txt_memory));
    assertEquals(75f, ((CircularProgressBar) monitor.findViewById(R.id.progress_memory)).getProgress(), 0.01f);
    // 250,000 free blocks of 4,096 bytes make 1,024,000,000 bytes, and dividing by 1,048,576 gives
    // 976.5625, shown as 976.6 MiB; the ring shows 75 because three quarters of the blocks are
    // used.
    assertEquals("976.6 MiB", Ui.text(monitor, R.id.txt_storage));
    assertEquals(75f, ((CircularProgressBar) monitor.findViewById(R.id.progress_storage)).getProgress(), 0.01f);
    String data = Ui.text(monitor, R.id.txt_data_usage); // counters the phone does not keep count as 0
    // Only the shape of the data figure is checked: it ends in a byte unit and has no minus sign.
    assertTrue(data.endsWith("B") && !data.startsWith("-"));
  }

  @Test
  public void driverBuildsPickupPointFromMapDrawer() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    RecyclerView trips = dashboard.findViewById(R.id.rcy_trip_selection);
    // Selecting trip row 0 stores TRIP_ID 401 before Continue opens the map dashboard.
    tap(trips, 0, R.id.linear_main_trip_selection);
    assertEquals("401", TSBAppSession.getInstance().getValue(dashboard, "TRIP_ID"));
    Ui.click(dashboard, R.id.btn_trip_continue);
    DriverMapDashboardActivity map = Ui.next(dashboard, DriverMapDashboardActivity.class);
    // A GPS fix where the driver stands (each Robolectric context has its own location manager).
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(25.2111);
    here.setLongitude(55.2766);
    here.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) map.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);

    // Side-menu entry 3 of the map dashboard fills the list of students for pickup point building.
    tap(map.findViewById(R.id.rcy_sidemenu), 3, R.id.linear_main_navigation_item);
    RecyclerView students = map.findViewById(R.id.rcy_pickup_pt_optimization);
    Ui.await(() -> students.getAdapter() != null);
    // The pickup point count is taken before the first OK, so an unchanged count afterwards shows
    // that the refused attempt sent nothing.
    int points = Phone.server().state().getAsJsonArray("pickup_points").size();
    // Both fields are needed: with the pickup code blank the dialog stays open and nothing is sent.
    tap(students, 0, R.id.img_relocate_map);
    // Tapping the relocate icon on student row 0 opens the pickup point dialog; with only the
    // priority filled in, OK leaves the dialog showing.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.edt_priority)).setText("4");
    dialog.findViewById(R.id.txt_ok).performClick();
    assertTrue(dialog.isShowing());
    assertEquals(points, Phone.server().state().getAsJsonArray("pickup_points").size());

    ((TextView) dialog.findViewById(R.id.edt_pickup_code)).setText("PG-2");
    dialog.findViewById(R.id.txt_ok).performClick();
    // The save is awaited through its toast before the server state is searched.
    Ui.await(() -> "Pickup point saved".equals(Ui.lastToast()));

    JsonObject built = null;
    // Every pickup point is searched for code PG-2; if several matched, the last one found would
    // be kept.
    for (JsonElement p : Phone.server().state().getAsJsonArray("pickup_points"))
      if (p.getAsJsonObject().has("pickup_code") && "PG-2".equals(p.getAsJsonObject().get("pickup_code").getAsString()))
        built = p.getAsJsonObject();
    assertNotNull(built);
    assertEquals("4", built.get("priority").getAsString());
    // The new point takes its position from the GPS fix simulated above.
    assertEquals(25.2111, built.get("latitude").getAsDouble(), 1e-6);
    assertEquals(55.2766, built.get("longitude").getAsDouble(), 1e-6);
    // the student of the tapped row now boards there
    boolean moved = false;
    for (JsonElement st : Phone.server().state().getAsJsonArray("students"))
      moved |= st.getAsJsonObject().get("pickup_point_id").getAsInt() == built.get("pickup_point_id").getAsInt();
    assertTrue(moved);
  }

  @Test
  public void networkLedFollowsConnectivityOnMainLogin() {
    Activity mainLogin = Flows.configuredMainLogin();
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
    // Main login is expected to show the green LED before any network change.
    assertEquals(R.drawable.green_led_anim, led(mainLogin, R.id.img_internet_status));

    // A disconnected Wi-Fi network is made active and CONNECTIVITY_ACTION is broadcast; idling the
    // looper lets the screen's receiver run before the LED is read as red.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.drawable.redled, led(mainLogin, R.id.img_internet_status));

    // Connecting again and broadcasting again turns the LED back to green, so the receiver follows
    // each change and not only the first.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.drawable.green_led_anim, led(mainLogin, R.id.img_internet_status));

    // The file provider the manifest declares resolves under its authority.
    ProviderInfo provider = app.getPackageManager()
        .resolveContentProvider("com.torvobex.transportcompany.driverconsole.provider", 0);
    assertEquals("com.torvobex.transportcompany.driverconsole.utility.GenericFileProvider", provider.name);
  }
}
