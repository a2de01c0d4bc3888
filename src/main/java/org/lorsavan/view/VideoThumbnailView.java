/*
 * Video thumbnail that keeps a 16:9 frame and paints an optional duration badge in its
 * bottom-right corner over the clipped image. setup runs after the parent constructor, calling the
 * static initializer hook and sizing the text, padding and radius in dp; onDraw draws the image
 * first and then the badge from the trimmed duration text.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.util.DisplayUtil;

public class VideoThumbnailView extends RoundImageView {

    private static ViewInitializer initializer;

    private String duration;

    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Rect textBounds;

    private RectF backgroundRect;

    /**
     * Badge corner radius in pixels, separate from the parent's image corner radii.
     */
    private int cornerRadius;

    /**
     * Gap between the text baseline and the badge's bottom edge.
     */
    private int textPadding;

    public VideoThumbnailView(Context context) {
        super(context);
        setup();
    }

    public VideoThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public VideoThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * The hook runs first, so the center-crop scale type set next overrides any scale type the
     * hook chose.
     */
    private void setup() {
        if (initializer != null) {
            initializer.initialize(getContext(), this);
        }

        setScaleType(ScaleType.CENTER_CROP);
        textPaint.setTextSize(DisplayUtil.dpToPx(10));
        textBounds = new Rect();
        backgroundRect = new RectF();
        cornerRadius = DisplayUtil.dpToPx(2);
        textPadding = DisplayUtil.dpToPx(4);
    }

    public static void setInitializer(ViewInitializer initializer) {
        VideoThumbnailView.initializer = initializer;
    }

    public boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(duration)) {
            // The background is the text bounds plus 8dp on each side horizontally and 4dp above
            // and below; translating the canvas puts it 4dp in from the right and bottom edges,
            // and restoreToCount undoes the move.
            textPaint.getTextBounds(duration, 0, duration.length(), textBounds);
            int textWidth = textBounds.width(), textHeight = textBounds.height();
            int bgWidth = textWidth + DisplayUtil.dpToPx(16);
            int bgHeight = textHeight + DisplayUtil.dpToPx(8);
            int saveCount = canvas.save();
            canvas.translate(getWidth() - bgWidth - DisplayUtil.dpToPx(4), getHeight() - bgHeight - DisplayUtil.dpToPx(4));
            backgroundRect.set(0, 0, bgWidth, bgHeight);
            // One paint serves both passes: half-transparent black for the background, then opaque
            // white for the text.
            textPaint.setColor(0x80000000);
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, textPaint);
            textPaint.setColor(0xFFFFFFFF);
            // The 8dp left offset matches the horizontal margin, centring the text; the baseline
            // sits textPadding above the badge bottom.
            canvas.drawText(duration, DisplayUtil.dpToPx(8), backgroundRect.bottom - textPadding, textPaint);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getDrawable() != null) {
            int width, height;

            // A tablet in portrait fits the width and derives the height; otherwise the height is
            // fixed and the width follows. Width 1280 gives ceil(720) - 2 = 718; height 180 gives
            // ceil(320) - 2 = 318.
            if (isTablet() && isPortrait()) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                height = (int) Math.ceil(width * 9f / 16f) - 2;
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
                width = (int) Math.ceil(height * 16f / 9f) - 2;
            }

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setDuration(String duration) {
        // Trimmed, so whitespace-only text shows no badge; a null argument throws
        // NullPointerException.
        this.duration = duration.trim();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        // Only the badge text uses this typeface.
        textPaint.setTypeface(typeface);
        invalidate();
    }

}
