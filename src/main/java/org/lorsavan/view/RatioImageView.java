/*
 * Sizes an image so its height follows its measured width at a width:height ratio, which comes
 * from the ratio attribute or setRatio and defaults to 16:9, on top of the parent's corner
 * clipping. The init override runs from the parent constructor, so the static initializer hook and
 * the ratio parsing happen before this class's own constructor body sets center-crop scaling.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import org.lorsavan.utils.R;

public class RatioImageView extends RoundImageView {

    /**
     * Static, so one hook serves all instances; views built before setInitializer is called never
     * see it.
     */
    private static ViewInitializer sInitializer;

    private int mWidthRatio;

    private int mHeightRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Empty, null or colon-less text gives 16:9; otherwise the first two colon-separated parts are
     * parsed, so "4:3" gives 4 and 3.
     */
    private void parseRatio(String data) {
        if (TextUtils.isEmpty(data) || !data.contains(":")) {
            mWidthRatio = 16;
            mHeightRatio = 9;
        } else {
            String[] items = data.split(":");
            mWidthRatio = Integer.parseInt(items[0]);
            mHeightRatio = Integer.parseInt(items[1]);
        }
    }

    public static void setInitializer(ViewInitializer initializer) {
        sInitializer = initializer;
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // Runs before super.init, so the hook sees the view before its paints and corner radii are
        // set up.
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }

        super.init(context, attrs);

        // A non-numeric part throws out of parseRatio and is only printed here.
        try {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            parseRatio(array.getString(R.styleable.RatioImageView_ratio));
            array.recycle();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Multiplies before dividing in int arithmetic: width 320 at 16:9 gives 320*9/16 =
            // 180.
            int realHeight = (int) (width * mHeightRatio / mWidthRatio);
            setMeasuredDimension(width, realHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Re-measures because the height depends on the ratio.
     */
    public void setRatio(String data) {
        parseRatio(data);
        requestLayout();
        invalidate();
    }

}
