/*
 * Draws a numeric badge: a filled and/or stroked circle for 0–9, a rounded rectangle sized to the
 * text for 10 and up, with the number centred on top. Negative numbers, and zero unless showZero
 * is set, measure to 0x0 and draw nothing. Colours, radius and text size come from XML attributes
 * and can be changed later through setters. Setters that affect size request a new layout, while
 * colour setters only redraw. A colour of 0 turns off that layer.
 */
package carbon.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import carbon.R;

import java.util.Locale;

public class BadgeView extends View {

    private int number;
    /**
     * Circle radius for single digits and corner radius for the pill shape; 0 unless set by
     * attribute or setRadius.
     */
    private float radius;
    private int solidColor;
    private int strokeColor;
    private int textColor;
    private float textSize;
    private boolean showZero;
    /**
     * Set to 1dp in initAttributes and included once in every measured dimension.
     */
    private float strokeWidth;
    private RectF rect;
    private TextPaint paint;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel; at density 2.75, 1dp is 3.25
     * truncated to 3. System density is used, not the view's context.
     */
    private int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * API 24 and up read the first entry of the locale list; older versions fall back to the
     * single deprecated locale field.
     */
    private Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        rect = new RectF();
        strokeWidth = dpToPx(1);

        paint = new TextPaint();
        paint.setFlags(TextPaint.ANTI_ALIAS_FLAG);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyleAttr, 0);
        if (a.hasValue(R.styleable.BadgeView_bv_solid_color)) {
            // Only stored when the attribute is present, so solidColor otherwise stays 0 and no
            // fill is drawn.
            solidColor = a.getColor(R.styleable.BadgeView_bv_solid_color, Color.RED);
        }
        if (a.hasValue(R.styleable.BadgeView_bv_stroke_color)) {
            strokeColor = a.getColor(R.styleable.BadgeView_bv_stroke_color, 0);
        }
        // radius and textSize are still 0 here, so a missing attribute leaves them 0.
        radius = a.getDimension(R.styleable.BadgeView_bv_radius, radius);
        textSize = a.getDimension(R.styleable.BadgeView_bv_text_size, textSize);
        textColor = a.getColor(R.styleable.BadgeView_bv_text_color, textColor);
        showZero = a.getBoolean(R.styleable.BadgeView_bv_show_zero, false);
        paint.setTextSize(textSize);
        a.recycle();
    }

    /**
     * Formatting with the context locale lets %d use that locale's digits. Empty is returned in
     * exactly the cases onDraw and onMeasure hide the badge.
     */
    public String getNumberStr() {
        if (number < 0 || (number == 0 && !showZero)) {
            return "";
        } else {
            return String.format(getLocale(getContext()), "%d", number);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean showText = number > 0 || (number == 0 && showZero);
        if (showText) {
            String numberStr = getNumberStr();

            if (solidColor != 0) {
                paint.setStyle(Style.FILL);
                paint.setColor(solidColor);
                paint.setTextSize(textSize);
                // Two or more digits use the full view bounds, which onMeasure widened to the text
                // width.
                if (number >= 10) {
                    rect.set(0, 0, getWidth(), getHeight());
                    canvas.drawRoundRect(rect, radius, radius, paint);
                } else {
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
                }
            }

            if (strokeColor != 0) {
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                if (number >= 10) {
                    rect.set(0, 0, getWidth(), getHeight());
                    // A stroke straddles its path, so insetting by the full stroke width keeps the
                    // outline inside the view bounds.
                    rect.inset(strokeWidth, strokeWidth);
                    canvas.drawRoundRect(rect, radius, radius, paint);
                } else {
                    // The circle outline fits because onMeasure adds strokeWidth to the diameter,
                    // leaving half a stroke on each side beyond the radius.
                    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
                }
            }

            paint.setStyle(Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Align.CENTER);

            FontMetrics metrics = paint.getFontMetrics();
            float top = metrics.top;
            float bottom = metrics.bottom;
            // top is negative and bottom positive, so this centres the font's glyph box
            // vertically. Example: height 40, top -20 and bottom 6 give 20 + 10 - 3 = 27.
            int baseline = (int) (getHeight() / 2 - top / 2 - bottom / 2);
            canvas.drawText(numberStr, getWidth() / 2, baseline, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes only from number, radius, stroke width and text width; the parent's
        // measure specs are ignored.
        if (number >= 0 && (number != 0 || showZero)) {
            if (number < 10) {
                setMeasuredDimension((int) (radius * 2 + strokeWidth), (int) (radius * 2 + strokeWidth));
            } else {
                String numberStr = getNumberStr();
                float width = paint.measureText(numberStr);
                // Pill width is text width plus one radius and one stroke. Example: text 20,
                // radius 10, stroke 3 gives 33 by 23.
                setMeasuredDimension((int) (width + radius + strokeWidth), (int) (radius * 2 + strokeWidth));
            }
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    public void setNumber(int number) {
        this.number = number;
        // Crossing between one and two digits, or into a hidden value, changes the size, so both
        // layout and redraw are requested.
        requestLayout();
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        // The paint is updated immediately because onMeasure measures text with it before onDraw
        // sets the size again.
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        // A new typeface changes the measured text width that onMeasure uses for numbers of 10 and
        // up.
        requestLayout();
        invalidate();
    }

    public static void setsInitializer(Initializer initializer) {

    }

}
