/*
 * Robolectric tests of the driver app's communication screens: announcement audio that is
 * downloaded and played, messages written to a picked user or sent as a reply in a thread,
 * notifications listed and cleared, and Firebase push messages during and outside a trip. Each
 * test first logs in or starts a trip through the shared Flows, Phone and Ui helpers. It then
 * drives the screens with clicks and main-looper idling, and checks both the views and the JSON
 * state held by Phone.server(). The private helpers at the end start trip 401, build data-only
 * pushes and replay a notification tap into the running map dashboard.
 */
package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.announcements.AnnouncementActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.message_send.MessageSendActivity;
import com.torvobex.transportcompany.driverconsole.activities.messages.MessageActivity;
import com.torvobex.transportcompany.driverconsole.activities.notifications.NotificationActivity;
import com.torvobex.transportcompany.driverconsole.activities.splash_screen.SplashScreenActivity;
import com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest.LeaveStudentManifest;
import com.torvobex.transportcompany.driverconsole.fragment.pickup_point_optimization.PickupPointOptimizationFragment;
import com.torvobex.transportcompany.driverconsole.fragment.student_manifest.StudentManifest;
import com.torvobex.transportcompany.driverconsole.services.FirebaseNotificationService;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The class holds no mutable fields, so tests share nothing through it and their order does not
 * matter.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest {

  /** Announcements in the drawer of a scheduled trip (row 0 is the driver header). */
  private static final int MENU_ANNOUNCEMENTS = 6;

  @Test
  public void announcementIsDownloadedThenPlayedWithItsProgress() throws Exception {
    // The announcements screen is reached from the trip map's drawer, so the row index must match
    // a scheduled trip's drawer.
    DriverMapDashboardActivity map = Flows.tripMap(401);
    drawer(map, MENU_ANNOUNCEMENTS);
    AnnouncementActivity screen = Ui.next(map, AnnouncementActivity.class);
    RecyclerView list = screen.findViewById(R.id.rcy_announcement);
    Ui.await(() -> list.getAdapter() != null);
    assertEquals(3, list.getAdapter().getItemCount());

    // Registered before the click so the shadow player knows this path's duration; 65000 ms is 65
    // s, which is the "01:05" that the play time text must end with.
    File saved = new File(Environment.getExternalStorageDirectory(), ".Driverconsole/Announcements/seatbelt_reminder.mp3");
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
    // The click on row 1 starts the download to the saved path; the wait below ends once the file
    // exists.
    Ui.row(list, 1).performClick();
    Ui.await(saved::exists);
    // A byte-for-byte match with the server's file shows the download was written whole, not cut
    // short.
    assertTrue(Arrays.equals(Phone.server().file("uploads/101/audio/seatbelt_reminder.mp3"), Files.readAllBytes(saved.toPath())));
    TextView time = screen.findViewById(R.id.playTime_tv);
    // A progress above zero proves that playback is advancing, not merely prepared.
    Ui.await(() -> ((ProgressBar) screen.findViewById(R.id.musicProgress_pb)).getProgress() > 0);
    assertEquals("seatbelt_reminder.mp3", Ui.text(screen, R.id.announcementTitle_tv));
    assertTrue(time.getText().toString(), time.getText().toString().endsWith("/01:05"));
  }

  @Test
  public void downloadedAnnouncementIsListedAfterTheServerOnesAndPlaysWithoutDownloading() {
    AnnouncementActivity screen = afterDriverLogin(AnnouncementActivity.class);
    RecyclerView list = screen.findViewById(R.id.rcy_announcement);
    Ui.await(() -> list.getAdapter() != null);
    // 7000 ms gives the "00:07" total checked after the refresh.
    File saved = new File(Environment.getExternalStorageDirectory(), ".Driverconsole/Announcements/morning_welcome.mp3");
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(7000, 0));
    // This first click downloads the file, so it is on disk before the refresh.
    Ui.row(list, 0).performClick();
    Ui.await(() -> screen.isPlaying);

    // The old adapter is kept so the wait below can tell when the refresh has set a new one.
    RecyclerView.Adapter<?> before = list.getAdapter();
    Ui.click(screen, R.id.img_refresh);
    // The refresh hides the player at once, before the new list arrives.
    assertEquals(View.GONE, screen.findViewById(R.id.musicPlayer_ll).getVisibility());
    Ui.await(() -> list.getAdapter() != before);
    assertEquals(3, list.getAdapter().getItemCount());
    // After the refresh the list holds 3 rows, and the downloaded file is the last of them, after
    // the server's entries.
    assertEquals("morning_welcome.mp3", ((TextView) Ui.row(list, 2).findViewById(R.id.txt_song)).getText().toString());
    Ui.row(list, 2).performClick();
    // No wait here: the file is already on disk, so the click plays at once and the time reads
    // 00:00 of 00:07.
    assertEquals("00:00/00:07", Ui.text(screen, R.id.playTime_tv));
    assertTrue(screen.isPlaying);
  }

  // A listed announcement the server cannot send: its download error shows and the list stays.
  @Test
  public void failedAnnouncementDownloadLeavesTheList() {
    Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // A fourth audio path with no file behind it; it becomes row 3 of the list.
    Phone.server().state().getAsJsonObject("company").getAsJsonArray("audio").add("uploads/101/audio/gone.mp3");
    AnnouncementActivity screen = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.rcy_announcement);
    Ui.await(() -> list.getAdapter() != null);
    Ui.row(list, 3).performClick();
    // "Not found" is the toast the screen shows when this download fails.
    Ui.await(() -> "Not found".equals(Ui.lastToast()));
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, screen.findViewById(R.id.musicPlayer_ll).getVisibility());
  }

  @Test
  public void newMessageGoesToAUserPickedFromTheServerList() {
    MessageActivity screen = afterDriverLogin(MessageActivity.class);
    RecyclerView threads = screen.findViewById(R.id.rcy_message);
    // The dialog takes the user list when it opens, so the wait first lets the server's users
    // reach the screen.
    Ui.await(() -> threads.getAdapter() != null && usersLoaded(screen));
    // One thread exists before sending; the new message must add a second.
    assertEquals(1, threads.getAdapter().getItemCount());

    Dialog dlg = newMessageDialog(screen, "Maria Santos");
    type(dlg, R.id.edt_msgsubject, "Tyre check");
    type(dlg, R.id.edt_msgcontent, "Front left tyre is low.");
    dlg.findViewById(R.id.btn_ok).performClick();
    Ui.await(() -> threads.getAdapter().getItemCount() == 2);
    // The server's last message must carry the ids of the logged-in driver (sender) and the picked
    // user (recipient), plus both texts unchanged.
    JsonObject sent = lastMessage();
    assertEquals("501", sent.get("message_from_id").getAsString());
    assertEquals("202", sent.get("message_to_id").getAsString());
    assertEquals("Tyre check", sent.get("message_subject").getAsString());
    assertEquals("Front left tyre is low.", sent.get("message_content").getAsString());
  }

  @Test
  public void newMessageNeedsTextAndSubject() {
    MessageActivity screen = afterDriverLogin(MessageActivity.class);
    Ui.await(() -> usersLoaded(screen));
    Dialog dlg = newMessageDialog(screen, "Sara Nasser");
    type(dlg, R.id.edt_msgsubject, "Tyre check");
    dlg.findViewById(R.id.btn_ok).performClick();
    // With the content empty, the content error shows first, even though a subject is set.
    assertEquals("Please enter a message to send", ((EditText) dlg.findViewById(R.id.edt_msgcontent)).getError().toString());
    // A subject of a single space is refused like an empty one, so the check ignores whitespace.
    type(dlg, R.id.edt_msgsubject, " ");
    type(dlg, R.id.edt_msgcontent, "Front left tyre is low.");
    dlg.findViewById(R.id.btn_ok).performClick();
    assertEquals("Please enter the subject", ((EditText) dlg.findViewById(R.id.edt_msgsubject)).getError().toString());
    // Both refused submits leave the dialog open.
    assertTrue(dlg.isShowing());
    shadowOf(Looper.getMainLooper()).idle();
    // After idling, the server still holds its 2 messages, so neither invalid submit sent
    // anything.
    assertEquals(2, Phone.server().state().getAsJsonArray("messages").size());
  }

  @Test
  public void chatThreadShowsItsMessagesAndTakesAReply() {
    MessageActivity threads = afterDriverLogin(MessageActivity.class);
    RecyclerView list = threads.findViewById(R.id.rcy_message);
    Ui.await(() -> list.getAdapter() != null);
    // Row 0 opens the chat of thread "Route A changes", which holds 2 messages.
    Ui.row(list, 0).performClick();
    MessageSendActivity chat = Ui.next(threads, MessageSendActivity.class);
    assertEquals("Route A changes", Ui.text(chat, R.id.txt_subject));
    RecyclerView messages = chat.findViewById(R.id.rcy_message);
    Ui.await(() -> messages.getAdapter() != null);
    assertEquals(2, messages.getAdapter().getItemCount());

    // An empty reply is refused with an error on the input.
    Ui.click(chat, R.id.img_sendmsg);
    assertEquals("Please enter a message to send", ((EditText) chat.findViewById(R.id.edt_entermsg)).getError().toString());
    // The '&' checks that the text reaches the server unchanged.
    Ui.type(chat, R.id.edt_entermsg, "Stop moved & noted, thanks");
    Ui.click(chat, R.id.img_sendmsg);
    Ui.await(() -> messages.getAdapter().getItemCount() == 3);
    assertEquals("Message sent", Ui.lastToast());
    JsonObject reply = lastMessage();
    // The reply is stored under parent message 701 and addressed to user 510.
    assertEquals("701", reply.get("message_parent_id").getAsString());
    assertEquals("510", reply.get("message_to_id").getAsString());
    assertEquals("Stop moved & noted, thanks", reply.get("message_content").getAsString());
  }

  @Test
  public void notificationsAreListedAndClearedAll() {
    NotificationActivity screen = afterDriverLogin(NotificationActivity.class);
    RecyclerView list = screen.findViewById(R.id.rcy_notification);
    Ui.await(() -> list.getAdapter() != null);
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("New announcement: seatbelt reminder.",
        ((TextView) Ui.row(list, 0).findViewById(R.id.txt_notificationtext)).getText().toString());

    Ui.click(screen, R.id.img_clearall);
    View none = screen.findViewById(R.id.txt_no_notifications);
    Ui.await(() -> none.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, list.getVisibility());
    // Only entries of user 202 remain, so clearing removed the driver's notifications and left
    // other users' entries; the loop also passes when none remain.
    for (JsonElement n : Phone.server().state().getAsJsonArray("notifications"))
      assertEquals("202", n.getAsJsonObject().get("user_id").getAsString());
  }

  @Test
  public void pushDuringATripShowsAToastAndANotificationThatOpensItsScreen() {
    // A started trip is needed; outside a trip the same push shows no toast.
    DriverMapDashboardActivity map = startedTrip();
    FirebaseNotificationService service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
    service.onMessageReceived(push("alert", "Please call the office.", "message"));
    shadowOf(Looper.getMainLooper()).idle();
    // During a trip the push text shows in a custom toast view, read through its message_tv.
    assertEquals("Please call the office.",
        ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message_tv)).getText().toString());

    NotificationManager nm = map.getSystemService(NotificationManager.class);
    Notification shown = shadowOf(nm).getNotification(FirebaseNotificationService.NOTIFICATION_ID);
    // The notification is posted on channel "251", which is created with high importance.
    assertEquals("251", shown.getChannelId());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("251").getImportance());
    assertEquals(MessageActivity.class.getName(), tap(map, shown).getComponent().getClassName());
  }

  @Test
  public void pushLinksOpenTheirScreensThroughTheMapDashboard() {
    DriverMapDashboardActivity map = startedTrip();
    FirebaseNotificationService service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
    NotificationManager nm = map.getSystemService(NotificationManager.class);
    // Each link value paired with the screen it must open; an empty link falls back to the
    // notification list.
    Object[][] links = {{"leave", LeaveStudentManifest.class}, {"pickup", PickupPointOptimizationFragment.class},
        {"manifest", StudentManifest.class}, {"announcement", AnnouncementActivity.class},
        {"message", MessageActivity.class}, {"", NotificationActivity.class}};
    for (Object[] link : links) {
      service.onMessageReceived(push("info", "New " + link[0], (String) link[0]));
      // Each push is posted under the same id, so this reads the one just posted.
      Intent started = tap(map, shadowOf(nm).getNotification(FirebaseNotificationService.NOTIFICATION_ID));
      // tap() gives null when the dashboard shows a fragment rather than starting an activity; the
      // fragment is then read from settings_container.
      Object opened = started != null ? started.getComponent().getClassName()
          : map.getSupportFragmentManager().findFragmentById(R.id.settings_container).getClass().getName();
      // The link value is the assertion message, which names the failing case.
      assertEquals((String) link[0], ((Class<?>) link[1]).getName(), opened);
    }
  }

  @Test
  public void outsideATripPushOpensTheSplashAndTheNewTokenGoesWithLogin() {
    // No login yet, so the token below arrives before any user is known.
    Phone.ready();
    FirebaseNotificationService service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
    service.onNewToken("fcm-token-7");
    Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // String.matches needs the whole id to match, so only users 501 and 201 are checked; both must
    // hold the token that was sent with the login.
    for (JsonElement u : Phone.server().state().getAsJsonArray("users"))
      if (u.getAsJsonObject().get("user_id").getAsString().matches("501|201"))
        assertEquals("fcm-token-7", u.getAsJsonObject().get("device_token").getAsString());

    // Cleared so that the count below sees only this push.
    ShadowToast.reset();
    service.onMessageReceived(push("alert", "Bus 12 is late.", "message"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, ShadowToast.shownToastCount());
    Notification shown = shadowOf(service.getSystemService(NotificationManager.class))
        .getNotification(FirebaseNotificationService.NOTIFICATION_ID);
    assertEquals("Bus 12 is late.", shown.extras.getString(Notification.EXTRA_TEXT));
    // Outside a trip the notification opens the splash screen instead of the dashboard.
    assertEquals(SplashScreenActivity.class.getName(),
        shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  // ---- the way there -------------------------------------------------------------------------
  /** The map dashboard of trip 401, started with its start button. */
  private static DriverMapDashboardActivity startedTrip() {
    DriverMapDashboardActivity map = Flows.tripMap(401);
    // Starting needs the button and then the positive button of the confirm dialog.
    map.findViewById(R.id.trip_start_rl).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Ui.await(() -> CommonTrip.isTripStarted(map));
    // Moving the main looper clock 3 s ahead runs tasks posted with delays up to then, before the
    // test goes on.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    // Cleared so that tap() sees only the activities its notification starts.
    shadowOf(map).clearNextStartedActivities();
    return map;
  }

  private static RemoteMessage push(String type, String message, String link) {
    Map<String, String> data = new HashMap<>();
    data.put("type", type);
    data.put("message", message);
    data.put("notification_android_link", link);
    // Only a data map is set, so onMessageReceived gets type, message and link as data entries.
    return new RemoteMessage.Builder("driver@fcm.googleapis.com").setData(data).build();
  }

  /**
   * Taps the notification: its intent starts the map dashboard, which the system (here the test)
   * hands to the running single-top instance. Returns the activity that the dashboard starts, if any.
   */
  private static Intent tap(DriverMapDashboardActivity map, Notification shown) {
    try {
      shown.contentIntent.send();
    } catch (PendingIntent.CanceledException e) {
      // A cancelled intent fails the test rather than surfacing as a checked exception.
      throw new AssertionError(e);
    }
    Intent intent = shadowOf(map.getApplication()).getNextStartedActivity();
    // The notification must target the dashboard first, whatever its link.
    assertEquals(DriverMapDashboardActivity.class.getName(), intent.getComponent().getClassName());
    // Robolectric does not route the intent to the existing instance, so onNewIntent is called by
    // hand; idling then lets the dashboard act on it.
    new Instrumentation().callActivityOnNewIntent(map, intent);
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(map).getNextStartedActivity();
  }

  /** A screen started after Ravi's login (drawer rows start it with a plain intent). */
  private static <T extends Activity> T afterDriverLogin(Class<T> screen) {
    Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    // setup() takes the screen through create, start and resume, so its loading has begun on
    // return.
    return Robolectric.buildActivity(screen).setup().get();
  }

  /** Whether the server's user list has reached the screen (the dialog takes it when opened). */
  private static boolean usersLoaded(MessageActivity screen) {
    // Reads a private field by name; renaming mSpinnerItemList breaks this helper.
    return !((List<?>) ReflectionHelpers.getField(screen, "mSpinnerItemList")).isEmpty();
  }

  /** Opens the new-message dialog and picks the recipient by name in its spinner. */
  private static Dialog newMessageDialog(MessageActivity screen, String name) {
    Ui.click(screen, R.id.txt_start_new_chat);
    Dialog dlg = ShadowDialog.getLatestDialog();
    Spinner users = dlg.findViewById(R.id.spn_select);
    // Every matching row is selected in turn, so the last match wins; with no match the spinner
    // keeps its default selection.
    for (int i = 0; i < users.getCount(); i++)
      if (name.contentEquals(((TextView) users.getAdapter().getView(i, null, users).findViewById(R.id.txt_name)).getText()))
        users.setSelection(i);
    // Idling lets the spinner's selection listener run before the caller types.
    shadowOf(Looper.getMainLooper()).idle();
    return dlg;
  }

  /**
   * Sets the text directly, without key events.
   */
  private static void type(Dialog dlg, int id, String text) {
    ((TextView) dlg.findViewById(id)).setText(text);
  }

  private static JsonObject lastMessage() {
    JsonArray all = Phone.server().state().getAsJsonArray("messages");
    // Assumes the server holds at least one message; an empty array fails on get(-1).
    return all.get(all.size() - 1).getAsJsonObject();
  }

  /** Taps a row of the map dashboard's drawer menu. */
  private static void drawer(DriverMapDashboardActivity map, int position) {
    // The click goes to the row's linear_main_navigation_item view, not the row itself; idling
    // then lets the started screen's intent be queued.
    Ui.row(map.findViewById(R.id.rcy_sidemenu), position).findViewById(R.id.linear_main_navigation_item).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }
}
