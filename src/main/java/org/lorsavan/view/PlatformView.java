/*
 * Shows a wrapping set of clickable images, each mSize pixels wide, with its height following its
 * drawable's aspect ratio through FixCenterCrop. Count, binding and clicks come from an
 * ImageAdapter. init reads the spacing from attributes and applies it as transparent FlexboxLayout
 * dividers between items and between lines. Items in a line are aligned to the flex end, so images
 * of different heights line up at their end edge.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import app.util.DisplayUtil;

import org.lorsavan.utils.R;

public class PlatformView extends FlexboxLayout {
    /**
     * Gap in pixels between items in a line; defaults to 24dp.
     */
    private float mHoriSpacing;
    /**
     * Gap in pixels between wrapped lines; defaults to 24dp.
     */
    private float mVertSpacing;
    /**
     * Width in pixels of each image; defaults to 42dp. The height is left to FixCenterCrop's
     * measurement.
     */
    private float mSize;

    public PlatformView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Every constructor calls this; with null attrs each value takes its dp default.
     */
    private void init(Context context, AttributeSet attrs) {
        setFlexWrap(FlexWrap.WRAP);
        setAlignItems(AlignItems.FLEX_END);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlatformView);
        mHoriSpacing = ta.getDimension(R.styleable.PlatformView_horiSpacing, DisplayUtil.dpToPx(24.0F));
        mVertSpacing = ta.getDimension(R.styleable.PlatformView_vertSpacing, DisplayUtil.dpToPx(24.0F));
        mSize = ta.getDimension(R.styleable.PlatformView_size, DisplayUtil.dpToPx(42.0F));
        ta.recycle();

        // Dividers only between items, so the outer edges get no gap.
        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
        // The vertical divider separates items within a line, so its width is the horizontal gap.
        GradientDrawable gradientDrawableVertical = new GradientDrawable();
        gradientDrawableVertical.setColor(Color.TRANSPARENT);
        //noinspection SuspiciousNameCombination
        gradientDrawableVertical.setSize((int) mHoriSpacing, (int) mHoriSpacing);
        setDividerDrawableVertical(gradientDrawableVertical);

        // The horizontal divider separates wrapped lines, so its height is the vertical gap.
        GradientDrawable gradientDrawableHorizontal = new GradientDrawable();
        gradientDrawableHorizontal.setColor(Color.TRANSPARENT);
        //noinspection SuspiciousNameCombination
        gradientDrawableHorizontal.setSize((int) mVertSpacing, (int) mVertSpacing);
        setDividerDrawableHorizontal(gradientDrawableHorizontal);
    }

    public PlatformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlatformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Rebuilds every child: each position gets a FixCenterCrop with the theme's
     * selectableItemBackground, mSize wide and wrap_content tall. It is added before onBindItem,
     * so the adapter binds a view that already has its layout params. Until a drawable is bound,
     * the view measures through its superclass.
     */
    public void setImageViews(ImageAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            FixCenterCrop view = new FixCenterCrop(getContext());
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            view.setBackgroundResource(outValue.resourceId);
            addView(view, (int) mSize, LayoutParams.WRAP_CONTENT);
            final int position = i;
            // The click passes the item's own view and the position captured when it was created.
            view.setOnClickListener(v -> adapter.onItemClick(view, position));
            adapter.onBindItem(view, i);
        }
    }

    /**
     * getCount sets how many items are built, onBindItem fills each new view once per
     * setImageViews call, and onItemClick reports taps.
     */
    public interface ImageAdapter {
        int getCount();

        void onBindItem(ImageView imageView, int position);

        void onItemClick(ImageView imageView, int position);
    }
}
