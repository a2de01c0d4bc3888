/*
 * Draws a rounded, center-cropped image with 4dp corners. Once it has a drawable, it sizes itself
 * to a 16:9 box from the offered width. It can overlay a duration label in the bottom-right
 * corner: white text on a half-transparent black rounded box, padded 8dp on each side and 4dp
 * above and below, placed 4dp from the edges. The label is skipped when the text is null or empty.
 * applySkin dims the image in night skin and restores the normal alpha otherwise.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import carbon.widget.ImageView;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.utils.FontUtils;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatSupportable;

public class FixCenterRoundedImageView extends ImageView implements SkinCompatSupportable {

    private TextPaint textPaint;
    private Rect textBounds;
    private RectF labelRect;
    private int cornerRadius;
    private int textBottomPadding;
    private String durationText;

    public FixCenterRoundedImageView(Context context) {
        super(context);
        initDefaults();
    }

    public FixCenterRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public FixCenterRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    private void initDefaults() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        setCornerRadius(DisplayUtil.dpToPx(4));
        setScaleType(ScaleType.CENTER_CROP);

        textPaint.setTextSize(DisplayUtil.dpToPx(10));
        textPaint.setTypeface(FontUtils.getAppTypeface());
        textBounds = new Rect();
        labelRect = new RectF();

        // This 2dp radius rounds only the label box; the image's own 4dp corners are set through
        // setCornerRadius above.
        cornerRadius = DisplayUtil.dpToPx(2);
        textBottomPadding = DisplayUtil.dpToPx(4);
    }

    @Override
    public void applySkin() {
        if (SkinCompatManager.getInstance().isNightSkin()) {
            setAlpha(SkinCompatImageView.NIGHT_IMAGE_VIEW_ALPHA);
        } else if (getAlpha() < 1.0) {
            setAlpha(SkinCompatImageView.NORMAL_IMAGE_VIEW_ALPHA);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(durationText)) {
            return;
        }

        // Measures the text's tight bounds on every draw, so the box follows the current text and
        // typeface.
        textPaint.getTextBounds(durationText, 0, durationText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // At density 2 with text bounds of 50×14 px, the box is 82×30 px.
        int boxWidth = textWidth + DisplayUtil.dpToPx(16);
        int boxHeight = textHeight + DisplayUtil.dpToPx(8);

        // Save and restore keep the translation from leaking into drawing that comes after this
        // method.
        int saveCount = canvas.save();
        // Moves the origin to the box's top-left; for a 400×225 view at density 2 with an 82×30
        // box, that is (310, 187).
        canvas.translate(getWidth() - boxWidth - DisplayUtil.dpToPx(4), getHeight() - boxHeight - DisplayUtil.dpToPx(4));

        labelRect.set(0, 0, boxWidth, boxHeight);
        textPaint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, textPaint);

        textPaint.setColor(Color.WHITE);
        // The text is left-aligned 8dp in, with its baseline 4dp above the box bottom.
        canvas.drawText(durationText, DisplayUtil.dpToPx(8), labelRect.bottom - textBottomPadding, textPaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (getDrawable() == null) {
            // Without a drawable there is no image to frame, so normal measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 gives 607.5, rounded up to 608, then measured as 606 after the
            // two-pixel trim.
            float height = width * 9f / 16f;
            int measuredHeight = (int) Math.ceil(height);

            setMeasuredDimension(width, measuredHeight - 2);
        }
    }

    public void setTypeface(Typeface tf) {
        textPaint.setTypeface(tf);

        invalidate();
    }

    public void setDuration(String duration) {
        // duration must not be null; "  3:20 " becomes "3:20", and an all-space string becomes
        // empty and draws no label.
        durationText = duration.trim();
        invalidate();
    }
}
