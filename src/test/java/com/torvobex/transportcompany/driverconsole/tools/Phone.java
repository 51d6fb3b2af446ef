package com.torvobex.transportcompany.driverconsole.tools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.LocationManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import stubserver.Server;

/**
 * The phone the app runs on in tests and in RunApp: the server stand-in on loopback (started once
 * per JVM, before the app's classes read its address), GPS on, permissions granted, automatic time on.
 */
public final class Phone {
  private static Server server;

  private Phone() {}

  public static synchronized Server server() {
    // Retrofit picks its Android platform (answers on the main thread, as on a phone) by this name
    System.setProperty("java.vm.name", "Dalvik");
    if (server == null) {
      try {
        server = Server.start(0, 0);
      } catch (Exception e) {
        throw new IllegalStateException("server stand-in did not start", e);
      }
      System.setProperty("driverconsole.server.url", server.baseUrl());
    }
    return server;
  }

  /** Readies the phone: server up, GPS on, the permissions the app asks for granted, automatic time on. */
  public static Application ready() {
    server();
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.POST_NOTIFICATIONS);
    LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
    shadowOf(lm).setLocationEnabled(true);
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
    return app;
  }
}
