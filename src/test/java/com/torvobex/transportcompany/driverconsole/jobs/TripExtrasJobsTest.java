package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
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
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.model.DriverTripList;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TripExtrasJobsTest {

  // ---- J21 ---------------------------------------------------------------------------------

  @Test
  public void j21StudentPhotoFromCameraIsUploadedStoredAndShown() {
    DriverMapDashboardActivity map = openTrip(401);
    RecyclerView list = manifest(map);
    rowOf(list, "Aarav Mehta").findViewById(R.id.img_student_profile).performLongClick();
    dialogClick(R.id.btn_camera);
    Intent camera = shadowOf(map).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    shadowOf(map).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo()));

    Ui.await(() -> !server("students", "student_id", "601").get("student_profilepicture").getAsString().isEmpty());
    String path = server("students", "student_id", "601").get("student_profilepicture").getAsString();
    assertNotNull(Phone.server().file(path));
    Ui.await(() -> path.equals(sql("SELECT student_profilepicture FROM student_list WHERE student_id = 601")));
    Ui.await(() -> shadowOf(((ImageView) rowOf(list, "Aarav Mehta").findViewById(R.id.img_student_profile))
        .getDrawable()).getCreatedFromResId() != R.drawable.boy);
  }

  // ---- J22 ---------------------------------------------------------------------------------

  @Test
  public void j22CallStudentAndGuardianFromManifest() {
    DriverMapDashboardActivity map = openTrip(401);
    RecyclerView list = manifest(map);
    rowOf(list, "Diya Mehta").findViewById(R.id.student_phone_number_ll).performClick();
    assertCall("+971503330602");
    rowOf(list, "Diya Mehta").findViewById(R.id.btn_guardian).performClick();
    Ui.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rcy_guardian_list) != null);
    RecyclerView guardians = ShadowDialog.getLatestDialog().findViewById(R.id.rcy_guardian_list);
    assertEquals(2, guardians.getAdapter().getItemCount());
    rowOf(guardians, "Priya Mehta").findViewById(R.id.linear_mobile).performClick();
    assertCall("+971502220902");
  }

  // ---- J23 ---------------------------------------------------------------------------------

  @Test
  public void j23TodaysLeaveListFromServerAndCall() {
    DriverMapDashboardActivity map = openTrip(402);
    drawer(map, 4);
    RecyclerView list = map.findViewById(R.id.rcy_leave_manifest_student);
    Ui.await(() -> list.getAdapter() != null);
    assertEquals(2, list.getAdapter().getItemCount());
    rowOf(list, "Lina Haddad");
    rowOf(list, "Noah Carter").findViewById(R.id.linear_mobile).performClick();
    assertCall("+971503330603");
  }

  // ---- J24 ---------------------------------------------------------------------------------

  @Test
  public void j24RelocatePickupPointToCurrentLocation() {
    DriverMapDashboardActivity map = startTrip(401);
    here(map, 25.2111, 55.2766);
    drawer(map, 3);
    RecyclerView list = map.findViewById(R.id.rcy_pickup_pt_optimization);
    Ui.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    rowOf(list, "Aarav Mehta").findViewById(R.id.img_relocate).performClick();
    confirm();
    Ui.await(() -> "Pickup point relocated".equals(Ui.lastToast()));
    JsonObject palmGate = server("pickup_points", "pickup_point_id", "21");
    assertEquals(25.2111, palmGate.get("latitude").getAsDouble(), 1e-9);
    assertEquals(55.2766, palmGate.get("longitude").getAsDouble(), 1e-9);
  }

  // ---- J25 ---------------------------------------------------------------------------------

  @Test
  public void j25PhotoShareFromDrawerReachesServer() {
    DriverMapDashboardActivity map = openTrip(401);
    drawer(map, 5);
    Intent camera = shadowOf(map).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    shadowOf(map).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo()));
    Ui.await(() -> "Photo shared".equals(Ui.lastToast()));
    JsonObject snap = Phone.server().state().getAsJsonArray("photo_shares").get(0).getAsJsonObject();
    assertEquals("[\"401\"]", snap.get("trip_id").toString());
    assertNotNull(Phone.server().file(snap.get("path").getAsString()));
  }

  // ---- J29 ---------------------------------------------------------------------------------

  @Test
  public void j29CallInstantTripPassenger() {
    DriverMapDashboardActivity map = startTrip(405);
    assertEquals("Hana Saleh", ((TextView) map.findViewById(R.id.txt_passenger_name)).getText().toString());
    TextView number = map.findViewById(R.id.txt_passenger_mobile_no);
    number.performClick();
    assertCall(number.getText().toString());
  }

  // ---- flows -------------------------------------------------------------------------------

  /** Driver 201 signs in, picks the trip from the dashboard list and continues: the map screen. */
  static DriverMapDashboardActivity openTrip(long tripId) {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // install-time permissions, which a phone grants with the app (the map asks for them)
    shadowOf(dashboard.getApplication()).grantPermissions(Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    List<DriverTripList> trips = TSBAppSession.getInstance().getDriverLoginResponse().getDriver_trip_list();
    int index = 0;
    while (trips.get(index).getTrip_id() != tripId) index++;
    row(dashboard.findViewById(R.id.rcy_trip_selection), index).findViewById(R.id.linear_main_trip_selection).performClick();
    Ui.click(dashboard, R.id.btn_trip_continue);
    return Ui.next(dashboard, DriverMapDashboardActivity.class);
  }

  /** {@link #openTrip}, then the map's start button and its confirmation. */
  static DriverMapDashboardActivity startTrip(long tripId) {
    DriverMapDashboardActivity map = openTrip(tripId);
    Ui.click(map, R.id.trip_start_rl);
    confirm();
    Ui.await(() -> TSBAppSession.getInstance().getValueBoolean(map, "TRIP_STARTED"));
    return map;
  }

  /** Taps the drawer entry at position (0 is the profile header). */
  static void drawer(Activity a, int position) {
    row(a.findViewById(R.id.rcy_sidemenu), position).findViewById(R.id.linear_main_navigation_item).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The manifest from the drawer, its rows loaded from student_list. */
  static RecyclerView manifest(Activity map) {
    drawer(map, 2);
    RecyclerView list = map.findViewById(R.id.rcy_student_manifest_list);
    Ui.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    return list;
  }

  /** The row view at position, laid out as on screen. */
  static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The row showing text. */
  static View rowOf(RecyclerView list, String text) {
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = row(list, i);
      if (shows(row, text)) return row;
    }
    throw new AssertionError("no row shows " + text);
  }

  static boolean shows(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** Presses the positive button of the alert on top. */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void dialogClick(int id) {
    ShadowDialog.getLatestDialog().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void assertCall(String number) {
    Intent call = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:" + number, call.getDataString());
  }

  /** A GPS fix, as the screen's context sees it (Robolectric keeps location state per context). */
  static void here(Activity screen, double latitude, double longitude) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) screen.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
  }

  static Bitmap photo() {
    Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    b.eraseColor(0xff3366cc);
    return b;
  }

  /** The server's row of table whose key has value. */
  static JsonObject server(String table, String key, String value) {
    for (JsonElement e : Phone.server().state().getAsJsonArray(table)) {
      if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
    }
    return null;
  }

  /** First column of the first row of an app database query, or null. */
  static String sql(String query) {
    try (Cursor c = AppDatabase.getInstance(Phone.server() == null ? null : org.robolectric.RuntimeEnvironment.getApplication())
        .getOpenHelper().getReadableDatabase().query(query)) {
      return c.moveToFirst() ? c.getString(0) : null;
    }
  }
}
