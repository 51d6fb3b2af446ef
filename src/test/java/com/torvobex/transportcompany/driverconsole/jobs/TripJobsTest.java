package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapCircle;
import com.here.android.mpa.mapping.MapLabeledMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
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

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.here.android.mpa.guidance.NavigationManager;
import org.robolectric.shadows.ShadowActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Trip execution: start (J14), navigation (J15), attendance (J16–J18), manifest (J19), adding a student (J20), end (J28). */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
  static final double[] DEPOT = {25.2048, 55.2708}, PALM_GATE = {25.2101, 55.2752},
      LAKE_PARK = {25.2155, 55.2790}, METRO = {25.2203, 55.2811}, PRIMARY = {25.2285, 55.2867},
      SECONDARY = {25.2350, 55.2950};

  // ---- flows ----

  /** Ravi signs in, picks trip 401 (scheduled pickup, first in his list) and continues at the depot. */
  static DriverMapDashboardActivity mapDashboard() {
    return open(tripChosen());
  }

  static DriverDashboardActivity tripChosen() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // granted at install on a phone; the map checks them before it sets up
    shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    spoken(); // the speech engine is ready
    idle();
    RecyclerView trips = dashboard.findViewById(R.id.rcy_trip_selection);
    trips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_main_trip_selection).performClick();
    return dashboard;
  }

  /** Continue: the map dashboard, with the phone at the depot. */
  static DriverMapDashboardActivity open(DriverDashboardActivity dashboard) {
    Ui.click(dashboard, R.id.btn_trip_continue);
    Intent[] started = new Intent[1];
    Ui.await(() -> (started[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
    ActivityController<DriverMapDashboardActivity> map =
        Robolectric.buildActivity(DriverMapDashboardActivity.class, started[0]).create();
    phoneAt(map.get(), DEPOT);
    return map.start().postCreate(null).resume().visible().get();
  }

  /** The map dashboard, trip started with the map's button; the manifest opens by itself. */
  static DriverMapDashboardActivity startedTrip() {
    DriverMapDashboardActivity map = mapDashboard();
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    Ui.await(() -> StudentManifest.isVisible);
    return map;
  }

  // ---- phone and screen helpers ----

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Application app() {
    return (Application) InstrumentationRegistry.getInstrumentation().getTargetContext().getApplicationContext();
  }

  /** The phone's last GPS fix, as the screen {@code a} reads it (each context has its own LocationManager). */
  static void phoneAt(Activity a, double[] p) {
    Location l = new Location(LocationManager.GPS_PROVIDER);
    l.setLatitude(p[0]);
    l.setLongitude(p[1]);
    l.setTime(System.currentTimeMillis());
    shadowOf(a.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
  }

  /** Taps the positive button of the dialog on screen. */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
  }

  static String dialogTitle() {
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
  }

  static List<String> spoken() {
    ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    if (tts.getSpokenTextList().isEmpty()) tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    return tts.getSpokenTextList();
  }

  static void drawer(Activity a, int position) {
    RecyclerView menu = a.findViewById(R.id.rcy_sidemenu);
    menu.scrollToPosition(position);
    idle();
    menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_main_navigation_item).performClick();
    idle();
  }

  /** The manifest's toolbar menu, item {@code id}. */
  static void manifestMenu(Activity a, int id) {
    a.findViewById(R.id.toolbar_menu_iv).performClick();
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    idle();
  }

  static RecyclerView manifest(Activity a) {
    return a.findViewById(R.id.rcy_student_manifest_list);
  }

  static List<String> names(Activity a) {
    List<String> names = new ArrayList<>();
    for (StudentListModel s : ReflectionHelpers.<List<StudentListModel>>getField(manifest(a).getAdapter(), "studentListModels"))
      names.add(s.getStudent_name());
    return names;
  }

  /** Taps {@code button} on the manifest row of the student named {@code name}. */
  static void tapRow(Activity a, String name, int button) {
    RecyclerView list = manifest(a);
    int i = names(a).indexOf(name);
    list.scrollToPosition(i);
    idle();
    list.findViewHolderForAdapterPosition(i).itemView.findViewById(button).performClick();
    idle();
  }

  static AppDatabase db() {
    return AppDatabase.getInstance(app());
  }

  static int status(long studentId) {
    return db().studentListDao().getStudentById(studentId).getStudent_attendance_status();
  }

  static List<AttendanceListModel> queued() {
    return db().attendanceListDao().getAttendanceList();
  }

  /** The student's board time moved {@code minutes} back, as if that much time had passed. */
  static void boardedAgo(long schoolId, int minutes) {
    db().studentListDao().updateStudentBoardTimeBySchoolId(System.currentTimeMillis() - minutes * 60000L, schoolId);
  }

  static Intent cardSwipe(String uid) {
    byte[] id = new byte[uid.length() / 2];
    for (int i = 0; i < id.length; i++) id[i] = (byte) Integer.parseInt(uid.substring(2 * i, 2 * i + 2), 16);
    Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
        ReflectionHelpers.ClassParameter.from(byte[].class, id),
        ReflectionHelpers.ClassParameter.from(int[].class, new int[]{1}),
        ReflectionHelpers.ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}));
    return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
  }

  static void swipe(Activity a, String uid) {
    InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, cardSwipe(uid));
    idle();
  }

  static JsonObject serverRow(String table, String key, String value) {
    JsonObject found = null;
    for (JsonElement e : Phone.server().state().getAsJsonArray(table))
      if (e.getAsJsonObject().get(key).getAsString().equals(value)) found = e.getAsJsonObject();
    return found;
  }

  static JsonArray serverList(String table) {
    JsonArray a = Phone.server().state().getAsJsonArray(table);
    return a == null ? new JsonArray() : a;
  }

  static String pref(String key) {
    return TSBAppSession.getInstance().getValue(app(), key);
  }

  // ---- J14 start trip ----

  @Test
  public void startTripFromTheMap() {
    DriverMapDashboardActivity map = mapDashboard();
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    Ui.await(() -> CommonTripStarted());
    JsonObject run = serverRow("trip_history", "trip_id", "401");
    assertEquals("started", run.get("status").getAsString());
    assertEquals(run.get("current_trip_id").getAsString(), pref("CURRENT_TRIP_ID"));
    assertEquals(map.getString(R.string.trip_started_txt),
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_started_ended_trip)).getText().toString());
    assertTrue(spoken().contains(map.getString(R.string.trip_has_been_started_vcm)));
    Ui.await(() -> StudentManifest.isVisible);
  }

  static boolean CommonTripStarted() {
    return TSBAppSession.getInstance().getValueBoolean(app(), "TRIP_STARTED");
  }

  // ---- J15 navigation ----

  static Map hereMap(Activity a) {
    return ((com.here.android.mpa.mapping.MapFragment) a.getFragmentManager().findFragmentById(R.id.mapfragment)).getMap();
  }

  static <T> List<T> objects(Map m, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (MapObject o : m.getMapObjects()) if (type.isInstance(o)) found.add(type.cast(o));
    return found;
  }

  static String at(double[] p) {
    return p[0] + "," + p[1];
  }

  @Test
  public void mapRoutesThroughTheTripsStopsAndNavigates() {
    DriverMapDashboardActivity map = mapDashboard();
    Map m = hereMap(map);
    List<String> stops = new ArrayList<>(), labels = new ArrayList<>();
    for (GeoCoordinate c : objects(m, MapRoute.class).get(0).getRoute().getRouteWaypoints()) stops.add(c.toString());
    for (MapLabeledMarker mk : objects(m, MapLabeledMarker.class)) labels.add(mk.getLabelText("eng"));
    // from the phone, through the pickup points by priority and the schools, to the trip's end
    assertEquals(List.of(at(DEPOT), at(PALM_GATE), at(LAKE_PARK), at(METRO), at(PRIMARY), at(SECONDARY), at(SECONDARY)), stops);
    assertEquals(List.of("Start Location", "Palm Gate", "Lake Park", "Metro Exit 2", "Greenfield Primary",
        "Greenfield Secondary", "Greenfield Secondary"), labels);
    // geofence circles (half the server's geofence) round the stops, drawn in the geofence colour
    List<String> circles = new ArrayList<>();
    for (MapCircle c : objects(m, MapCircle.class)) {
      circles.add(c.getCenter() + " " + (int) c.getRadius());
      assertEquals(map.getColor(R.color.geofence_color), c.getFillColor());
    }
    assertEquals(List.of(at(PALM_GATE) + " 50", at(LAKE_PARK) + " 50", at(METRO) + " 50", at(PRIMARY) + " 100",
        at(SECONDARY) + " 100", at(SECONDARY) + " 50"), circles);
    assertEquals(NavigationManager.NavigationState.RUNNING, NavigationManager.getInstance().getRunningState());
    assertTrue(TSBAppSession.getInstance().getValueBoolean(map, "IS_NAVIGATION_STARTED"));
  }

  static void touch(View v, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
  }

  @Test
  public void mapAsksForLocationThenOffersRecenter2d3dSpeedAndGpsWarnings() {
    DriverDashboardActivity dashboard = tripChosen();
    shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    DriverMapDashboardActivity map = open(dashboard);
    assertTrue(objects(hereMap(map), MapRoute.class).isEmpty());
    // the map asks for the permission itself and sets up once it is granted
    ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
    assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    int[] granted = new int[asked.requestedPermissions.length];
    map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    idle();
    Map m = hereMap(map);
    assertEquals(1, objects(m, MapRoute.class).size());

    View mapView = map.getFragmentManager().findFragmentById(R.id.mapfragment).getView();
    touch(mapView, MotionEvent.ACTION_DOWN, 100, 100); // the driver drags the map away
    touch(mapView, MotionEvent.ACTION_MOVE, 200, 220);
    touch(mapView, MotionEvent.ACTION_UP, 200, 220);
    assertEquals(View.VISIBLE, map.findViewById(R.id.btn_recenter).getVisibility());
    assertEquals(NavigationManager.MapUpdateMode.NONE, NavigationManager.getInstance().getMapUpdateMode());
    Ui.click(map, R.id.btn_recenter);
    assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_recenter).getVisibility());
    assertEquals(NavigationManager.MapUpdateMode.ROADVIEW, NavigationManager.getInstance().getMapUpdateMode());
    for (int i = 0; i < 2; i++) { // double tap: 2D or 3D
      touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
      touch(mapView, MotionEvent.ACTION_UP, 100, 100);
    }
    ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(10, (int) m.getTilt());
    assertEquals(10, TSBAppSession.getInstance().getValueInt(map, "MAP_TILT"));

    Ui.click(map, R.id.trip_start_rl); // once the trip runs the button shows the speed
    confirm();
    Ui.await(() -> StudentManifest.isVisible);
    drawer(map, 1);
    app().sendBroadcast(new Intent("SPEED_BROADCAST").putExtra("currentSpeed", "42"));
    idle();
    assertEquals(View.VISIBLE, map.findViewById(R.id.trip_speed_ll).getVisibility());
    assertEquals("42", ((TextView) map.findViewById(R.id.speed_tv)).getText().toString());
    app().sendBroadcast(new Intent("SATELLITE_COUNT").putExtra("satellite_count", "4"));
    idle();
    assertEquals(View.VISIBLE, map.findViewById(R.id.low_gps_rl).getVisibility());
    app().sendBroadcast(new Intent("SATELLITE_COUNT").putExtra("satellite_count", "5"));
    idle();
    assertEquals(View.GONE, map.findViewById(R.id.low_gps_rl).getVisibility());
  }
}
