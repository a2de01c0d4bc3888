/*
 * Shows a wrapping set of square, clickable image views, taking their count, content and click
 * handling from an ImageAdapter. init reads the spacing from XML attributes and turns it into
 * transparent divider drawables that FlexboxLayout draws between items and between wrapped lines,
 * so the children get no margins. Each call to setImageViews throws away the old children and
 * builds them again from the adapter.
 */
package org.lorsavan.livechat;

import com.blankj.utilcode.util.SizeUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class PlatformView extends FlexboxLayout {
    /**
     * Gap in pixels between neighbouring items in one line; defaults to 24dp.
     */
    private float horiSpacing;
    /**
     * Gap in pixels between wrapped lines; defaults to 24dp.
     */
    private float vertSpacing;
    /**
     * Width and height in pixels of each image view; defaults to 42dp, which is 126px at a density
     * of 3.
     */
    private float size;

    public PlatformView(Context context) {
        super(context);
        init(context, null);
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
     * Every constructor calls this. With the code-only constructor attrs is null, so each value
     * falls back to its dp default.
     */
    private void init(Context context, AttributeSet attrs) {
        setFlexWrap(FlexWrap.WRAP);
        setAlignItems(AlignItems.FLEX_END);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PlatformView);
        horiSpacing = ta.getDimension(R.styleable.PlatformView_horiSpacing, SizeUtils.dp2px(24.0F));
        vertSpacing = ta.getDimension(R.styleable.PlatformView_vertSpacing, SizeUtils.dp2px(24.0F));
        size = ta.getDimension(R.styleable.PlatformView_size, SizeUtils.dp2px(42.0F));
        ta.recycle();

        // Dividers appear only between items, so the first and last item get no outer gap.
        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
        // The vertical divider separates items within a line, so its width sets the horizontal
        // gap; being transparent, it only adds space.
        GradientDrawable gradientDrawableVertical = new GradientDrawable();
        gradientDrawableVertical.setColor(Color.TRANSPARENT);
        //noinspection SuspiciousNameCombination
        gradientDrawableVertical.setSize((int) horiSpacing, (int) horiSpacing);
        setDividerDrawableVertical(gradientDrawableVertical);

        // The horizontal divider separates wrapped lines, so its height sets the vertical gap.
        GradientDrawable gradientDrawableHorizontal = new GradientDrawable();
        gradientDrawableHorizontal.setColor(Color.TRANSPARENT);
        //noinspection SuspiciousNameCombination
        gradientDrawableHorizontal.setSize((int) vertSpacing, (int) vertSpacing);
        setDividerDrawableHorizontal(gradientDrawableHorizontal);
    }

    /**
     * For each adapter position this adds one size-by-size view, wires its click and binds it.
     * onBindItem runs only after the view has been added with its layout params.
     */
    public void setImageViews(ImageAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView imageView = new ImageView(getContext());
            TypedValue background = new TypedValue();
            // Looks up the theme's actionBarItemBackground to get a resource id to use as each
            // item's background.
            getContext().getTheme().resolveAttribute(R.attr.actionBarItemBackground, background, true);
            imageView.setBackgroundResource(background.resourceId);
            addView(imageView, (int) size, (int) size);
            // The loop index is copied into a final local so the click lambda keeps its own
            // position.
            final int position = i;
            imageView.setOnClickListener(v -> handleItemClick(adapter, imageView, position, v));
            adapter.onBindItem(imageView, i);
        }
    }

    /**
     * The clicked view v is ignored; the adapter gets the item's own image view and the position
     * captured when it was created.
     */
    private static void handleItemClick(ImageAdapter adapter, ImageView imageView, int position, View v) {
        adapter.onItemClick(imageView, position);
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
