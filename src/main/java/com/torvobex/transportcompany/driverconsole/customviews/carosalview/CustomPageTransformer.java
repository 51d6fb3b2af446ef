package com.torvobex.transportcompany.driverconsole.customviews.carosalview;

import android.content.Context;
import android.view.View;

import com.torvobex.transportcompany.driverconsole.customviews.BaseTrsnformer;

/**
 * Carousel look for CarouselPicker: the centred page at full size, neighbours shrinking with
 * their distance from the centre. The base resets every page and hides those at or beyond one
 * page width; the carousel keeps the positions ViewPager gives pages (its negative page margin
 * already draws neighbours inside the view), so the base's horizontal shift is undone.
 */
public class CustomPageTransformer extends BaseTrsnformer {

    private static final float SCALE_PER_PAGE = 0.4f;
    private static final float MIN_SCALE = 0.5f;

    /**
     * The context is not needed for the transform; CarouselPicker passes its own.
     */
    public CustomPageTransformer(Context context) {
    }

    @Override
    public void onPreTrs(View view, float position) {
        super.onPreTrs(view, position);
        view.setTranslationX(0);
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * SCALE_PER_PAGE);
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
