/*
 * Shows a notification toast for each broadcast with action "NOTIFICATION_RECIEVER", taking its
 * "type" and "message" extras. Registration and unregistration must use the same instance.
 * Unregistering a receiver that is not registered makes Android throw IllegalArgumentException.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class NotificationReciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        String notificationType = intent.getStringExtra("type");
        CustomDialogs.showNotificationToast(context, notificationType, message);
    }

    public void registorNotificationReciever(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFICATION_RECIEVER");
        context.registerReceiver(this, intentFilter);
    }

    public void unRegistorNotificationReciever(Context context) {
        context.unregisterReceiver(this);
    }
}
