/*
 * Long-running service that hosts the location signal and alert generators and feeds them device
 * events. onCreate promotes it to the foreground on Oreo and later and starts the location
 * listener. It then registers one receiver for the app's location, GSM and panic broadcasts plus
 * system power and battery broadcasts, and creates the two generators. The receiver only updates
 * generator state or triggers alert handling; location signals are built and saved on the
 * generator's background loop. The service asks to be recreated after being killed, schedules its
 * own restart when its task is removed, and releases the receiver, battery thread and location
 * listener in onDestroy.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.torvobex.transportcompany.driverconsole.gps_update_location.DeviceLocationListener;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class SignalGeneratorService extends Service {
    Context context;
    private SignalNotifications signalNotifications;
    public Notification.Builder builder;
    DeviceLocationListener deviceLocationListener;
    LocationSignalGenerator locationSignalGenerator;
    AlertSignalGenerator alertSignalGenerator;

    public SignalGeneratorService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        signalNotifications = SignalNotifications.getInstance();
        setForegroundNotification();
        deviceLocationListener = new DeviceLocationListener(getApplicationContext());
        registorSignalBroadCastReceiver();
        locationSignalGenerator = new LocationSignalGenerator(getApplicationContext());
        alertSignalGenerator = new AlertSignalGenerator(getApplicationContext());
    }

    public void setForegroundNotification(){
        // On Oreo and later the shared default builder is posted as the foreground notification;
        // older versions skip this and run as a plain background service.
        if(!CommonInfo.isPreOreo()){
            builder = signalNotifications.serverDefaultNotification(context);
            startForeground(SignalNotifications.NOTIFICATION_ID,builder.build()); }
    }

    public void registorSignalBroadCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_GET_LOC");
        intentFilter.addAction("BROADCAST_ACTION_GSM_SIGNAL_STRENGTH");
        intentFilter.addAction("SPEED_BROADCAST");
        intentFilter.addAction("BROADCAST_ACTION_PANIC_ON");
        intentFilter.addAction("BROADCAST_ACTION_PANIC_OFF");
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering the custom actions, while system
        // power and battery broadcasts still arrive. Because ACTION_BATTERY_CHANGED is sticky,
        // registering delivers the current battery state at once, so the power code is set without
        // waiting for a plug event.
        ContextCompat.registerReceiver(getApplicationContext(), signalBroadCastReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    BroadcastReceiver signalBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BROADCAST_ACTION_GET_LOC":
                    // A location broadcast refreshes both the stored location snapshot and the
                    // alert generator's content from the same extras.
                    locationSignalGenerator.setLocationContent(context,intent);
                    alertSignalGenerator.setAlertContent(context,intent);
                    break;
                case "BROADCAST_ACTION_GSM_SIGNAL_STRENGTH":
                    locationSignalGenerator.setGsmSignalStrength(intent.getStringExtra("GsmSignalStrength"));
                    break;

                case "BROADCAST_ACTION_PANIC_ON":
                    // Panic on sets "1" for every following location signal and also triggers the
                    // alert generator's panic handling; panic off only resets the flag.
                    locationSignalGenerator.setPanicStatus("1");
                    alertSignalGenerator.setPanicOnAlert();
                    break;
                case "BROADCAST_ACTION_PANIC_OFF":
                    locationSignalGenerator.setPanicStatus("0");
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    // Connected maps to power code "2" and disconnected to "3", matching the codes
                    // used for battery changes below.
                    locationSignalGenerator.setPowerStatus("2");
                    alertSignalGenerator.setPowerConnectedAlert();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    locationSignalGenerator.setPowerStatus("3");
                    alertSignalGenerator.setPowerDisconnectedAlert();
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    // Keeps the power code in step with the battery state even without plug
                    // events: charging or full counts as "2", and anything else, including a
                    // missing status (-1), counts as "3".
                    if(isBatteryCharging(intent)){
                        locationSignalGenerator.setPowerStatus("2");
                    }else{
                        locationSignalGenerator.setPowerStatus("3");
                    }
                    break;
                case Intent.ACTION_BATTERY_LOW:
                    // Low and okay update the alert generator's flag and its alerts only; they do
                    // not change the power code in location signals.
                    alertSignalGenerator.setBatteryLow(true);
                    alertSignalGenerator.setBatteryLowAlert();
                    break;
                case Intent.ACTION_BATTERY_OKAY:
                    alertSignalGenerator.setBatteryLow(false);
                    alertSignalGenerator.setBatteryOkayAlert();
                    break;
            }
        }
    };

    public boolean isBatteryCharging(Intent intent){
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
         return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the intent is then null,
        // which does no harm because it is not read.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        PendingIntent restartServicePendingIntent;

        // FLAG_IMMUTABLE exists only from API 23, so older versions build the PendingIntent
        // without it; FLAG_ONE_SHOT lets it fire once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                    restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        } else {
            restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1,
                    restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        int restartServiceInterval = 1000;

        // Restarts the service one second after the task is swiped away; ELAPSED_REALTIME does not
        // wake a sleeping device, so the restart can be delayed until it wakes.
        alarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() +
                        restartServiceInterval,
                restartServicePendingIntent);

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Unregisters through the application context because that is the context it was
        // registered with. The location signal loop is not stopped here; it ends on its own when
        // the vehicle goes off duty.
        getApplicationContext().unregisterReceiver(signalBroadCastReceiver);
        alertSignalGenerator.batteryLowGeneratorThread.interrupt();
        deviceLocationListener.removeLocationListener();
        super.onDestroy();
    }

}
