/*
 * Posts one status notification under a fixed id and switches its title, text and icon between a
 * connecting state, a sending state and an error state. On Oreo and later, a static builder is
 * created once along with a low-importance channel. That builder is then updated in place: the
 * sending and error methods take it as a parameter. Pre-Oreo variants build a fresh ongoing
 * notification each time. A lazily created static instance is shared by callers, and every post
 * replaces the previous notification because the id never changes.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.torvobex.transportcompany.driverconsole.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignalNotifications {
    /**
     * Channel id and name used when the channel is created on Oreo and later.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "250";
    public static final String NOTIFICATION_CHANNEL_NAME = "DRIVER CONSOLE";
    private Context context;
    NotificationManager notificationManager;
    /**
     * Shared by every post and by cancelNotification, so each call replaces or removes the same
     * notification; the service also passes it to startForeground.
     */
    public static final int NOTIFICATION_ID = 543212345;
    public static SignalNotifications signalNotifications;
    public static Notification.Builder builder;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static SignalNotifications getInstance() {
        if (signalNotifications == null) {
            signalNotifications = new SignalNotifications();
        }
        return signalNotifications;
    }


    /**
     * Only the first call builds the notification and creates the channel; later calls return the
     * same static builder with whatever title and text the last update left. NotificationChannel
     * needs API 26, and the service calls this only when not pre-Oreo.
     */
    public Notification.Builder serverDefaultNotification(Context context) {
        if (builder == null) {
            builder = new Notification.Builder(context);
            builder.setAutoCancel(true);
            builder.setContentTitle(context.getResources().getString(R.string.driverconsole_connecting_server_txt));
            builder.setContentText(context.getResources().getString(R.string.connecting_txt));
            builder.setSmallIcon(R.drawable.cloud_no_service);
            notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Low importance shows the notification without sound.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(mChannel);
        }
        return builder;
    }

    public void serverConnectedNotification(Context context, Notification.Builder builder) {
        builder.setContentTitle(context.getResources().getString(R.string.Signal_sending_by_driverconsole));
        builder.setContentText(context.getResources().getString(R.string.Last_signal_send_on)+" "+getLastSignalSendTime());
        builder.setSmallIcon(R.drawable.notification_anim);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reposting with the same id updates the foreground notification in place instead of
        // adding a second one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void serverNotConnectedNotification(Context context, Notification.Builder builder) {
        builder.setContentTitle(context.getResources().getString(R.string.Signal_sending_error_by_driverconsole));
        builder.setContentText(context.getResources().getString(R.string.Last_signal_send_on)+" "+getLastSignalSendTime());
        builder.setSmallIcon(R.drawable.cloud_no_service);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public void serverConnectedNotificationPreOreo(Context context) {
        notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getResources().getString(R.string.Signal_sending_by_driverconsole));
        builder.setContentText(context.getResources().getString(R.string.Last_signal_send_on)+" "+getLastSignalSendTime());
        builder.setSmallIcon(R.drawable.notification_anim);
        Notification notification = builder.build();
        // Assigning the field replaces every other flag with FLAG_ONGOING_EVENT, so the
        // notification cannot be swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void serverNotConnectedNotificationPreOreo(Context context) {
        notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getResources().getString(R.string.Signal_sending_error_by_driverconsole));
        builder.setContentText(context.getResources().getString(R.string.Last_signal_send_on)+" "+getLastSignalSendTime());
        builder.setSmallIcon(R.drawable.cloud_no_service);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(NOTIFICATION_ID, notification);

    }

    public String getLastSignalSendTime() {
        // Formats the current clock time as hour:minute:second followed by year-month-day in the
        // US locale; it is the time of this update, not a stored send time.
        SimpleDateFormat date = new SimpleDateFormat("HH:mm:ss yyyy-MM-dd", Locale.US);
        return date.format(new Date());
    }

    public void cancelNotification(Context context){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes whichever variant is showing, since all of them use NOTIFICATION_ID.
        notificationManager.cancel(NOTIFICATION_ID);
    }

}
