/*
 * Base ViewPager page transformer that cancels the pager's own horizontal scroll so pages stack in
 * place, after resetting rotation, scale, pivot and vertical offset. Pages one page width or more
 * away are made invisible and every page is disabled. transformPage and transfPage both go through
 * the same clamp and reset.
 */
package com.torvobex.transportcompany.driverconsole.customviews;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BaseTrsnformer implements ViewPager.PageTransformer{
  private boolean isPagingEnabled = false;
    @Override
  public void transformPage(View view, float position) {
    onPreTrs(view, clampPosition(position));
  }
    public void transfPage(View view, float position) {
        onPreTrs(view, clampPosition(position));
    }
  public void onPreTrs(View view, float position) {
    final float width = view.getWidth();

    view.setRotationX(0);
    view.setRotationY(0);
    view.setRotation(0);
    view.setScaleX(1);
    view.setScaleY(1);
    view.setPivotX(0);
    view.setPivotY(0);
    view.setTranslationY(0);
    if (isPagingEnabled) {
      view.setTranslationX(0);
    } else {
      // isPagingEnabled is always false here, so translationX = -width * position; a 400px page at
      // position 0.5 gets -200.
      view.setTranslationX(-width * position);
    }

    if (hideOffscreenPages()) {
      // Only pages strictly between -1 and 1 stay opaque; a page at exactly 1 is hidden.
      view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
      view.setEnabled(false);
    } else {
      view.setEnabled(true);
      view.setAlpha(1);
    }
  }

    /**
     * Returns its input in every case, since each branch returns the value it matched.
     */
    private float clampPosition(float position) {
        if (position == -1f) {
            return -1f;
        } else if (position == 1f) {
            return 1f;
        }
        return position;
    }

    private boolean hideOffscreenPages() {
        return true;
    }
}
