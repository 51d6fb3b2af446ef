/*
 * Runs as a sticky foreground service that keeps a TCP connection to the configured server and
 * uploads queued signals while the vehicle is on duty. A connector thread opens the socket and
 * retries every 5 seconds until it connects. It then starts a sending thread that gathers every
 * stored row into one batch, writes it, and waits for a one-line acknowledgement before deleting
 * those rows. Both threads, and the connected flag they use to coordinate, live in static fields
 * of KeyConstants, and each thread restarts the other when the link drops. Each connection change
 * updates the notification, broadcasts an intent and is saved to preferences.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.torvobex.transportcompany.driverconsole.constants.KeyConstants;
import com.torvobex.transportcompany.driverconsole.model.SignalData;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class SignalSenderService  extends Service {
    Context context;
    Socket socket;
    private SignalNotifications signalNotifications;
    /**
     * Intent actions broadcast on each connection change so other components can follow the link
     * state.
     */
    public static final String SERVER_CONNECTION_TRUE = "SERVER_CONNECTION_TRUE";
     public static final String SERVER_CONNECTION_FALSE = "SERVER_CONNECTION_FALSE";
     /**
      * Created only on Oreo and later (null before). The connected and not-connected updates reuse
      * it so they change the same foreground notification.
      */
     public Notification.Builder builder;
    SignalSenderUtils signalSenderUtils;
    /**
     * Set on the main thread in onDestroy and read by the connector thread. It is volatile so a
     * retry that wakes after destruction sees it and stops instead of reconnecting.
     */
    private volatile boolean destroyed;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        signalNotifications = SignalNotifications.getInstance();
        // Runs before any connection attempt, because a service launched through
        // startForegroundService must call startForeground shortly after starting or the system
        // stops it.
        setForegroundNotification();
        signalSenderUtils = new SignalSenderUtils(context);
        // Skips starting a second connector only when a connector thread is still alive and the
        // shared flag says the link is up.
        if(isSocketReadyToConnect())
         socketConnector();
    }


    /**
     * Foreground notification setter
     */

    public void setForegroundNotification(){
        int notificationId = 543212345;
        // Pre-Oreo devices get no startForeground call; SignalStarter uses plain startService for
        // them.
        if(!CommonInfo.isPreOreo()) {
            builder = signalNotifications.serverDefaultNotification(context);
            Notification notification = builder.build();
            startForeground(notificationId, notification);
        }
    }

    /**
     * Trying to connect to the server
     */

    public  void socketConnector(){
        // The thread is kept in a static field so isSocketThreadRunning can tell whether a connect
        // attempt is already in progress.
        KeyConstants.socketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("checking","IpAddress:"+CommonInfo.getIpAddress(context)+"______PortAddress:"+CommonInfo.getPortAddress(context));
                // Once the service is destroyed or the vehicle goes off duty, the thread ends
                // without retrying, which ends the retry chain.
                if(!destroyed && CommonInfo.isVehicleOnDuty(context)) {
                    // Any earlier socket is closed first, which also clears the shared connected
                    // flag until the new connect succeeds.
                    closeSocketConnection();
                    socket = null;
                    try {
                        // An empty address skips the connect, leaving socket null so the retry
                        // branch below runs.
                        if (!CommonInfo.getIpAddress(context).equalsIgnoreCase("")) {
                            socket = new Socket(CommonInfo.getIpAddress(context), Integer.parseInt(CommonInfo.getPortAddress(context)));
                            // Limits each blocking read, mainly the acknowledgement read, to 5
                            // seconds. A timeout there is an IOException and leads to a reconnect.
                            socket.setSoTimeout(5000);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (socket != null && socket.isConnected()) {
                        KeyConstants.isSocketConnected = true;
                        serverConnectedNotification();
                        // A sending thread that is still running keeps running, so only one is
                        // started.
                        if(!isSendingThreadRunning()) {
                            sendSignal();
                        }
                    } else {
                        KeyConstants.isSocketConnected = false;
                        serverNotConnectedNotification();
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Each retry starts a fresh thread and lets this one end, so the static
                        // field refers to the latest attempt. Retries repeat every 5 seconds until
                        // the socket connects, the vehicle goes off duty or the service is
                        // destroyed.
                        socketConnector();
                    }
                }
            }
        });
        KeyConstants.socketThread.start();
    }

    public void sendSignal(){
        KeyConstants.sendingThread  = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sends all queued rows as one batch, then loops at once to pick up rows
                // added meanwhile; with an empty queue it polls every 10 seconds.
                while (CommonInfo.isVehicleOnDuty(context)) {
                    if(KeyConstants.isSocketConnected) {
                        if (signalSenderUtils.getSignalCount()>0) {
                            SignalData signalData = signalSenderUtils.getSignal();
                            signalSender(signalData);
                       } else {
                           try {
                               Thread.sleep(10000);
                           } catch (InterruptedException e) {
                               e.printStackTrace();
                           }
                       }
                    } else {
                        // The flag is cleared by signalSender, the acknowledgement check or
                        // closeSocketConnection, so a failed send ends this loop.
                        break;
                  }
                }
                // A failing send usually has already started a connector, so this starts one only
                // if none is alive. For example, after onDestroy closes the socket, the connector
                // started here sees the destroyed flag and exits.
                if(!KeyConstants.isSocketConnected && !isSocketThreadRunning()){
                    socketConnector();
                }
            }
        });
        KeyConstants.sendingThread.start();
    }

    /**
     * Writes the formatted signal to the server socket
     * @param signalData
     */
    public void signalSender(SignalData signalData){
        BufferedWriter bufferedWriter ;
        OutputStreamWriter outputStreamWriter;
        PrintWriter printWriter;
        try {
            // New writers are wrapped around the socket stream on each call and not closed, since
            // closing them would close the socket.
            outputStreamWriter = new OutputStreamWriter(socket.getOutputStream());
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            printWriter = new PrintWriter(bufferedWriter, true);
            String formatedSignal = signalData.getFormatedSignal();
            // println ends the batch with a line separator, and the auto-flush PrintWriter pushes
            // it out immediately.
            printWriter.println(formatedSignal);
            outputStreamWriter.flush();
            bufferedWriter.flush();
            printWriter.flush();
            // Reached only when the write succeeded, and it runs on the same sending thread. The
            // next batch is therefore not built until this one is acknowledged or the link is
            // reset.
            this.setAcknowledgementChecker(signalData);
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the flag makes the sending loop exit on its next check.
            KeyConstants.isSocketConnected = false;
            if(!isSocketThreadRunning())
               socketConnector();
        }
    }

    /**
     * ACKNOWLEDGEMENT CHECKER
     */

    public void setAcknowledgementChecker (SignalData signalData){
        CommonMethods.showSignals("complete",signalData.getFormatedSignal());
        String sub;
        BufferedReader bufferedReader;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Blocks for one reply line for at most the 5-second socket timeout. A timeout and a
            // closed stream (readLine returns null) both count as a lost link.
            sub = bufferedReader.readLine();
            CommonMethods.showSignals("acknowledge",sub);
        }catch (IOException e){
            sub = null;
            e.printStackTrace();
        }
        if(sub==null){
            KeyConstants.isSocketConnected = false;
            serverNotConnectedNotification();
            if(!isSocketThreadRunning()) {
                socketConnector();
            }
         }
        else{
           // Acknowledgement rule: the reply's second comma field must equal the number of
           // '*'-separated pieces in the sent batch. Example: batch "A*B*C" splits into 3, so a
           // reply whose second field is 3 deletes the rows. Java's split drops trailing empty
           // pieces, so "A*B*" counts as 2. On a mismatch the rows stay queued and are rebuilt
           // with fresh time fields on the next pass.
           String[] array = signalData.getFormatedSignal().split("\\*");

           String[] splitted = sub.split(",");
           String temposubs = splitted[1];
           int acksignal = Integer.parseInt(temposubs);
            if(acksignal==array.length) {
                signalSenderUtils.deleteSignal(signalData);
            }
            // Any received reply marks the link as connected, even when the count did not match.
            serverConnectedNotification();
       }
    }

    public  boolean isSocketThreadRunning(){
        return KeyConstants.socketThread !=null && KeyConstants.socketThread.isAlive();
    }

 public  boolean isSendingThreadRunning(){
        return KeyConstants.sendingThread !=null && KeyConstants.sendingThread.isAlive();
    }

    public boolean isSocketReadyToConnect(){
        // True unless a connector thread is alive and the link is marked connected.
        return KeyConstants.socketThread==null || !KeyConstants.socketThread.isAlive() || !KeyConstants.isSocketConnected;
    }


    /**
     * SOCKET DISCONNECT
     */

    public void closeSocketConnection(){
        // Also works when no socket exists; the flag is cleared either way.
        if(socket!=null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        KeyConstants.isSocketConnected = false;
    }


    /**
     * Server connected , not connected notification setter
     */

    public void serverConnectedNotification(){
        // While off duty, the notification, broadcast and stored status are all left unchanged.
        if(CommonInfo.isVehicleOnDuty(context)) {
            if (!CommonInfo.isPreOreo()) {
                signalNotifications.serverConnectedNotification(context, builder);
            } else {
                signalNotifications.serverConnectedNotificationPreOreo(context);
            }
            Intent intent = new Intent();
            intent.setAction(SERVER_CONNECTION_TRUE);
            context.sendBroadcast(intent);
            setServerConnectionStatus(true);
        }
    }


    public void serverNotConnectedNotification(){
        if(CommonInfo.isVehicleOnDuty(context)) {
            if (!CommonInfo.isPreOreo()) {
                signalNotifications.serverNotConnectedNotification(context, builder);
            } else {
                signalNotifications.serverNotConnectedNotificationPreOreo(context);
            }
            Intent intent = new Intent();
            intent.setAction(SERVER_CONNECTION_FALSE);
            context.sendBroadcast(intent);
            setServerConnectionStatus(false);
        }

    }


    /**
     * Store the server connection status in prefs for reference.
     * @param status
     */
    public void setServerConnectionStatus(boolean status){
        TSBAppSession appSession = TSBAppSession.getInstance();

        // Stored under the IS_SERVER_CONNECTED key through TSBAppSession, so the last known state
        // is readable outside this service.
        appSession.updateValue(this.getApplicationContext(), "IS_SERVER_CONNECTED", status);
    }

    /**
     * Foreground notification remove
     */

    public void cancelNotification(){
        if(signalNotifications!=null) {
            signalNotifications.cancelNotification(this.getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the socket is closed, so a connector started by the failing sending thread
        // exits instead of reconnecting.
        destroyed = true;
        closeSocketConnection();
        setServerConnectionStatus(false);
        cancelNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky: if the system kills the service, it recreates it and onCreate reconnects. The
        // intent itself is ignored.
        return START_STICKY;
    }
}
