/*
 * Receives push messages, relays them to the screen and posts them as system notifications.
 * onMessageReceived copies the data fields into instance fields. When push notifications are
 * enabled, it first broadcasts the type and message for a listener in the running trip screen,
 * then posts a high-importance notification whose tap target depends on whether a trip has
 * started. onNewToken stores each refreshed messaging token in the app session.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_map_dashboard.DriverMapDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.splash_screen.SplashScreenActivity;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;

public class FirebaseNotificationService extends FirebaseMessagingService {

    // Push notification channel (apart from the tracking services' low-importance channel "250")

    public static final String NOTIFICATION_CHANNEL_ID = "251";

    public static final String NOTIFICATION_CHANNEL_NAME = "TSB_DRIVER_CONSOLE";

    NotificationManager mNotificationManager;

    /**
     * Every notification uses this one id, so a new message replaces the one already shown instead
     * of stacking.
     */
    public static final int NOTIFICATION_ID = 2000;

    /**
     * Filled for each message in onMessageReceived; a data key that is missing leaves its field
     * null.
     */
    String message, message_id, message_date, message_time, type, user_id, notification_android_link;

    /**
     * Broadcast action for the in-trip message; a receiver must register for this exact string to
     * get the type and message extras.
     */
    public static final String NOTIFICATION_RECIEVER = "NOTIFICATION_RECIEVER";

    public static final String NOTIFICATION_ANDROID_LINK = "NOTIFICATION_ANDROID_LINK";

    PendingIntent contentIntent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // When remoteMessage is null, these fields keep the values of the previous message, and
        // those values are relayed again below.
        if (remoteMessage != null) {
            message = remoteMessage.getData().get("message");
            type = remoteMessage.getData().get("type");
            message_date = remoteMessage.getData().get("message_date");
            message_time = remoteMessage.getData().get("message_time");
            notification_android_link = remoteMessage.getData().get("notification_android_link");
            user_id = remoteMessage.getData().get("user_id");
        }
        if (CommonInfo.isPushNotificationEnabled(getApplicationContext())) {
            // broadcast the message to the running trip screen
            sendNotificationToast(type, message);
            // send notification
            sendMyNotification(notification_android_link, message);
        }
    }

    private void sendNotificationToast(String type, String message) {
        try {
            // The broadcast goes out only during a started trip and only when type and message are
            // both non-empty; a null or empty field drops it without any log.
            if (CommonTrip.isTripStarted(getApplicationContext()) && message != null && !message.isEmpty() && type != null && !type.isEmpty()) {
                Intent intent = new Intent();
                intent.setAction(NOTIFICATION_RECIEVER);
                intent.putExtra("type", type);
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendMyNotification(String notify_link, String message) {
        try {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Three cases: with a customer id and a started trip, a tap opens the map dashboard
            // carrying the link; with a customer id but no trip, it opens the splash screen; with
            // an empty customer id, nothing is posted.
            if (!CommonInfo.getCustomerId(getApplicationContext()).isEmpty() && CommonTrip.isTripStarted(getApplicationContext())) {
                Intent notificationIntent = new Intent(getApplicationContext(), DriverMapDashboardActivity.class);
                notificationIntent.setAction(NOTIFICATION_ANDROID_LINK);
                notificationIntent.putExtra("notify_link", notify_link);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
                // its extras, so a tap always carries the latest link. FLAG_IMMUTABLE is added
                // from API 23, where it first exists.
                if (Build.VERSION.SDK_INT >= 23) {
                    contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else
                    contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification_icon) // notification icon
                        .setContentTitle(getString(R.string.app_name)) // title for notification
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message); // message for notification


                mBuilder.setContentIntent(contentIntent);
                mBuilder.setAutoCancel(true);
                // Below API 26 this sound and the builder settings apply; from API 26 the
                // channel's settings govern sound and importance.
                mBuilder.setSound(getNotificationSoundUri());

                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Creating a channel that already exists leaves its importance unchanged, so the
                // importance set here counts only the first time the channel is created.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    mNotificationManager.createNotificationChannel(mChannel);
                }


                // spercific id for notification
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            } else if (!CommonInfo.getCustomerId(getApplicationContext()).isEmpty()) {
                // This intent has no extras and no FLAG_UPDATE_CURRENT, so a tap simply launches
                // the splash screen.
                contentIntent = PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), SplashScreenActivity.class), PendingIntent.FLAG_IMMUTABLE);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.notification_icon) // notification icon
                        .setContentTitle(getString(R.string.app_name)) // title for notification
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message); // message for notification


                mBuilder.setContentIntent(contentIntent);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(getNotificationSoundUri());

                int importance = NotificationManager.IMPORTANCE_HIGH;
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    mNotificationManager.createNotificationChannel(mChannel);
                }


                // specific id for notification
                mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an android.resource URI of the form package/resource-id that points at the bundled
     * raw sound.
     */
    public Uri getNotificationSoundUri() {
        return Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.slow_spring_board);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        TSBAppSession.getInstance().updateValue(this, "DEVICE_TOKEN", s);
        System.out.println("Device token  :" + s);
    }


}
