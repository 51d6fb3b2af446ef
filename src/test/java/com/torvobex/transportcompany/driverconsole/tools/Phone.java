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

  /**
   * The app's process-wide singletons outlive a test in Robolectric's shared sandbox, while each
   * test gets a new application: forget them, as a new process would, and stop the old service threads.
   */
  private static final String[][] SINGLETONS = {
    {"sharepreference.TSBAppSession", "mSharedPreference", "mShEditor"},
    {"database_modules.db_configuration.AppDatabase", "sInstance"},
    {"retrofit.ApiAuthService", "ourInstance"},
    {"utility.CommonVoice", "textToSpeech", "isReady", "appContext", "waitingTexts"},
    {"utility.MonitorUtil", "instance"},
    {"fragment.map.MapFragment", "mapFragmentView", "isMapFragmentViewLoaded"},
    {"services.SignalNotifications", "signalNotifications", "builder"},
    {"constants.KeyConstants", "socketThread", "sendingThread", "signalGeneratorThread", "isSocketConnected"},
    {"services.AttendanceSenderService", "attendanceSendingThread"},
  };

  static void forgetSingletons() {
    for (String[] entry : SINGLETONS) {
      try {
        Class<?> type = Class.forName("com.torvobex.transportcompany.driverconsole." + entry[0]);
        for (int i = 1; i < entry.length; i++) {
          java.lang.reflect.Field f = type.getDeclaredField(entry[i]);
          f.setAccessible(true);
          Object old = f.get(null);
          if (old instanceof Thread) ((Thread) old).interrupt();
          if (java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
            ((java.util.Collection<?>) old).clear();
            continue;
          }
          f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Readies the phone: server up with its seed data, GPS on, the permissions the app asks for
   * granted, automatic time on, a device id.
   */
  public static Application ready() {
    try {
      server().reset();
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    forgetSingletons();
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.POST_NOTIFICATIONS,
        // granted at install on a phone
        Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
    shadowOf(lm).setLocationEnabled(true);
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
    return app;
  }
}
