/*
 * Bridges connectivity broadcasts to a callback: on each broadcast it asks Utils.isConnected and
 * passes "connect" or "disconnect" to the OnReceive listener given at construction, logging either
 * case.
 */
package com.torvobex.transportcompany.driverconsole.boradcast_recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private OnReceive onReceive;

    public NetworkChangeReceiver(OnReceive onReceive) {
        this.onReceive = onReceive;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A NullPointerException, such as one from a null listener, is printed and swallowed, so
        // that broadcast ends without any callback.
        try {
            if (Utils.isConnected(context)) {
                Log.e("Net connection", "Online Connect Intenet ");
                onReceive.isConnected("connect");
            } else {
                Log.e("Net connection", "Conectivity Failure !!! ");
                onReceive.isConnected("disconnect");
            }
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }
    }

    //Interface
    public interface OnReceive {
        /**
         * Receives the literal "connect" or "disconnect", so implementers compare strings rather
         * than a boolean.
         */
        void isConnected(String status);
    }

}
