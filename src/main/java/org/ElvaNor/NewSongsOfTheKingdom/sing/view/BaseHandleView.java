/*
 * Draws a draggable time marker that floats over a lyric view in its own popup window, painting
 * timeStr in a rounded label. Touch handling keeps the finger's raw screen Y in mPositionY and
 * calls move, while the visibility test, drag limit, showing and repositioning are hooks for
 * subclasses. mScrollLock and mScrollLimitRunnable let subclasses throttle scroll requests, and
 * skin changes recolour the background paint.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import app.util.DisplayUtil;

import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class BaseHandleView extends View implements SkinCompatSupportable {

    protected SingLrcView mLrcView;
    protected int screenWidth;
    protected TextPaint mTextPaint;
    protected Paint mBackgroundPaint;
    protected RectF mTextBackgroundRectF;
    protected String timeStr;
    protected final PopupWindow mContainer;

    protected boolean mIsDragging;
    protected boolean mScrollLock = false;
    /**
     * Clears mScrollLock; posted after a scroll request so the next request is allowed once the
     * delay has passed.
     */
    protected Runnable mScrollLimitRunnable;
    /**
     * Screen position of the lyric view as [x, y]; null until a subclass fills it.
     */
    protected int[] temLrcViewLocationOnScreen;
    protected float mPositionY;
    protected int mPopupWindowHeight = 34;
    protected int mContainerWidth;
    protected int mRectRadir = 18;
    protected float mTextSize = 20;
    protected int mTextBackgroundWidth = 84;
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = ThemeUtils.getColor(R.color.colorPrimary);

    public BaseHandleView(SingLrcView lrcView) {
        super(lrcView.getContext());
        mLrcView = lrcView;
        mContainer =
                new PopupWindow(getContext(), null, Resources.getSystem().getIdentifier("textSelectHandleWindowStyle", "attr", "android"));
        mContainer.setSplitTouchEnabled(true);
        // With clipping off the popup may be placed partly outside the screen bounds.
        mContainer.setClippingEnabled(false);
        PopupWindowCompat.setWindowLayoutType(mContainer, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        mContainer.setContentView(this);

        // The field defaults are overwritten here by density-scaled sizes: 17dp tall, 9dp corner
        // radius, 10dp text and a 42dp label width.
        mPopupWindowHeight = DisplayUtil.dpToPx(17f);
        mRectRadir = DisplayUtil.dpToPx(9f);
        mTextSize = DisplayUtil.dpToPx(10f);
        mTextBackgroundWidth = DisplayUtil.dpToPx(42f);

        screenWidth = DisplayUtil.getRealScreenWidth((Activity) lrcView.getContext());
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        // mContainerWidth is the width of the content column that subclasses pad around: 720dp on
        // tablets, the full screen width otherwise. The popup itself spans the whole screen width
        // either way.
        if (App.getInstance().isTablet())
            mContainerWidth=DisplayUtil.dpToPx(720f);
        else
            mContainerWidth = DisplayUtil.getRealScreenWidth((Activity) lrcView.getContext());

        mContainer.setWidth(screenWidth);
        mContainer.setHeight(mPopupWindowHeight);
        setLayoutParams(new WindowManager.LayoutParams());
        timeStr = "00:00";
        mScrollLimitRunnable=()->{mScrollLock = false;};

    }

    public static float measureTextHeight(Paint textPaint) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this is the glyph height above the baseline minus the part below
        // it. With ascent -16 and descent 4 it gives 12; a view 40 tall then puts the baseline at
        // (40 + 12) / 2 = 26, so the text spans 10 to 30 and is centred.
        return Math.abs(fm.ascent) - fm.descent;
    }


    @Override
    public void applySkin() {
        setmBackgroundColor(ThemeUtils.getColor(getContext(), R.color.colorPrimary));
    }

    protected boolean isVisible() {
        // The base isPositionVisible returns false, so without an override the handle counts as
        // visible only while a finger is dragging it.
        return mIsDragging || isPositionVisible(mPositionY);
    }

    public boolean isPositionVisible(float positionY) {
        return false;
    }


    protected boolean canMoveUp(float moveMaxY) {
        return true;
    }

    protected boolean isShowing() {
        return mContainer.isShowing();
    }

    public void show() {
    }

    public void dismiss() {
        mIsDragging = false;
        mContainer.dismiss();
    }

    protected void move() {
    }

    public void updateLocation(){}

    protected void updatePositionFromPositionY(){}

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        screenWidth = DisplayUtil.getRealScreenWidth((Activity) mLrcView.getContext());
        mContainer.setWidth(screenWidth);
        mContainer.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mIsDragging = true;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float rawY = event.getRawY();
                // The raw Y is in screen coordinates, matching the on-screen location that
                // subclasses compare it with; it is truncated to whole pixels before move runs.
                if (canMoveUp(rawY)) {
                    mPositionY = (int) rawY;
                    move();
                }
                break;
            }


            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsDragging = false;
                break;
            }


        }

        // Every event is consumed so the whole gesture, from down to up, keeps coming to this
        // view.
        return true;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
        invalidate();
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setmBackgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        mBackgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public float getmPositionY() {
        return mPositionY;
    }

    public void setmTextColor(int textColor) {
        this.mTextColor = textColor;
        mTextPaint.setColor(textColor);
        invalidate();
    }
}
