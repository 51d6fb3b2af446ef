package com.torvobex.transportcompany.driverconsole.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Drives screens the way a user reaches them: follows started activities, waits for server answers. */
public final class Ui {
  private Ui() {}

  /** Runs the main looper until the condition holds (server answers arrive on other threads). */
  public static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits until the activity starts another one, and brings that one up as the system would. */
  public static <T extends Activity> T next(Activity from, Class<T> expected) {
    Intent[] started = new Intent[1];
    await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
    if (!expected.getName().equals(started[0].getComponent().getClassName())) {
      throw new AssertionError("started " + started[0].getComponent().getClassName() + ", not " + expected.getName());
    }
    return Robolectric.buildActivity(expected, started[0]).setup().get();
  }

  /** The app's launcher activity up to main login on a ready phone (fresh server data and app state). */
  public static Activity launch() {
    Phone.ready();
    return restart();
  }

  /** The app started again from its launcher, keeping what it has stored. */
  public static Activity restart() {
    Activity splash = Robolectric.buildActivity(
        com.torvobex.transportcompany.driverconsole.activities.splash_screen.SplashScreenActivity.class).setup().get();
    return next(splash, com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity.class);
  }

  public static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  public static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The text shown by the view with this id. */
  public static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** The error shown on the field with this id, or null. */
  public static String error(Activity a, int id) {
    CharSequence e = ((TextView) a.findViewById(id)).getError();
    return e == null ? null : e.toString();
  }

  public static String lastToast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** The row at {@code position} of a list, laid out on a phone-sized screen and scrolled to. */
  public static View row(RecyclerView list, int position) {
    shadowOf(Looper.getMainLooper()).idle();
    layout(list);
    list.scrollToPosition(position);
    layout(list);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void layout(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 1080, 1920);
  }

  /**
   * What the app has said through TextToSpeech. The engine reports itself ready once, as a phone's
   * does (Robolectric's never does by itself), and then speaks what was waiting.
   */
  public static List<String> spoken() {
    shadowOf(Looper.getMainLooper()).idle();
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    if (tts == null) return Collections.emptyList();
    ShadowTextToSpeech engine = shadowOf(tts);
    if (engine.getUtteranceProgressListener() == null) engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
    return engine.getSpokenTextList();
  }
}
