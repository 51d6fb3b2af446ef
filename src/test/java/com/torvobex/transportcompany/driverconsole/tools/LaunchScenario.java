package com.torvobex.transportcompany.driverconsole.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test of its own (surefire's patterns skip it): the body that RunApp runs. Launches the
 * manifest's launcher activity on a ready phone, follows the screens it starts, prints the texts
 * on the last one and writes its screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScenario {

  @Test
  public void launch() throws Exception {
    RuntimeEnvironment.setQualifiers(System.getProperty("app.qualifiers", "w360dp-h640dp-xhdpi"));
    Context context = Phone.ready();
    System.out.println("server stand-in: " + Phone.server().baseUrl());

    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    System.out.println("launched " + activity.getClass().getName());
    // follow the screens the app opens by itself (the splash leaves for login after 2 s)
    for (Intent next; (next = nextStarted(activity)) != null; ) {
      activity = Robolectric.buildActivity(
          Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      System.out.println("then " + activity.getClass().getName());
    }
    File png = Screenshots.write(Screenshots.capture(activity),
        new File(System.getProperty("app.screenshot", "target/screenshots/app.png")));
    System.out.println("screenshot: " + png.getAbsolutePath());
    System.out.println("text on screen:");
    printTexts(activity.getWindow().getDecorView(), "  ");
  }

  private static Intent nextStarted(Activity activity) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null || next.getComponent() == null ? null : next;
  }

  private static void printTexts(View v, String indent) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println(indent + "- " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
    }
  }
}
