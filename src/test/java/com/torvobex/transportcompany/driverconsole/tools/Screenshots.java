/*
 * Turns a running activity into a PNG file: capture settles the main looper, lays the window out
 * at screen size if it never was, and draws it into a bitmap; write saves that bitmap after
 * creating any missing parent directories.
 */
package com.torvobex.transportcompany.driverconsole.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws an activity's decor view into a Bitmap and writes it as PNG (needs @GraphicsMode(NATIVE)). */
public final class Screenshots {
  private Screenshots() {}

  public static Bitmap capture(Activity activity) {
    // Runs pending main-thread work first, so layout and drawing posted earlier are done before
    // the view is read.
    shadowOf(Looper.getMainLooper()).idle();
    View decor = activity.getWindow().getDecorView();
    // An unlaid window reports 0×0, which createBitmap rejects; for w360dp-h640dp at xhdpi it
    // becomes 720×1280 pixels.
    if (decor.getWidth() == 0 || decor.getHeight() == 0) {
      DisplayMetrics dm = activity.getResources().getDisplayMetrics();
      decor.measure(
          View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
      decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    return bitmap;
  }

  public static File write(Bitmap bitmap, File png) throws IOException {
    File dir = png.getAbsoluteFile().getParentFile();
    // isDirectory comes first because mkdirs returns false for a directory that already exists.
    if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
    try (OutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality 100 is ignored.
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("PNG encoding failed");
    }
    return png;
  }
}
