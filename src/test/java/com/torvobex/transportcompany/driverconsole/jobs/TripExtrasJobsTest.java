/*
 * Robolectric tests for the extras on a chosen trip's map dashboard: student photos from camera or
 * gallery, calls to students, guardians and an instant-trip passenger, the leave list,
 * pickup-point relocation, photo sharing, the panic button and voice announcements. Tests open the
 * dashboard with Flows.tripMap or startTrip, move through it with the drawer helpers, and check
 * the test server's state, raw queries on the app's SQLite tables, started intents and the spoken
 * phrases from Ui.spoken(). The location-packet loop is driven by interrupting
 * KeyConstants.signalGeneratorThread and polling signal_list rather than waiting out its interval.
 * The @After method cancels the presenter's timer and ends that loop, so no background work
 * carries into the next test.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardPresenter;
import com.torvobex.transportcompany.driverconsole.activities.voice_over.Voice_OverActivity;
import com.torvobex.transportcompany.driverconsole.constants.KeyConstants;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.services.SignalGeneratorService;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Trip extras on the map dashboard of a chosen trip. */
@RunWith(RobolectricTestRunner.class)
public class TripExtrasJobsTest {

  // ---- student photo -------------------------------------------------------------------

  @Test
  public void studentPhotoFromCameraIsUploadedStoredAndShown() {
    // Trip 401's dashboard; a long press on a student's avatar opens the photo dialog, whose
    // camera button starts the capture intent.
    DriverMapDashboardActivity map = Flows.tripMap(401);
    RecyclerView list = manifest(map);
    rowOf(list, "Aarav Mehta").findViewById(R.id.img_student_profile).performLongClick();
    dialogClick(R.id.btn_camera);
    Intent camera = shadowOf(map).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The camera returns the bitmap in the "data" extra.
    shadowOf(map).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo()));

    // The upload is done once the server's record for student 601 has a non-empty picture path.
    Ui.await(() -> !picture("601").isEmpty());
    String path = picture("601");
    assertNotNull(Phone.server().file(path));
    // The local student_list row must hold the same path the server stored.
    Ui.await(() -> path.equals(sql("SELECT student_profilepicture FROM student_list WHERE student_id = 601").get(0)));
    // the reloaded row shows the picture the server now serves, no longer the stock drawable
    Ui.await(() -> shadowOf(((ImageView) rowOf(list, "Aarav Mehta").findViewById(R.id.img_student_profile))
        .getDrawable()).getCreatedFromResId() != R.drawable.boy);
  }

  @Test
  public void photoFromGalleryIsUploadedToo() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    rowOf(manifest(map), "Noah Carter").findViewById(R.id.img_student_profile).performLongClick();
    dialogClick(R.id.btn_gallery);
    Intent gallery = shadowOf(map).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, gallery.getAction());
    Uri picked = Uri.parse("content://media/external/images/media/7");
    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
    // The bitmap is stored as JPEG bytes under a content URI, so the app can read it through its
    // content resolver like a real gallery pick.
    photo().compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
    shadowOf(map.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
    shadowOf(map).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
    // Student 603's server record gets a picture too, and the success toast follows.
    Ui.await(() -> !picture("603").isEmpty());
    assertEquals("Profile picture updated", Ui.lastToast());
  }

  // ---- calls ---------------------------------------------------------------------------

  @Test
  public void callStudentAndGuardianFromManifest() {
    RecyclerView list = manifest(Flows.tripMap(401));
    // A tap on the phone row starts an ACTION_CALL intent at once, because the call permission is
    // granted.
    rowOf(list, "Diya Mehta").findViewById(R.id.student_phone_number_ll).performClick();
    assertCall("+971503330602");
    rowOf(list, "Diya Mehta").findViewById(R.id.btn_guardian).performClick();
    Ui.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rcy_guardian_list) != null);
    RecyclerView guardians = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_guardian_list);
    // The guardian dialog lists two guardians, and tapping one's mobile row calls that guardian's
    // number.
    assertEquals(2, guardians.getAdapter().getItemCount());
    rowOf(guardians, "Priya Mehta").findViewById(R.id.linear_mobile).performClick();
    assertCall("+971502220902");
  }

  @Test
  public void withoutCallPermissionTheAppAsksFirst() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    Application app = map.getApplication();
    // With CALL_PHONE denied, the tap starts the permission request instead of a call.
    shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
    rowOf(manifest(map), "Noah Carter").findViewById(R.id.student_phone_number_ll).performClick();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
    ShadowActivity.PermissionsRequest ask = shadowOf(map).getLastRequestedPermission();
    assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, ask.requestedPermissions);
    shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    // Once permission is granted and the result is delivered, the call goes ahead with the
    // student's number.
    map.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    assertCall("+971503330603");
  }

  // ---- leave list ----------------------------------------------------------------------

  @Test
  public void todaysLeaveListComesFromServerAndCalls() {
    DriverMapDashboardActivity map = Flows.tripMap(402);
    // Drawer entry 4 opens the leave list for trip 402.
    drawer(map, 4);
    RecyclerView list = map.findViewById(R.id.rcy_leave_manifest_student);
    Ui.await(() -> list.getAdapter() != null);
    assertEquals(2, list.getAdapter().getItemCount());
    // rowOf throws when no row shows the text, so this line alone checks that the student is
    // listed.
    rowOf(list, "Lina Haddad");
    rowOf(list, "Noah Carter").findViewById(R.id.linear_mobile).performClick();
    assertCall("+971503330603");
  }

  @Test
  public void tripWithoutLeavesShowsServerMessage() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    // Trip 401 has no leaves, so the server's message is shown in place of a list.
    drawer(map, 4);
    TextView message = map.findViewById(R.id.txt_result_not_found);
    Ui.await(() -> "No student is on leave for this trip".equals(message.getText().toString()));
    assertEquals(View.VISIBLE, message.getVisibility());
  }

  // ---- pickup relocation ---------------------------------------------------------------

  @Test
  public void relocatePickupPointToCurrentLocation() {
    DriverMapDashboardActivity map = startTrip(401);
    // The last known location is set after the trip starts, and the relocation uses it as the new
    // pickup position.
    here(map, 25.2111, 55.2766);
    RecyclerView list = pickupPoints(map);
    rowOf(list, "Aarav Mehta").findViewById(R.id.img_relocate).performClick();
    confirm();
    Ui.await(() -> "Pickup point relocated".equals(Ui.lastToast()));
    // Pickup point 21 on the server now holds the coordinates given above.
    JsonObject palmGate = server("pickup_points", "pickup_point_id", "21");
    assertEquals(25.2111, palmGate.get("latitude").getAsDouble(), 1e-9);
    assertEquals(55.2766, palmGate.get("longitude").getAsDouble(), 1e-9);
  }

  @Test
  public void relocationNeedsStartedTrip() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    // Without a started trip the tap only shows a toast; the server's relocation list stays absent
    // or empty.
    rowOf(pickupPoints(map), "Aarav Mehta").findViewById(R.id.img_relocate).performClick();
    assertEquals(map.getString(R.string.please_start_the_trip_first), Ui.lastToast());
    assertTrue(Phone.server().state().getAsJsonArray("pickup_relocations") == null
        || Phone.server().state().getAsJsonArray("pickup_relocations").size() == 0);
  }

  // ---- photo share ---------------------------------------------------------------------

  @Test
  public void photoShareFromDrawerReachesServer() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    // Drawer entry 5 opens the camera directly for photo sharing.
    drawer(map, 5);
    Intent camera = shadowOf(map).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    shadowOf(map).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
    Ui.await(() -> "Photo shared".equals(Ui.lastToast()));
    JsonObject snap = Phone.server().state().getAsJsonArray("photo_shares").get(0).getAsJsonObject();
    // The trip id reaches the server as a JSON array holding the string "401"; toString compares
    // the raw JSON.
    assertEquals("[\"401\"]", snap.get("trip_id").toString());
    assertNotNull(Phone.server().file(snap.get("path").getAsString()));
  }

  @Test
  public void cameraPermissionIsAskedAndCancelSendsNothing() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    shadowOf(map.getApplication()).denyPermissions(Manifest.permission.CAMERA);
    drawer(map, 5);
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(map).getNextStartedActivity().getAction());
    ShadowActivity.PermissionsRequest ask = shadowOf(map).getLastRequestedPermission();
    // The camera permission is requested with code 1001.
    assertEquals(1001, ask.requestCode);
    shadowOf(map.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    // new int[n] holds zeros, and PERMISSION_GRANTED is 0, so every requested permission is
    // reported granted.
    map.onRequestPermissionsResult(1001, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
    Intent camera = shadowOf(map).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    shadowOf(map).receiveResult(camera, Activity.RESULT_CANCELED, null);
    // A cancelled capture sends nothing, so the server never creates photo_shares.
    assertNull(Phone.server().state().getAsJsonArray("photo_shares"));
  }

  // ---- panic ---------------------------------------------------------------------------

  @Test
  public void panicLongPressBeepsAndFlagsPackets() {
    DataSource beepSound = beepSound();
    // A one-element array lets the listener lambda hand the player's shadow back to the test.
    ShadowMediaPlayer[] beep = new ShadowMediaPlayer[1];
    ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = shadow);
    DriverMapDashboardActivity map = Flows.tripMap(401);
    // Tracking must already be running so that the press can be followed by new packets.
    startTracking();
    // packets are built from the last fix, taken before the press
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(25.2101);
    fix.setLongitude(55.2752);
    shadowOf(map.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    Ui.await(() -> TSBAppSession.getInstance().getLocationContent(map) != null);

    map.findViewById(R.id.trip_start_rl).performLongClick();
    // Runs the beep and the alert work that the long press posted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(beepSound, beep[0].getDataSource());
    assertEquals(ShadowMediaPlayer.State.STARTED, beep[0].getState());
    // The next location packet carries the panic flag set to "1", and exactly one alert packet is
    // queued.
    assertEquals("1", panicOf(nextPacket()));
    List<String> alerts = alerts();
    assertEquals(1, alerts.size());
    String[] alert = alerts.get(0).split(",");
    assertEquals("1", alert[alert.length - 4]); // alert type: panic
  }

  @Test
  public void panicEndsAfterTwoSecondsAndIgnoresRepeats() {
    // The beep's media info is registered even though the player is not checked here, so the press
    // can play it.
    beepSound();
    DriverMapDashboardActivity map = Flows.tripMap(401);
    Robolectric.buildService(SignalGeneratorService.class).create().destroy(); // the system restarts it
    startTracking();
    View button = map.findViewById(R.id.trip_start_rl);
    TextView label = map.findViewById(R.id.trip_start_tv);
    button.performLongClick();
    // The second long press comes while panic is still on and adds no second alert.
    button.performLongClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(map.getString(R.string.panic_txt), label.getText().toString());
    assertEquals(1, alerts().size());

    // After two seconds the label returns to its start text and the next packet's panic flag is
    // "0".
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(map.getString(R.string.start_txt), label.getText().toString());
    assertEquals("0", panicOf(nextPacket()));
  }

  // ---- voice announcements -------------------------------------------------------------

  @Test
  public void announcesNextStopBoardingAndCompletion() {
    DriverMapDashboardActivity map = startTrip(401);
    // After the trip starts, the next destination phrase with the first stop's name is spoken.
    Ui.await(() -> Ui.spoken().contains(CommonMessages.getNextDestinationMsg(map) + " Palm Gate"));
    RecyclerView list = manifest(map);
    // board puts the phone at the student's stop and marks the student present.
    board(list, "Aarav Mehta", 25.2101, 55.2752);
    assertTrue(Ui.spoken().contains(CommonMessages.getWelcomeMsg(map) + " Aarav Mehta"));
    board(list, "Diya Mehta", 25.2101, 55.2752);
    // Once the second student at the first stop boards, the phrase naming the school is spoken.
    Ui.await(() -> Ui.spoken().contains(CommonMessages.getAllStdsEmpsBoardedUnboardSchoolVCMsg(map, "Greenfield Primary")));
    board(list, "Noah Carter", 25.2155, 55.2790);
    board(list, "Zain Haddad", 25.2203, 55.2811);
    // After all four have boarded, the all-boarded pickup phrase is spoken.
    Ui.await(() -> Ui.spoken().contains(CommonMessages.getAllStudentsBoardedPickupMsg(map)));
  }

  @Test
  public void endTripReminderOnceAllStudentsAreAbsent() {
    DriverMapDashboardActivity map = startTrip(401);
    RecyclerView list = manifest(map);
    for (String name : new String[] {"Aarav Mehta", "Diya Mehta", "Noah Carter", "Zain Haddad"}) {
      // Each absent mark opens a confirm dialog, which is accepted before moving to the next
      // student.
      rowOf(list, name).findViewById(R.id.img_attendance_mark_absent).performClick();
      confirm();
    }
    Ui.await(() -> Ui.spoken().contains(CommonMessages.getAllStudentsAbsentVCMsg(map)));
  }

  @Test
  public void voiceOverSettingSilencesBoardingWelcome() {
    DriverMapDashboardActivity map = startTrip(401);
    // Drawer entry 10 opens settings; row 3 opens the voice-over screen.
    drawer(map, 10);
    Ui.row(map.findViewById(R.id.rcy_settings), 3).performClick();
    Voice_OverActivity voiceOver = Ui.next(map, Voice_OverActivity.class);
    // Toggling this switch turns off the boarding welcome before the voice-over screen is closed.
    Ui.click(voiceOver, R.id.switchcompat_boardunboard);
    voiceOver.finish();
    board(manifest(map), "Aarav Mehta", 25.2101, 55.2752);
    // Waiting for attendance status "1" makes sure the boarding was handled before checking what
    // was said.
    Ui.await(() -> "1".equals(sql("SELECT student_attendance_status FROM student_list WHERE student_id = 601").get(0)));
    List<String> said = Ui.spoken();
    assertTrue(said.contains(CommonMessages.getTripHasBeenStartedVCMsg(map)));
    assertFalse(said.contains(CommonMessages.getWelcomeMsg(map) + " Aarav Mehta"));
  }

  // ---- instant-trip passenger ----------------------------------------------------------

  @Test
  public void callInstantTripPassenger() {
    DriverMapDashboardActivity map = startTrip(405);
    // Trip 405 is an instant trip, so the dashboard shows a single passenger.
    assertEquals("Hana Saleh", Ui.text(map, R.id.txt_passenger_name));
    // the passenger's number comes with the trip (seed: route_id of trip 405)
    TextView number = map.findViewById(R.id.txt_passenger_mobile_no);
    assertEquals("971501234567", number.getText().toString());
    number.performClick();
    // The call uses the number exactly as displayed, with no "+".
    assertCall("971501234567");
  }

  // ---- flows -------------------------------------------------------------------------------
  /** {@link Flows#tripMap}, then the map's start button and its confirmation. */
  static DriverMapDashboardActivity startTrip(long tripId) {
    DriverMapDashboardActivity map = Flows.tripMap(tripId);
    // The start button opens a confirm dialog; the trip counts as started once TRIP_STARTED is set
    // in the session.
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    Ui.await(() -> TSBAppSession.getInstance().getValueBoolean(map, "TRIP_STARTED"));
    return map;
  }

  /** Taps the drawer entry at position (0 is the profile header). */
  static void drawer(Activity a, int position) {
    // The click goes to the row's inner navigation item, and idling runs the screen change it
    // posts.
    Ui.row(a.findViewById(R.id.rcy_sidemenu), position).findViewById(R.id.linear_main_navigation_item).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The manifest (drawer entry 2 unless it is showing), its rows loaded from student_list. */
  static RecyclerView manifest(Activity map) {
    // The manifest is opened only when it is not already on screen, and rows are awaited because
    // they load later.
    if (map.findViewById(R.id.rcy_student_manifest_list) == null) drawer(map, 2);
    RecyclerView list = map.findViewById(R.id.rcy_student_manifest_list);
    Ui.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    return list;
  }

  /** Marks the student present in the manifest, the phone at the student's stop. */
  static void board(RecyclerView manifest, String name, double latitude, double longitude) {
    // The RecyclerView's context is cast to Activity, so the manifest must be hosted directly in
    // the dashboard.
    here((Activity) manifest.getContext(), latitude, longitude);
    rowOf(manifest, name).findViewById(R.id.img_attendance_mark_present).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static RecyclerView pickupPoints(Activity map) {
    drawer(map, 3);
    RecyclerView list = map.findViewById(R.id.rcy_pickup_pt_optimization);
    // Waits for exactly four pickup points, the number trip 401 has.
    Ui.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    return list;
  }

  // ---- helpers -----------------------------------------------------------------------------

  @After
  public void stopBackgroundWork() throws InterruptedException {
    // Cancels the presenter's static timer so it does not fire during later tests.
    if (DriverMapDashboardPresenter.timer != null) DriverMapDashboardPresenter.timer.cancel();
    Thread packets = KeyConstants.signalGeneratorThread;
    if (packets != null) { // its loop runs while on duty
      // Turning duty off before the interrupt lets the woken loop end, and join waits up to 5 s
      // for it.
      TSBAppSession.getInstance().updateValue(RuntimeEnvironment.getApplication(), "IS_ON_DUTY", false);
      packets.interrupt();
      packets.join(5000);
    }
  }
  /** The row showing text. */
  static View rowOf(RecyclerView list, String text) {
    // Builds each row through Ui.row and returns the first one showing the text anywhere in its
    // view tree.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = Ui.row(list, i);
      if (shows(row, text)) return row;
    }
    throw new AssertionError("no row shows " + text);
  }

  static boolean shows(View v, String text) {
    // Exact text match through contentEquals, so styled CharSequence text also matches; child
    // views are searched depth-first.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
    }
    return false;
  }

  /** Presses the positive button of the alert on top. */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Runs the work the confirm button posted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void dialogClick(int id) {
    ShadowDialog.getLatestDialog().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void assertCall(String number) {
    // Reads and removes the next activity started on the application, which must be a call to tel:
    // plus the number.
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:" + number, call.getDataString());
  }

  /** A GPS fix as the screen sees it (Robolectric keeps location state per context). */
  static void here(Activity screen, double latitude, double longitude) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setTime(System.currentTimeMillis());
    // Only the GPS last known location of this screen's manager is set; no location listeners are
    // notified.
    shadowOf((LocationManager) screen.getSystemService(Activity.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
  }
  /** The raw beep as a 2 s sound (Robolectric's player needs to be told what a source holds). */
  static DataSource beepSound() {
    // Builds the android.resource URI of the raw beep from the package name and the resource id.
    DataSource beep = DataSource.toDataSource(
        "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.beepsound);
    // MediaInfo(2000, 0): a 2000 ms duration and no preparation delay.
    ShadowMediaPlayer.addMediaInfo(beep, new ShadowMediaPlayer.MediaInfo(2000, 0));
    return beep;
  }

  /** SignalGeneratorService as the system runs it, once its loop has queued its first location packet. */
  static void startTracking() {
    // The service is created and never destroyed here, so its loop keeps running until
    // stopBackgroundWork ends it.
    Robolectric.buildService(SignalGeneratorService.class).create();
    Ui.await(() -> !sql(LOCATION_PACKETS).isEmpty());
  }

  /**
   * Ordered by signal_id, so the last row is the newest location packet.
   */
  static final String LOCATION_PACKETS = "SELECT signal FROM signal_list WHERE signal LIKE '$LOC%' ORDER BY signal_id";

  /** Wakes the location-packet loop instead of waiting out its interval; its next packet. */
  static String nextPacket() {
    // Counts location packets, interrupts the loop's wait, and awaits one more row before
    // returning the newest.
    int before = sql(LOCATION_PACKETS).size();
    KeyConstants.signalGeneratorThread.interrupt();
    Ui.await(() -> sql(LOCATION_PACKETS).size() > before);
    List<String> packets = sql(LOCATION_PACKETS);
    return packets.get(packets.size() - 1);
  }

  static String panicOf(String locationPacket) {
    String[] fields = locationPacket.split(","); // ..., gsm, panic, status, quality, power, pulse, km, version, crc, end
    // Counting from the end, end is 1, crc 2, version 3, km 4, pulse 5, power 6, quality 7, status
    // 8, panic 9, hence length - 9.
    return fields[fields.length - 9];
  }

  /** Alert packets queued so far (they are written on the app's disk thread). */
  static List<String> alerts() {
    CountDownLatch written = new CountDownLatch(1);
    // Queues a countdown on the disk executor and waits up to 5 s; if that executor runs tasks in
    // order, earlier alert writes are done.
    AppExecutors.getInstance().diskIO().execute(written::countDown);
    try {
      assertTrue(written.await(5, TimeUnit.SECONDS));
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    return sql("SELECT signal FROM signal_list WHERE signal LIKE '$ALT%'");
  }

  /** First column of an app database query. */
  static List<String> sql(String query) {
    List<String> rows = new ArrayList<>();
    // Runs the raw query on the app database's readable connection and returns column 0 of every
    // row as text; try-with-resources closes the cursor.
    try (Cursor c = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(query)) {
      while (c.moveToNext()) rows.add(c.getString(0));
    }
    return rows;
  }

  static Bitmap photo() {
    // A 16 by 16 bitmap filled with one colour, enough for the camera and gallery results.
    Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    b.eraseColor(0xff3366cc);
    return b;
  }

  static String picture(String studentId) {
    // Reads the picture path from the server's student record; server returns null when no row
    // matches, so this then throws.
    return server("students", "student_id", studentId).get("student_profilepicture").getAsString();
  }

  /** The server's row of table whose key has value. */
  static JsonObject server(String table, String key, String value) {
    // Returns the first row whose key equals value as text, or null when none does.
    for (JsonElement e : Phone.server().state().getAsJsonArray(table)) {
      if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
    }
    return null;
  }
}
