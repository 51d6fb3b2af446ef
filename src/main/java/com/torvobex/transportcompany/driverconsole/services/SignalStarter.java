/*
 * Starts and stops the pair of background services that generate and upload signals. It checks the
 * running services first, so a running service is not started again and a stopped one is not
 * stopped. On Oreo and later they are started with startForegroundService, which requires each to
 * call startForeground soon after starting; SignalSenderService does so in onCreate.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class SignalStarter {

    Context context;

    public SignalStarter(Context context){
        this.context = context;
    }

    public void startLocationSignalService() {
        // Each service is checked separately, so a missing one is started even if the other is
        // running; the generator is started before the sender.
        if(!isServiceRunning(SignalGeneratorService.class)) {
            if (!CommonInfo.isPreOreo()) {
                context.startForegroundService(new Intent(context, SignalGeneratorService.class));
            }else{
                context.startService(new Intent(context, SignalGeneratorService.class));
            }
        }
        if(!isServiceRunning(SignalSenderService.class)) {
            if (!CommonInfo.isPreOreo()) {
                context.startForegroundService(new Intent(context, SignalSenderService.class));
            }else{
                context.startService(new Intent(context, SignalSenderService.class));
            }
        }
    }


    public void stopLocationSignalService() {
        if(isServiceRunning(SignalGeneratorService.class)) {
            context.stopService(new Intent(context, SignalGeneratorService.class));
        }
        if(isServiceRunning(SignalSenderService.class)) {
            context.stopService(new Intent(context, SignalSenderService.class));
        }
    }

    private boolean isServiceRunning(Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches each running service by its fully qualified class name; Integer.MAX_VALUE places
        // no limit on the list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
