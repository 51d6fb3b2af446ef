/*
 * ViewPager that shows several pages at once as a carousel: pages overlap through a negative
 * margin equal to the measured width divided by divisor, which comes from the itemsVisible XML
 * attribute. Height is set to the tallest child, all pages stay in memory, and
 * CustomPageTransformer styles pages as they scroll. TextItem and DrawableItem are the two
 * PickerItem kinds, told apart by hasDrawable.
 */
package com.torvobex.transportcompany.driverconsole.customviews.carosalview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvobex.transportcompany.driverconsole.R;

public class CarouselPicker extends ViewPager {
    // Default for views built without XML attributes
    private float divisor = 3f;
    private int itemsVisible = 3;
    Context  context;

    public CarouselPicker(Context context) {
        this(context, null);
    }

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        init();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CarouselPicker);
        // Index 0 is the first attribute of R.styleable.CarouselPicker; the current itemsVisible
        // of 3 is the fallback when it is unset.
        itemsVisible = a.getInteger(0,
                itemsVisible);
        switch (itemsVisible) {
            case 3:
                // getFloat reads the raw float data, so the resource must be a plain float rather
                // than a dimension with units.
                TypedValue typedValue = new TypedValue();
                getResources().getValue(R.dimen.three_items, typedValue, true);
                divisor = typedValue.getFloat();
                break;
            case 5:
                TypedValue typedValue2 = new TypedValue();
                getResources().getValue(R.dimen.five_items, typedValue2, true);
                divisor = typedValue2.getFloat();
                break;
            case 7:
                TypedValue typedValue3 = new TypedValue();
                getResources().getValue(R.dimen.seven_items, typedValue3, true);
                divisor = typedValue3.getFloat();
                break;
            // Any other count falls back to 3, while itemsVisible keeps the unsupported value.
            default:
                divisor = 3f;
        }
        a.recycle();

    }

    private void init() {
        // reverseDrawingOrder false keeps the normal child order; turning off clipChildren lets
        // overlapping neighbours draw outside their own bounds.
        setPageTransformer(false, new CustomPageTransformer(getContext()));
        setClipChildren(false);
        setFadingEdgeLength(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with unbounded height so it reports its natural height, and
            // the largest one is kept.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        // Passing the tallest height as EXACTLY lets the pager wrap its content, which ViewPager
        // does not do by itself; with no children the height is 0.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, newHeightSpec);
        // Runs after super.onMeasure so getMeasuredWidth is current; a 900px pager with divisor 3
        // gets a margin of -300, pulling side pages into view.
        setPageMargin((int) (-getMeasuredWidth() / divisor));

    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        // Keeps as many offscreen pages as the adapter has items, so every page stays created; a
        // null adapter throws here.
        setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * Text page that reports no drawable: getDrawable returns 0 and hasDrawable returns false.
     */
    public static class TextItem implements PickerItem {
        private String text;
        private int textSize;

        public TextItem(String text, int textSize) {
            this.text = text;
            this.textSize = textSize;
        }

        @Override
        public String getText() {
            return this.text;
        }

        public int getTextSize() {
            return this.textSize;
        }

        public void setTextSize(int size) {
            this.textSize = size;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public boolean hasDrawable() {
            return false;
        }
    }

    /**
     * Image page holding a drawable resource id; getText returns null, so callers check
     * hasDrawable before using the text.
     */
    public static class DrawableItem implements PickerItem {
        private int drawable;

        public DrawableItem(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return this.drawable;
        }

        @Override
        public boolean hasDrawable() {
            return true;
        }
    }

    /**
     * hasDrawable tells whether getText or getDrawable carries the content.
     */
    public interface PickerItem {
        String getText();

        int getDrawable();

        boolean hasDrawable();
    }
}
