// Stand-in for the map SDK (no registry serves it): the service the manifest declares; nothing binds to it.
package com.here.android.mpa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MapService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
