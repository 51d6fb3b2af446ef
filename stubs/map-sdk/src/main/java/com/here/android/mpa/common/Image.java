// Stand-in for the map SDK (no registry serves it): an image backed by an app drawable resource.
package com.here.android.mpa.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class Image {
    public enum Type { BITMAP, SVG }

    private int resourceId;

    public void setImageResource(int resourceId) throws IOException {
        Context context = MapEngine.getContext();
        try {
            if (context != null) context.getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        this.resourceId = resourceId;
    }

    public Type getType() {
        // Always BITMAP in this stub, which only loads drawable resources; the SDK reports SVG for
        // an image set from SVG data.
        return Type.BITMAP;
    }

    public long getWidth() {
        Drawable d = drawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    public long getHeight() {
        Drawable d = drawable();
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    public Bitmap getBitmap(int width, int height) {
        Drawable d = drawable();
        if (d == null || width <= 0 || height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, width, height);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Drawable drawable() {
        Context context = MapEngine.getContext();
        return resourceId == 0 || context == null ? null : context.getDrawable(resourceId);
    }
}
