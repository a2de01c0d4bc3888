/*
 * Shows a three-dot countdown in which mCircleAmount dots are white and the rest grey, the dots
 * going grey from right to left as the count falls. startAnimation runs the count down from 3 over
 * three seconds and hides the view at the end, while setmCircleAmount lets a caller set the count
 * directly.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

public class MyDelayView extends View {
    private int mCircleAmount = 3;
    /**
     * Each dot is 4dp in radius; the outer dots are centred one radius in from the view's edges,
     * so they touch them.
     */
    private int mSmallCircleRadius = DisplayUtil.dpToPx(4);
    private Paint mPaint;

    private ValueAnimator mValueAnimator;

    public MyDelayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mValueAnimator !=null){
            // Dropping the animator makes the next startAnimation build a fresh one.
            mValueAnimator.cancel();
            mValueAnimator=null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A count of 3 lights all three dots, 2 the middle and left, 1 only the left, and 0 none.
        if (mCircleAmount > 2) {
            mPaint.setColor(Color.WHITE);
        } else {
            mPaint.setColor(Color.GRAY);
        }
        canvas.drawCircle(getWidth() - mSmallCircleRadius, getHeight() / 2, mSmallCircleRadius, mPaint);
        if (mCircleAmount >= 2) {
            mPaint.setColor(Color.WHITE);
        } else {
            mPaint.setColor(Color.GRAY);
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mSmallCircleRadius, mPaint);
        if (mCircleAmount >= 1) {
            mPaint.setColor(Color.WHITE);
        } else {
            mPaint.setColor(Color.GRAY);
        }
        canvas.drawCircle(mSmallCircleRadius, getHeight() / 2, mSmallCircleRadius, mPaint);
    }

    public void setmCircleAmount(int mCircleAmount) {
        this.mCircleAmount = mCircleAmount;

        invalidate();
        // Only 3 and 0 change visibility; 1 and 2 just redraw and leave the view as it was.
        if(mCircleAmount==3){
            setVisibility(VISIBLE);
        }else if(mCircleAmount==0){
            setVisibility(GONE);
        }
    }

    public void startAnimation() {
        setVisibility(VISIBLE);
        mCircleAmount = 3;
        // The animator is built once and reused by later calls.
        if (mValueAnimator == null) {
            // Counts 3 down to 0 over 3 s. Reaching 0 hides the view instead of storing 0.
            mValueAnimator=ValueAnimator.ofInt(3, 0);
            mValueAnimator.setDuration(3000);
            mValueAnimator.addUpdateListener(valueAnimator -> {

                int vaule = (int) valueAnimator.getAnimatedValue();
                if (vaule == 0) {
                    setVisibility(GONE);
                } else {
                    mCircleAmount = vaule;
                }
                invalidate();
            });
        }
        mValueAnimator.start();
    }
}
