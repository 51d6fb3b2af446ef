/*
 * Robolectric tests that drive the driver console through trip 401, from sign-in and trip choice
 * to the map dashboard, attendance, adding students and ending the trip. Static helpers build each
 * screen the way the app reaches it and return it; the tests then tap views, swipe simulated NFC
 * tags or send broadcasts, and check three places: the local database, the session preferences and
 * the JSON state of the fake server from Phone.server(). Attendance rows wait in the local queue
 * until startSender or sendAttendance runs the sender service by hand, so those helpers must
 * follow the action that queued the rows. Most waits go through Ui.await, which polls a condition
 * instead of assuming background work has already finished.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapLabeledMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.add_student.AddStudentActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.fragment.map.MapFragment;
import com.torvobex.transportcompany.driverconsole.fragment.student_manifest.StudentManifest;
import com.torvobex.transportcompany.driverconsole.model.AttendanceListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.services.AttendanceSenderService;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Trip jobs on trip 401: scheduled pickup, students 601–604, schools 11 and 12. */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
  /**
   * Latitude and longitude pairs for the depot, the three pickup stops and the two schools, in
   * route order; at() turns each into the "lat,lng" text that map coordinates are compared with.
   */
  static final double[] DEPOT = {25.2048, 55.2708}, PALM_GATE = {25.2101, 55.2752}, LAKE_PARK = {25.2155, 55.2790},
      METRO = {25.2203, 55.2811}, PRIMARY = {25.2285, 55.2867}, SECONDARY = {25.2350, 55.2950};

  /**
   * Static fields can keep values from an earlier test in the same run, so both screen flags are
   * reset before each test and every test starts with neither screen marked visible.
   */
  @Before
  public void newProcess() { // screen flags as a new process has them
    StudentManifest.isVisible = false;
    MapFragment.isVisible = false;
  }

  // ---- flows ----

  /** Ravi signs in, picks trip 401 (first in his list) and continues: the map dashboard, at the depot. */
  static DriverMapDashboardActivity mapDashboard() {
    // Shortest path to the map, used by tests that need the trip chosen but not yet started.
    return open(tripChosen());
  }

  /**
   * Stops on the dashboard with trip 401 selected but Continue not yet pressed, so a test can
   * change permissions or the server before the map opens.
   */
  static DriverDashboardActivity tripChosen() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    Ui.spoken(); // the speech engine is ready
    // Runs pending main-thread work so the trip list is laid out; without it the view holder at
    // position 0 can be null.
    idle();
    RecyclerView trips = dashboard.findViewById(R.id.rcy_trip_selection);
    trips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_main_trip_selection).performClick();
    return dashboard;
  }

  /**
   * Pressing Continue only records a started intent under Robolectric; mapFrom builds the map
   * activity from that intent.
   */
  static DriverMapDashboardActivity open(DriverDashboardActivity dashboard) {
    Ui.click(dashboard, R.id.btn_trip_continue);
    return mapFrom(dashboard);
  }

  /** The map dashboard the dashboard started, built as the system would, with a GPS fix at the depot. */
  static DriverMapDashboardActivity mapFrom(DriverDashboardActivity dashboard) {
    // One-element array so the lambda can hand the intent it found back to this method.
    Intent[] started = new Intent[1];
    Ui.await(() -> (started[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
    ActivityController<DriverMapDashboardActivity> map =
        Robolectric.buildActivity(DriverMapDashboardActivity.class, started[0]).create();
    // The fix is placed after create and before start and resume, so code that reads the last
    // known location from start onwards finds the depot.
    phoneAt(map.get(), DEPOT);
    return map.start().postCreate(null).resume().visible().get();
  }

  /** Trip started with the map's button: the manifest opens by itself. */
  static DriverMapDashboardActivity startedTrip() {
    // Starting from the map asks for confirmation; confirm() presses its positive button.
    DriverMapDashboardActivity map = mapDashboard();
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    // The test waits until the manifest list exists, because the manifest opens by itself once the
    // trip has started.
    Ui.await(() -> manifest(map) != null);
    return map;
  }

  // ---- phone, screens, data ----

  static void idle() {
    // Runs every task queued on the main looper, including ones posted by the tasks it runs, so UI
    // updates take effect before the next assertion.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Application app() {
    return RuntimeEnvironment.getApplication();
  }

  /** The phone's GPS fix as screen {@code a} reads it (each context has its own LocationManager). */
  static void phoneAt(Activity a, double[] p) {
    // Only latitude, longitude and time are set; the fix carries no speed, unlike the ones sent by
    // drive().
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(p[0]);
    l.setLongitude(p[1]);
    l.setTime(System.currentTimeMillis());
    shadowOf(a.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
  }

  /**
   * Works only while the latest dialog is an appcompat AlertDialog; the 2D/3D dialog in the
   * location test is a platform AlertDialog and is pressed separately.
   */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  static String dialogTitle() {
    Dialog d = ShadowDialog.getLatestDialog();
    TextView title = d == null ? null : d.findViewById(androidx.appcompat.R.id.alertTitle);
    // Gives an empty string when there is no dialog or it has no title view, so title checks fail
    // as unequal rather than throwing.
    return title == null ? "" : title.getText().toString();
  }

  static void awaitToast(String text) {
    // Polls for the toast, since many toasts appear only after a server reply or database write
    // finishes.
    Ui.await(() -> text.equals(Ui.lastToast()));
  }

  static void drawer(Activity a, int position) { // side menu: 1 map, 2 manifest
    RecyclerView menu = a.findViewById(R.id.rcy_sidemenu);
    // Idles before looking up the row so the side menu's adapter has bound its view holders.
    idle();
    menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_main_navigation_item).performClick();
    idle();
  }

  static void manifestMenu(Activity a, int id) {
    a.findViewById(R.id.toolbar_menu_iv).performClick();
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    // Calls the popup's item listener directly with the item found by id, as tapping that item
    // would; the popup is opened first by the toolbar icon.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    idle();
  }

  static RecyclerView manifest(Activity a) {
    // Null while the manifest screen is not shown, which the waits below rely on.
    return a.findViewById(R.id.rcy_student_manifest_list);
  }

  static List<String> names(Activity a) {
    List<String> names = new ArrayList<>();
    // Reads the adapter's list by reflection, so names come back in display order; this breaks if
    // the field studentListModels is renamed.
    for (StudentListModel s : ReflectionHelpers.<List<StudentListModel>>getField(manifest(a).getAdapter(), "studentListModels"))
      names.add(s.getStudent_name());
    return names;
  }

  static void awaitNames(Activity a, String... names) {
    // The list must match exactly and in this order, so the check covers sorting and filtering,
    // not just which students appear.
    Ui.await(() -> manifest(a) != null && manifest(a).getAdapter() != null && names(a).equals(List.of(names)));
  }

  static void tapRow(Activity a, String name, int button) {
    // Waits for the name before looking up its index, because the manifest may still be loading;
    // the index is read again in case the list changed.
    Ui.await(() -> manifest(a).getAdapter() != null && names(a).contains(name));
    Ui.row(manifest(a), names(a).indexOf(name)).findViewById(button).performClick();
    idle();
  }

  static void school(Activity a, int position) { // 0 all, 1 Greenfield Primary (11), 2 Secondary (12)
    ((Spinner) a.findViewById(R.id.schools_sp)).setSelection(position);
    idle();
  }

  static AppDatabase db() {
    return AppDatabase.getInstance(app());
  }

  static int status(long studentId) {
    // Reads the attendance status stored locally for the student; in these tests 1 follows
    // boarding, 2 unboarding and 5 a confirmed absence.
    return db().studentListDao().getStudentById(studentId).getStudent_attendance_status();
  }

  static List<AttendanceListModel> queued() {
    return db().attendanceListDao().getAttendanceList();
  }

  static void boardedAgo(long schoolId, int minutes) { // as if that time had passed
    // 60000L keeps the product in long arithmetic; with 4 minutes the board time moves back 240000
    // ms, past the 3-minute limit checked on unboard.
    db().studentListDao().updateStudentBoardTimeBySchoolId(System.currentTimeMillis() - minutes * 60000L, schoolId);
  }

  static void swipe(Activity a, String uid) {
    // Parses the UID two hex digits at a time, for example "0A1B" gives the bytes 0x0A and 0x1B;
    // an odd-length string drops its last digit.
    byte[] id = new byte[uid.length() / 2];
    for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
    // Builds a tag through the platform's hidden mock-tag factory with one technology and an empty
    // extras bundle, since Tag has no public constructor.
    Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, id),
        ClassParameter.from(int[].class, new int[]{1}), ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
        ClassParameter.from(long.class, 0L));
    Intent nfc = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    // Delivers the tag the way a foreground NFC dispatch would, through onNewIntent of the given
    // screen.
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, nfc);
    idle();
  }

  static JsonArray serverList(String table) {
    JsonArray rows = Phone.server().state().getAsJsonArray(table);
    // An empty array stands in for a table the server does not have yet, so callers can loop or
    // call size() without a null check.
    return rows == null ? new JsonArray() : rows;
  }

  static JsonObject serverRow(String table, String key, String value) {
    JsonObject found = null;
    for (JsonElement e : serverList(table))
      if (e.getAsJsonObject().get(key).getAsString().equals(value)) found = e.getAsJsonObject();
    return found;
  }

  static String run401(String field) {
    // Throws when the server has no history row for trip 401, which makes a test fail when the
    // trip never reached the server.
    return serverRow("trip_history", "trip_id", "401").get(field).getAsString();
  }

  static String pref(String key) {
    return TSBAppSession.getInstance().getValue(app(), key);
  }

  static boolean tripStarted() {
    return TSBAppSession.getInstance().getValueBoolean(app(), "TRIP_STARTED");
  }

  static void startSender() { // the AttendanceSenderService the app started
    Intent started = null;
    // Drains every started-service intent and keeps the last one for the sender, so a later call
    // only sees services started after this one.
    for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; )
      if (i.getComponent().getClassName().equals(AttendanceSenderService.class.getName())) started = i;
    assertNotNull("sender started", started);
    // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would for
    // the first start.
    Robolectric.buildService(AttendanceSenderService.class, started).create().startCommand(0, 1);
  }

  static void sendAttendance() { // until the server acknowledged every queued row
    startSender();
    // The queue empties only when rows are removed after the server acknowledges them, so this
    // waits for the whole round trip.
    Ui.await(() -> queued().isEmpty());
  }

  // ---- start trip ----

  @Test
  public void startTripFromTheMap() {
    DriverMapDashboardActivity map = mapDashboard();
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    // The session flag is written only after the server accepts the start, so the server and
    // preference checks below follow it.
    Ui.await(TripJobsTest::tripStarted);
    assertEquals("started", run401("status"));
    assertEquals(run401("current_trip_id"), pref("CURRENT_TRIP_ID"));
    // The latest dialog is the started-trip notice, whose text view carries the started message.
    assertEquals(map.getString(R.string.trip_started_txt),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_started_ended_trip)).getText().toString());
    assertTrue(Ui.spoken().contains(map.getString(R.string.trip_has_been_started_vcm)));
    Ui.await(() -> manifest(map) != null);
  }

  @Test
  public void startRefusedByTheServerThenStartedFromTheManifestMenu() {
    DriverMapDashboardActivity map = mapDashboard();
    JsonArray drivers = serverRow("trips", "trip_id", "401").getAsJsonArray("driver_ids");
    // Takes the driver off the trip's driver list on the server, so the start request is refused.
    drivers.remove(0); // the transporter gives the trip to another driver
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    awaitToast("This trip is not assigned to the driver");
    assertFalse(tripStarted());
    assertEquals(map.getString(R.string.start_txt), Ui.text(map, R.id.trip_start_tv));
    drivers.add("201"); // and back
    // Opens the manifest through the side menu, whose menu item starts the trip a second way.
    drawer(map, 2);
    manifestMenu(map, R.id.menu_start_trip);
    confirm();
    Ui.await(TripJobsTest::tripStarted);
    assertEquals(run401("current_trip_id"), pref("CURRENT_TRIP_ID"));
    assertTrue(Ui.spoken().contains(map.getString(R.string.trip_started_success_vcm)));
  }

  @Test
  public void tripCardSwipedOnTheDashboardOpensAndStartsTheTrip() {
    DriverDashboardActivity dashboard = tripChosen();
    // the seed's trip card ids (04TRIP401) are no card UIDs; the transporter issues trip 401 a real card
    serverRow("trips", "trip_id", "401").addProperty("trip_card_id", "04C0FFEE");
    // Refreshing fetches the login response again, so the trip's new card id reaches the session
    // before it is swiped.
    Ui.click(dashboard, R.id.img_refresh);
    Ui.await(() -> pref("DRIVER_LOGIN_RESPONSE").contains("04C0FFEE"));
    swipe(dashboard, "04C0FFEE");
    // Builds the map the swipe started; the trip then starts without the confirm() step used in
    // other tests.
    mapFrom(dashboard);
    Ui.await(TripJobsTest::tripStarted); // no confirmation asked
    assertEquals("started", run401("status"));
  }

  // ---- navigation ----

  static Map hereMap(Activity a) {
    // The map fragment is a platform fragment, so it is found through getFragmentManager and not
    // the support fragment manager.
    return ((com.here.android.mpa.mapping.MapFragment) a.getFragmentManager().findFragmentById(R.id.mapfragment)).getMap();
  }

  static <T> List<T> objects(Map m, Class<T> type) {
    List<T> found = new ArrayList<>();
    // Filters the map's objects by class, keeping the order in which the map returns them.
    for (MapObject o : m.getMapObjects()) if (type.isInstance(o)) found.add(type.cast(o));
    return found;
  }

  static String at(double[] p) {
    // Uses Java's default double-to-text form, which the assertions compare with each coordinate's
    // toString().
    return p[0] + "," + p[1];
  }

  static void touch(View v, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Builds a single-pointer event with no meta state, at the same time for down and event time.
    MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
    // Moves the main-looper clock forward 50 ms after each event, so timing-based gesture
    // detection sees a real gap between touches.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  @Test
  public void mapRoutesThroughTheTripsStopsAndNavigates() {
    DriverMapDashboardActivity map = mapDashboard();
    Map m = hereMap(map);
    List<String> stops = new ArrayList<>(), labels = new ArrayList<>(), circles = new ArrayList<>();
    // Waypoints of the single route, compared below with the expected stop order.
    for (GeoCoordinate c : objects(m, MapRoute.class).get(0).getRoute().getRouteWaypoints()) stops.add(c.toString());
    for (MapLabeledMarker mk : objects(m, MapLabeledMarker.class)) labels.add(mk.getLabelText("eng"));
    // from the phone, through the pickup points by priority and the schools, to the trip's end
    assertEquals(List.of(at(DEPOT), at(PALM_GATE), at(LAKE_PARK), at(METRO), at(PRIMARY), at(SECONDARY), at(SECONDARY)), stops);
    assertEquals(List.of("Start Location", "Palm Gate", "Lake Park", "Metro Exit 2", "Greenfield Primary",
        "Greenfield Secondary", "Greenfield Secondary"), labels);
    for (MapCircle c : objects(m, MapCircle.class)) { // half the server's geofences, in the geofence colour
      circles.add(c.getCenter() + " " + (int) c.getRadius());
      assertEquals(map.getColor(R.color.geofence_color), c.getFillColor());
    }
    // Each circle is written as centre and whole-metre radius, so the list checks position and
    // size together.
    assertEquals(List.of(at(PALM_GATE) + " 50", at(LAKE_PARK) + " 50", at(METRO) + " 50", at(PRIMARY) + " 100",
        at(SECONDARY) + " 100", at(SECONDARY) + " 50"), circles);
    assertEquals(NavigationManager.NavigationState.RUNNING, NavigationManager.getInstance().getRunningState());
    assertTrue(TSBAppSession.getInstance().getValueBoolean(map, "IS_NAVIGATION_STARTED"));
    // the manifest's speed limit, 60 km/h, raises the speed alert
    drive(DEPOT, 15); // 54 km/h
    assertEquals("", speedAlert());
    // dragged away, the map stays while the vehicle drives on; Recenter goes to where it is now
    View mapView = map.getFragmentManager().findFragmentById(R.id.mapfragment).getView();
    touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
    touch(mapView, MotionEvent.ACTION_MOVE, 200, 220);
    touch(mapView, MotionEvent.ACTION_UP, 200, 220);
    // 20 m/s × 3.6 = 72 km/h, over the limit, which opens the alert with the limit and the current
    // speed.
    drive(PALM_GATE, 20); // 72 km/h
    assertEquals("60Km/hr", speedAlert());
    assertEquals(map.getString(R.string.Current_Speed) + "72Km/hr",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_current_Speed)).getText().toString());
    // The centre stayed at the depot after the drag even though the vehicle moved to Palm Gate.
    assertEquals(at(DEPOT), m.getCenter().toString());
    Ui.click(map, R.id.btn_recenter);
    assertEquals(at(PALM_GATE), m.getCenter().toString());
  }

  static void drive(double[] at, float metresPerSecond) {
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(at[0]);
    l.setLongitude(at[1]);
    l.setSpeed(metresPerSecond);
    // Sent through the application's LocationManager as an update to registered listeners, unlike
    // phoneAt, which only sets the last known fix of one screen.
    shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(l);
    idle();
  }

  static String speedAlert() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Reads the limit only from a dialog that is still showing, so a dismissed alert counts as no
    // alert.
    TextView limit = d == null || !d.isShowing() ? null : d.findViewById(R.id.textView_speed_limit);
    return limit == null ? "" : limit.getText().toString();
  }

  @Test
  public void mapAsksForLocationThenOffersRecenter2d3dSpeedAndGpsWarnings() {
    DriverDashboardActivity dashboard = tripChosen();
    // Permission is denied before the map opens, so the map starts without a route.
    shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    DriverMapDashboardActivity map = open(dashboard);
    assertTrue(objects(hereMap(map), MapRoute.class).isEmpty());
    // the map fragment asks for the permission and sets up once it is granted
    ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
    assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
    // requested permission is reported as granted.
    map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    idle();
    Map m = hereMap(map);
    assertEquals(1, objects(m, MapRoute.class).size());

    View mapView = map.getFragmentManager().findFragmentById(R.id.mapfragment).getView();
    touch(mapView, MotionEvent.ACTION_DOWN, 100, 100); // the driver drags the map
    touch(mapView, MotionEvent.ACTION_MOVE, 200, 220);
    touch(mapView, MotionEvent.ACTION_UP, 200, 220);
    // Dragging the map shows Recenter; pressing it hides the button again and restores the road
    // view.
    assertEquals(View.VISIBLE, map.findViewById(R.id.btn_recenter).getVisibility());
    Ui.click(map, R.id.btn_recenter);
    assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_recenter).getVisibility());
    assertEquals(NavigationManager.MapUpdateMode.ROADVIEW, NavigationManager.getInstance().getMapUpdateMode());
    for (int i = 0; i < 2; i++) { // double tap: 2D or 3D?
      touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
      touch(mapView, MotionEvent.ACTION_UP, 100, 100);
    }
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(10, (int) m.getTilt());
    assertEquals(10, TSBAppSession.getInstance().getValueInt(map, "MAP_TILT"));

    Ui.click(map, R.id.trip_start_rl); // a running trip shows the speed on the button
    confirm();
    Ui.await(() -> manifest(map) != null);
    // Switches back to the map, since starting the trip opened the manifest.
    drawer(map, 1);
    app().sendBroadcast(new Intent("SPEED_BROADCAST").putExtra("currentSpeed", "42"));
    idle();
    assertEquals(View.VISIBLE, map.findViewById(R.id.trip_speed_ll).getVisibility());
    assertEquals("42", Ui.text(map, R.id.speed_tv));
    // 4 satellites show the low-GPS banner and 5 hide it, so the threshold falls between those two
    // counts.
    app().sendBroadcast(new Intent("SATELLITE_COUNT").putExtra("satellite_count", "4"));
    idle();
    assertEquals(View.VISIBLE, map.findViewById(R.id.low_gps_rl).getVisibility());
    app().sendBroadcast(new Intent("SATELLITE_COUNT").putExtra("satellite_count", "5"));
    idle();
    assertEquals(View.GONE, map.findViewById(R.id.low_gps_rl).getVisibility());
  }

  // ---- manual attendance, sent by AttendanceSenderService ----

  @Test
  public void studentBoardedOnTheManifestIsSentToTheServer() {
    DriverMapDashboardActivity map = startedTrip();
    // Pickup point 601's stop, so marking it present raises no wrong-stop dialog.
    phoneAt(map, PALM_GATE);
    tapRow(map, "Aarav Mehta", R.id.img_attendance_mark_present);
    Ui.await(() -> status(601) == 1);
    AttendanceListModel row = queued().get(0);
    // The queued row holds card id, flag position, swipe type 1 for a manual mark, and the phone's
    // position as text.
    assertEquals(List.of("A1B2C3D4", "1", "1", "25.2101", "55.2752"), List.of(row.getMifare_card_id(),
        row.getFlag_position(), row.getSwipe_type(), row.getLatitude(), row.getLongitude()));
    sendAttendance();
    // After sending, the server's swap record links the card to student 601 and to the trip id
    // from the session.
    JsonObject swap = serverRow("card_swaps", "mifare_card_id", "A1B2C3D4");
    assertEquals(List.of("601", "1", pref("CURRENT_TRIP_ID")), List.of(swap.get("student_id").getAsString(),
        swap.get("flag_position").getAsString(), swap.get("current_trip_id").getAsString()));
    assertTrue(Ui.spoken().contains("Welcome Aarav Mehta"));
  }

  @Test
  public void wrongStopAbsentMapPopupAndTheThreeMinuteRule() {
    DriverMapDashboardActivity map = startedTrip();
    phoneAt(map, PALM_GATE); // 710 m from Noah's stop, beyond its 100 m geofence
    tapRow(map, "Noah Carter", R.id.img_attendance_mark_present);
    assertEquals(map.getString(R.string.wrong_pick_up_title), dialogTitle());
    // Confirming the wrong-stop dialog still boards the student.
    confirm();
    Ui.await(() -> status(603) == 1);
    tapRow(map, "Zain Haddad", R.id.img_attendance_mark_absent);
    confirm();
    Ui.await(() -> status(604) == 5);
    assertEquals(1, queued().size()); // an absence is not sent

    drawer(map, 1); // the map's next stop, Palm Gate: Aarav and Diya
    RecyclerView nextStop = map.findViewById(R.id.rcy_student_list);
    idle();
    // Tapping the first student of the next stop opens a popup whose Present action boards 601.
    nextStop.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_map_adapter).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_present).performClick();
    Ui.await(() -> status(601) == 1);

    drawer(map, 2); // Noah's school is boarded: he may be unboarded 3 minutes after boarding
    // The first unboard try is refused with a toast, since 603 boarded moments ago.
    tapRow(map, "Noah Carter", R.id.img_attendance_mark_unboard);
    assertEquals(map.getString(R.string.unboard_can_be_done_after_3_minutes_Please_wait_txt), Ui.lastToast());
    // School 12 is 603's school; its board time is moved 4 minutes back.
    boardedAgo(12, 4);
    drawer(map, 1);
    drawer(map, 2); // the manifest reloaded
    tapRow(map, "Noah Carter", R.id.img_attendance_mark_unboard);
    assertEquals(map.getString(R.string.wrong_drop_point), dialogTitle());
    confirm();
    Ui.await(() -> status(603) == 2);
  }

  // ---- attendance by student card ----

  @Test
  public void studentCardSwipeBoardsTheStudent() {
    DriverMapDashboardActivity map = startedTrip();
    swipe(map, "A1B2C3D4");
    Ui.await(() -> status(601) == 1);
    // A card swipe queues swipe type 0, where a manual mark queued 1.
    assertEquals("0", queued().get(0).getSwipe_type());
    assertTrue(Ui.spoken().contains("Welcome Aarav Mehta"));
  }

  @Test
  public void studentCardRules() {
    DriverMapDashboardActivity map = mapDashboard();
    swipe(map, "A1B2C3D4");
    // Before the trip starts, a swipe is refused with a spoken message.
    assertTrue(Ui.spoken().contains(map.getString(R.string.please_start_the_trip_for_marking_attendance_txt)));
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    Ui.await(() -> manifest(map) != null);
    // A card not on this trip is refused with a spoken message.
    swipe(map, "0BADCAFE");
    Ui.await(() -> Ui.spoken().contains(map.getString(R.string.no_student_found_in_this_trip_with_current_mifare_card_txt)));
    swipe(map, "A1B2C3D4");
    Ui.await(() -> status(601) == 1);
    swipe(map, "A1B2C3D4"); // Diya, of the same school, still to board
    awaitToast("Boarding completed for Greenfield Primary students");
    // Once 602 of the same school boards, a further swipe by 601 moves on to the 3-minute unboard
    // rule.
    swipe(map, "B2C3D4E5");
    Ui.await(() -> status(602) == 1);
    swipe(map, "A1B2C3D4");
    awaitToast(map.getString(R.string.unboard_can_be_done_after_3_minutes_Please_wait_txt));
    boardedAgo(11, 4);
    swipe(map, "A1B2C3D4");
    // After the backdate the same card unboards 601, and the next swipe is refused as already
    // marked.
    Ui.await(() -> status(601) == 2);
    swipe(map, "A1B2C3D4");
    awaitToast(map.getString(R.string.your_attendance_has_been_already_marked_txt));
  }

  // ---- board all / unboard all, manifest ----

  @Test
  public void boardAllThenUnboardAllForOneSchool() {
    DriverMapDashboardActivity map = startedTrip();
    // Position 1 filters the manifest to school 11, so Board All affects only its two students.
    school(map, 1);
    awaitNames(map, "Aarav Mehta", "Diya Mehta");
    Ui.click(map, R.id.boardall_rl);
    Ui.await(() -> status(601) == 1 && status(602) == 1);
    // Students of the other school keep status 0.
    assertEquals(List.of(0, 0), List.of(status(603), status(604)));
    assertEquals(List.of("1", "1"), List.of(queued().get(0).getFlag_position(), queued().get(1).getFlag_position()));
    sendAttendance();
    // The test waits for the Unboard All button to show before pressing it, after sending the
    // boarding rows.
    Ui.await(() -> map.findViewById(R.id.unboardall_rl).isShown());
    Ui.click(map, R.id.unboardall_rl);
    awaitToast(map.getString(R.string.unboard_can_be_done_after_3_minutes_Please_wait_txt));
    boardedAgo(11, 4);
    Ui.click(map, R.id.unboardall_rl);
    Ui.await(() -> status(601) == 2 && status(602) == 2);
    // Unboard rows carry flag position 2, where boarding rows carried 1.
    assertEquals(List.of("2", "2"), List.of(queued().get(0).getFlag_position(), queued().get(1).getFlag_position()));
  }

  @Test
  public void manifestSortsByStopAndNameAndFiltersBySchool() {
    DriverMapDashboardActivity map = mapDashboard();
    drawer(map, 2);
    awaitNames(map, "Noah Carter", "Zain Haddad", "Aarav Mehta", "Diya Mehta"); // Lake Park, Metro Exit 2, Palm Gate
    Ui.click(map, R.id.linear_bus_stop_sort);
    // Each sort tap reorders the whole list; the school filter then keeps that order for school
    // 12's two students.
    awaitNames(map, "Aarav Mehta", "Diya Mehta", "Zain Haddad", "Noah Carter");
    Ui.click(map, R.id.linear_name_sort);
    awaitNames(map, "Diya Mehta", "Aarav Mehta", "Zain Haddad", "Noah Carter");
    school(map, 2);
    awaitNames(map, "Zain Haddad", "Noah Carter");
  }

  // ---- add a student ----

  static AddStudentActivity addStudentScreen(DriverMapDashboardActivity map) {
    manifestMenu(map, R.id.menu_add_student);
    // Waits for the add-student screen started by the menu item and returns it.
    return Ui.next(map, AddStudentActivity.class);
  }

  static RecyclerView search(AddStudentActivity add, String text) {
    Ui.type(add, R.id.edt_search_student, text);
    RecyclerView results = add.findViewById(R.id.rcy_search_student);
    // Waits until results show and an adapter is set, since the search answer comes from the
    // server.
    Ui.await(() -> results.isShown() && results.getAdapter() != null);
    return results;
  }

  static void addFirst(RecyclerView results) {
    idle();
    // Idles first so the result row is bound before its add button is pressed.
    results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add_student).performClick();
    idle();
  }

  @Test
  public void studentFoundBySearchIsAddedAndBoarded() throws InterruptedException {
    DriverMapDashboardActivity map = startedTrip();
    AddStudentActivity add = addStudentScreen(map);
    addFirst(search(add, "Lin"));
    // Adding asks for confirmation through an AlertDialog that appears after the add request.
    Ui.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    confirm();
    assertEquals("Lina Haddad is added to the trip", Ui.lastToast());
    Ui.await(() -> db().studentListDao().getStudentById(605) != null && status(605) == 1);
    // The queue was empty before, so its first row is the added student's boarding.
    assertEquals("E5F6A7B8", queued().get(0).getMifare_card_id());
    Ui.await(() -> names(map).contains("Lina Haddad"));
    // the driver searches again while the attendance is being sent: both answers reach their screens
    startSender();
    // Busy-waits on real time, up to 5 seconds, until the server has the first swap, so the search
    // below runs while the sender is still working; the assertion fails on timeout.
    for (long end = System.currentTimeMillis() + 5000; serverList("card_swaps").size() == 0; Thread.sleep(10))
      assertTrue(System.currentTimeMillis() < end);
    RecyclerView results = search(add, "Noa");
    Ui.await(() -> queued().isEmpty());
    // The search still gets its one result and the server holds exactly one swap, so neither reply
    // was lost or repeated.
    assertEquals(1, results.getAdapter().getItemCount());
    assertEquals(1, serverList("card_swaps").size());
  }

  @Test
  public void searchNeedsThreeLettersAndAStudentNotOnTheTrip() {
    DriverMapDashboardActivity map = startedTrip();
    AddStudentActivity add = addStudentScreen(map);
    // Two letters run no search: the results list stays hidden and "no record" shows.
    Ui.type(add, R.id.edt_search_student, "Aa");
    idle();
    assertFalse(add.findViewById(R.id.rcy_search_student).isShown());
    assertTrue(add.findViewById(R.id.txt_no_record_found).isShown());
    addFirst(search(add, "Aarav"));
    // A student already on the trip is refused when added.
    awaitToast(add.getString(R.string.student_already_exists_txt));
  }

  // ---- end trip ----

  @Test
  public void endTripFromTheMapTellsTheServerAndClearsTheTrip() {
    DriverMapDashboardActivity map = startedTrip();
    for (String name : List.of("Noah Carter", "Zain Haddad", "Aarav Mehta", "Diya Mehta")) {
      // Marking all four absent lets the trip end from the map without boarding anyone.
      tapRow(map, name, R.id.img_attendance_mark_absent);
      confirm();
    }
    Ui.await(() -> db().studentListDao().getAbsentStudentCount() == 4);
    drawer(map, 1);
    // With the trip running, the map's start button shows its stop text.
    assertEquals(map.getString(R.string.stop_txt), Ui.text(map, R.id.trip_start_tv));
    // The phone is at the last school when the trip ends.
    phoneAt(map, SECONDARY);
    Ui.click(map, R.id.trip_start_rl);
    Ui.await(() -> map.getString(R.string.end_trip).equals(dialogTitle()));
    confirm();
    Ui.await(() -> !tripStarted());
    assertEquals(List.of("ended", "4.14"), List.of(run401("status"), run401("km"))); // km from the depot
    idle();
    // Ending the trip clears the local student table.
    assertEquals(0, db().studentListDao().getStudentCount());
    Ui.next(map, MainLoginActivity.class); // after the "trip completed" message
    assertTrue(map.isFinishing());
  }

  @Test
  public void endTripFromTheManifestWaitsForBoardingAndForQueuedAttendance() {
    DriverMapDashboardActivity map = startedTrip();
    // The same menu item, now titled End Trip, is refused while students are still to board.
    manifestMenu(map, R.id.menu_start_trip); // titled End Trip
    awaitToast(map.getString(R.string.please_board_students_before_ending_trip_txt));
    for (int school = 1; school <= 2; school++) {
      school(map, school);
      Ui.await(() -> map.findViewById(R.id.boardall_rl).isShown());
      Ui.click(map, R.id.boardall_rl);
      Ui.await(() -> map.findViewById(R.id.unboardall_rl).isShown());
      sendAttendance();
      // Position 1 is school 11 and 2 is school 12, so 10 + school backdates the school just
      // boarded.
      boardedAgo(10 + school, 4);
      Ui.click(map, R.id.unboardall_rl);
      Ui.await(() -> !map.findViewById(R.id.unboardall_rl).isShown());
    }
    Ui.await(() -> db().studentListDao().getUnboardStudentCount() == 4);
    manifestMenu(map, R.id.menu_start_trip);
    // Ending is refused while unboard rows are still queued, and accepted once they are sent.
    awaitToast(map.getString(R.string.pls_wait_attendance_sending_to_server));
    sendAttendance();
    manifestMenu(map, R.id.menu_start_trip);
    Ui.await(() -> map.getString(R.string.end_trip).equals(dialogTitle()));
    confirm();
    Ui.await(() -> !tripStarted());
    assertEquals("ended", run401("status"));
    // Eight swaps are four students, each boarded once and unboarded once.
    assertEquals(8, serverList("card_swaps").size());
  }
}
