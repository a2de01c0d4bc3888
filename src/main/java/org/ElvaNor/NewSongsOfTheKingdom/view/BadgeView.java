/*
 * Draws a count badge. Numbers of 0 or less measure to 0×0 and draw nothing, 1 to 9 get a circle
 * of radius mRadius, and 10 and up get a rounded rectangle sized to the text. init reads the fill
 * color, stroke color and radius from the BadgeView styleable, and the text size and color from
 * the android attributes. One TextPaint is reused for fill, stroke and text, so onDraw sets style
 * and color before each step. setNumber asks for a new layout because the size depends on the
 * number of digits; the color setters only redraw.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class BadgeView extends View {

    private TextPaint mTextPaint;
    private int mNumber;
    private float mStrokeWidth;
    private float mRadius;
    private int mTextColor;
    private int mSolidColor;
    private int mStrokeColor;
    private RectF mBgRectF;

    public BadgeView(Context context) {
        super(context);
        init(null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private int dp2px(float dpValue)
    {
        // Uses the system display metrics, not the view's context, and rounds to nearest: at
        // density 2.75, 8dp is 22 and 12dp is 33.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }


    private void init(AttributeSet attrs, int defStyle) {
        mBgRectF = new RectF();
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyle, 0);

        // Colors that aren't set stay 0, and onDraw skips a fill or stroke whose color is 0, so a
        // badge without these attributes draws only its text.
        if (ta.hasValue(7)) {
            mSolidColor = ta.getColor(7, Color.RED);
        }

        if (ta.hasValue(8)) {
            mStrokeColor = ta.getColor(8, Color.TRANSPARENT);
        }


        // The radius defaults to 8dp and sets both the circle size and the rectangle's corner
        // rounding.
        mRadius = ta.getDimension(6, dp2px(8));

        ta.recycle();

        ta = getContext().obtainStyledAttributes(attrs, new int[] {
                android.R.attr.textSize,        //size
                android.R.attr.textColor,       //color
        });

        float size = ta.getDimension(0, dp2px(12));
        mTextColor = ta.getColor(1, Color.WHITE);
        ta.recycle();

        mStrokeWidth = dp2px(1);

        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(size);
    }

    /**
     * For example, 42 gives "42" and 0 or -3 gives "".
     */
    public String getNumberStr() {
        if (mNumber <= 0) {
            return "";
        }

        return mNumber + "";
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (mNumber <= 0) {
            return;
        }

        String numberStr = getNumberStr();
        if (mSolidColor != 0) {
            mTextPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setColor(mSolidColor);
            // Two or more digits need the wider shape, which fills the whole measured view with
            // corners rounded by mRadius.
            if (mNumber >= 10) {
                mBgRectF.set(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(mBgRectF, mRadius, mRadius, mTextPaint);
            } else {
                canvas.drawCircle(getWidth()/2.0f, getHeight()/2.f, mRadius, mTextPaint);
            }
        }

        if (mStrokeColor != 0) {
            mTextPaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setStrokeWidth(mStrokeWidth);
            mTextPaint.setColor(mStrokeColor);

            if (mNumber >= 10) {
                mBgRectF.set(0, 0, getWidth(), getHeight());
                // A stroke is centered on its path, so insetting by the stroke width keeps the
                // whole outline inside the view's bounds.
                mBgRectF.inset(mStrokeWidth, mStrokeWidth);
                canvas.drawRoundRect(mBgRectF, mRadius, mRadius, mTextPaint);
            } else {
                canvas.drawCircle(getWidth()/2.0f, getHeight()/2.f, mRadius, mTextPaint);
            }
        }

        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Moves the baseline so the glyphs' midpoint sits at the view's middle; top is negative
        // and bottom positive, so with height 46, top -30 and bottom 8, y = 23 + 15 - 4 = 34.
        int y = (int) ((getHeight()/2) - fontMetrics.top/2 - fontMetrics.bottom/2);

        canvas.drawText(numberStr, getWidth()/2, y, mTextPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mNumber <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        if (mNumber < 10) {
            // A single digit gets a square of diameter plus stroke: radius 22 and stroke 3 give
            // 47×47.
            setMeasuredDimension((int) (2 *mRadius + mStrokeWidth), (int) (2*mRadius + mStrokeWidth));
        } else {
            String numberStr = getNumberStr();
            // With text 40px wide, radius 22 and stroke 3, the badge is 65 wide and 47 high.
            float widthTextLength = mTextPaint.measureText(numberStr);

            // TODO: Text大小和圓半徑沒有去関聯
            setMeasuredDimension((int) (widthTextLength + mRadius + mStrokeWidth), (int) (2*mRadius + mStrokeWidth));
        }
    }

    public void setNumber(int number) {
        mNumber = number;
        // requestLayout is needed because crossing from 9 to 10 or down to 0 changes the measured
        // size, not only the pixels.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.mStrokeColor = strokeColor;
        invalidate();
    }

    public void setSolidColor(int solidColor) {
        this.mSolidColor = solidColor;
        invalidate();
    }


}
