package com.torvobex.transportcompany.driverconsole.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.announcements.AnnouncementActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.message_send.MessageSendActivity;
import com.torvobex.transportcompany.driverconsole.activities.messages.MessageActivity;
import com.torvobex.transportcompany.driverconsole.activities.notifications.NotificationActivity;
import com.torvobex.transportcompany.driverconsole.tools.Flows;
import com.torvobex.transportcompany.driverconsole.tools.Phone;
import com.torvobex.transportcompany.driverconsole.tools.Ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CommunicationJobsTest {

  /** Drawer rows of a scheduled trip (row 0 is the driver header). */
  private static final int MENU_ANNOUNCEMENTS = 6, MENU_MESSAGES = 7, MENU_NOTIFICATIONS = 8;

  @Test
  public void announcementIsDownloadedThenPlayedWithItsProgress() throws Exception {
    DriverMapDashboardActivity map = tripMap();
    drawer(map, MENU_ANNOUNCEMENTS);
    AnnouncementActivity screen = Ui.next(map, AnnouncementActivity.class);
    RecyclerView list = screen.findViewById(R.id.rcy_announcement);
    Ui.await(() -> list.getAdapter() != null);
    assertEquals(3, list.getAdapter().getItemCount());

    File saved = new File(Environment.getExternalStorageDirectory(), ".Driverconsole/Announcements/seatbelt_reminder.mp3");
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
    row(list, 1).performClick();
    Ui.await(saved::exists);
    assertTrue(Arrays.equals(Phone.server().file("uploads/101/audio/seatbelt_reminder.mp3"), Files.readAllBytes(saved.toPath())));
    TextView time = screen.findViewById(R.id.playTime_tv);
    Ui.await(() -> ((ProgressBar) screen.findViewById(R.id.musicProgress_pb)).getProgress() > 0);
    assertEquals("seatbelt_reminder.mp3", ((TextView) screen.findViewById(R.id.announcementTitle_tv)).getText().toString());
    assertTrue(time.getText().toString(), time.getText().toString().endsWith("/01:05"));
  }

  @Test
  public void newMessageGoesToAUserPickedFromTheServerList() {
    MessageActivity screen = afterDriverLogin(MessageActivity.class);
    RecyclerView threads = screen.findViewById(R.id.rcy_message);
    Ui.await(() -> threads.getAdapter() != null && userList(screen) > 0);
    assertEquals(1, threads.getAdapter().getItemCount());

    Dialog dlg = newMessageDialog(screen, "Maria Santos");
    type(dlg, R.id.edt_msgsubject, "Tyre check");
    type(dlg, R.id.edt_msgcontent, "Front left tyre is low.");
    dlg.findViewById(R.id.btn_ok).performClick();
    Ui.await(() -> threads.getAdapter().getItemCount() == 2);
    JsonObject sent = lastMessage();
    assertEquals("501", sent.get("message_from_id").getAsString());
    assertEquals("202", sent.get("message_to_id").getAsString());
    assertEquals("Tyre check", sent.get("message_subject").getAsString());
    assertEquals("Front left tyre is low.", sent.get("message_content").getAsString());
  }

  @Test
  public void newMessageNeedsTextAndSubject() {
    MessageActivity screen = afterDriverLogin(MessageActivity.class);
    Ui.await(() -> userList(screen) > 0);
    Dialog dlg = newMessageDialog(screen, "Sara Nasser");
    type(dlg, R.id.edt_msgsubject, "Tyre check");
    dlg.findViewById(R.id.btn_ok).performClick();
    assertEquals("Please enter a message to send", ((EditText) dlg.findViewById(R.id.edt_msgcontent)).getError().toString());
    type(dlg, R.id.edt_msgsubject, " ");
    type(dlg, R.id.edt_msgcontent, "Front left tyre is low.");
    dlg.findViewById(R.id.btn_ok).performClick();
    assertEquals("Please enter the subject", ((EditText) dlg.findViewById(R.id.edt_msgsubject)).getError().toString());
    assertTrue(dlg.isShowing());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, Phone.server().state().getAsJsonArray("messages").size());
  }

  @Test
  public void chatThreadShowsItsMessagesAndTakesAReply() {
    MessageActivity threads = afterDriverLogin(MessageActivity.class);
    RecyclerView list = threads.findViewById(R.id.rcy_message);
    Ui.await(() -> list.getAdapter() != null);
    row(list, 0).performClick();
    MessageSendActivity chat = Ui.next(threads, MessageSendActivity.class);
    assertEquals("Route A changes", ((TextView) chat.findViewById(R.id.txt_subject)).getText().toString());
    RecyclerView messages = chat.findViewById(R.id.rcy_message);
    Ui.await(() -> messages.getAdapter() != null);
    assertEquals(2, messages.getAdapter().getItemCount());

    Ui.click(chat, R.id.img_sendmsg);
    assertEquals("Please enter a message to send", ((EditText) chat.findViewById(R.id.edt_entermsg)).getError().toString());
    Ui.type(chat, R.id.edt_entermsg, "Stop moved & noted, thanks");
    Ui.click(chat, R.id.img_sendmsg);
    Ui.await(() -> messages.getAdapter().getItemCount() == 3);
    assertEquals("Message sent", Ui.lastToast());
    JsonObject reply = lastMessage();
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
        ((TextView) row(list, 0).findViewById(R.id.txt_notificationtext)).getText().toString());

    Ui.click(screen, R.id.img_clearall);
    View none = screen.findViewById(R.id.txt_no_notifications);
    Ui.await(() -> none.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, list.getVisibility());
    for (JsonElement n : Phone.server().state().getAsJsonArray("notifications"))
      assertEquals("202", n.getAsJsonObject().get("user_id").getAsString());
  }

  // ---- the way there -------------------------------------------------------------------------

  /** Ravi signs in, chooses trip 401 (scheduled pickup, "Morning") and continues to the map dashboard. */
  private static DriverMapDashboardActivity tripMap() {
    DriverDashboardActivity dashboard = Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    RecyclerView trips = dashboard.findViewById(R.id.rcy_trip_selection);
    Ui.await(() -> trips.getAdapter() != null);
    for (int i = 0; i < trips.getAdapter().getItemCount(); i++) {
      View r = row(trips, i);
      if ("Morning".contentEquals(((TextView) r.findViewById(R.id.txt_shift_name)).getText())) {
        r.findViewById(R.id.linear_main_trip_selection).performClick();
        break;
      }
    }
    Ui.click(dashboard, R.id.btn_trip_continue);
    return Ui.next(dashboard, DriverMapDashboardActivity.class);
  }

  /** A screen started after Ravi's login (drawer rows start it with a plain intent). */
  private static <T extends Activity> T afterDriverLogin(Class<T> screen) {
    Flows.driverLogin(0, Flows.RAVI_PASSWORD);
    return Robolectric.buildActivity(screen).setup().get();
  }

  private static int userList(MessageActivity screen) {
    shadowOf(Looper.getMainLooper()).idle();
    return ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(screen, "mSpinnerItemList")).size();
  }

  /** Opens the new-message dialog and picks the recipient by name in its spinner. */
  private static Dialog newMessageDialog(MessageActivity screen, String name) {
    Ui.click(screen, R.id.txt_start_new_chat);
    Dialog dlg = ShadowDialog.getLatestDialog();
    Spinner users = dlg.findViewById(R.id.spn_select);
    for (int i = 0; i < users.getCount(); i++)
      if (name.contentEquals(((TextView) users.getAdapter().getView(i, null, users).findViewById(R.id.txt_name)).getText()))
        users.setSelection(i);
    shadowOf(Looper.getMainLooper()).idle();
    return dlg;
  }

  private static void type(Dialog dlg, int id, String text) {
    ((TextView) dlg.findViewById(id)).setText(text);
  }

  private static JsonObject lastMessage() {
    JsonArray all = Phone.server().state().getAsJsonArray("messages");
    return all.get(all.size() - 1).getAsJsonObject();
  }

  /** Taps a row of the map dashboard's drawer menu. */
  private static void drawer(DriverMapDashboardActivity map, int position) {
    row(map.findViewById(R.id.rcy_sidemenu), position).findViewById(R.id.linear_main_navigation_item).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The view of a list row, laid out as on screen. */
  private static View row(RecyclerView list, int position) {
    shadowOf(Looper.getMainLooper()).idle();
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
