/*
 * Draws the start handle of a lyric selection on a SingLrcView: a popup that shows a time label in
 * a rounded box beside a horizontal line, placed at the selection start. Dragging changes
 * mPositionY, and move clamps it to the lyric view's vertical bounds. Past an edge, move scrolls
 * the lyrics by 30, limited by mScrollLock and a runnable delayed 100 ms; otherwise it turns the
 * position into the lyric view's selection start. updateLocation maps the selection back to screen
 * Y when no drag is in progress. show records the lyric view's screen location, which the other
 * position math depends on.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.Gravity;

import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class StartHandleView extends BaseHandleView {

    public StartHandleView(SingLrcView mLrcView) {
        super(mLrcView);
        initPadding();
    }


    /**
     * Non-zero only on tablets, where it centres the content: a screen 1600 wide with a container
     * 1200 wide gives 200.
     */
    int paddingStart = 0;

    private void initPadding(){
        if(App.getInstance().isTablet()){
            paddingStart = (screenWidth - mContainerWidth) / 2;
        }

        // The label box sits at the right edge inset by paddingStart in right-to-left locales, and
        // at the left edge otherwise.
        if (LocaleUtil.isRightToLeft()) {
            mTextBackgroundRectF = new RectF(screenWidth - paddingStart - mTextBackgroundWidth, 0, screenWidth - paddingStart, mPopupWindowHeight);
        } else {
            mTextBackgroundRectF = new RectF(paddingStart, 0, paddingStart + mTextBackgroundWidth, mPopupWindowHeight);
        }
    }



    @Override
    public boolean isPositionVisible(float positionY) {
        // The handle counts as visible within 30 px above or below the lyric view's screen bounds.
        return positionY >= temLrcViewLocationOnScreen[1] - 30 && positionY < temLrcViewLocationOnScreen[1] + mLrcView.getHeight() + 30;
    }

    @Override
    protected void move() {
        if (isVisible()) {

            // Below the bottom edge the lyrics scroll down by 30 at most once per lock period, and
            // the position is clamped to the edge.
            if ((temLrcViewLocationOnScreen[1] + mLrcView.getHeight()) < mPositionY) {

                if (!mScrollLock) {
                    mScrollLock = true;
                    postDelayed(mScrollLimitRunnable, 100);
                    mLrcView.dragStartHandle(30);
                }

                mPositionY = temLrcViewLocationOnScreen[1] + mLrcView.getHeight();
            } else if (mPositionY < temLrcViewLocationOnScreen[1]) {

                if (!mScrollLock) {
                    mScrollLock = true;
                    postDelayed(mScrollLimitRunnable, 100);
                    mLrcView.dragStartHandle(-30);
                }
                mPositionY = temLrcViewLocationOnScreen[1];
            } else {
                // Screen Y becomes content Y: take away the view's top and half the popup height,
                // then add the scroll. Position 500, top 300, popup 40 and scroll 100 give 280.
                mLrcView.setmSelectionStart(mPositionY - temLrcViewLocationOnScreen[1] - mPopupWindowHeight / 2 + mLrcView.getScrollY());
                mLrcView.invalidate();
            }
            if (isShowing()) {
                // The popup's top is half its height above the position, so the handle is centred
                // on mPositionY.
                mContainer.update(0, (int) (mPositionY - mPopupWindowHeight / 2), -1, -1);
            } else {
                mContainer.showAtLocation(mLrcView, Gravity.NO_GRAVITY, 0, (int) (mPositionY - mPopupWindowHeight / 2));
            }
        } else if (isShowing()) {
            dismiss();
        }
    }

    public void needScrollBy(float offsetY) {
        mPositionY += offsetY;
        // The flag makes updateLocation return early during this move, so the offset is not
        // overwritten by the selection mapping.
        mIsDragging = true;
        move();
        mIsDragging = false;
    }

   @Override
    protected void onConfigurationChanged(Configuration newConfig) {
       super.onConfigurationChanged(newConfig);
       // Padding and the label box depend on screenWidth, so they are recomputed before the redraw
       // and the popup resize.
       initPadding();
       invalidate();
       mContainer.update(screenWidth, mPopupWindowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (LocaleUtil.isRightToLeft()) {
            canvas.drawRoundRect(mTextBackgroundRectF, mRectRadir, mRectRadir, mBackgroundPaint);
            // The text is centred in the box at the right, and the line runs at half height from
            // the left padding to the box's left edge.
            canvas.drawText(timeStr, screenWidth - paddingStart - (mTextBackgroundWidth + mTextPaint.measureText(timeStr)) / 2, (getHeight() + measureTextHeight(mTextPaint)) / 2.0F, mTextPaint);
            canvas.drawLine(paddingStart, getHeight() >> 1, screenWidth - mTextBackgroundWidth - paddingStart, getHeight() >> 1, mBackgroundPaint);
        } else {
            canvas.drawRoundRect(mTextBackgroundRectF, mRectRadir, mRectRadir, mBackgroundPaint);
            canvas.drawText(timeStr, paddingStart + (mTextBackgroundWidth - mTextPaint.measureText(timeStr)) / 2, (getHeight() + measureTextHeight(mTextPaint)) / 2.0F, mTextPaint);
            canvas.drawLine(paddingStart + mTextBackgroundWidth, getHeight() >> 1, screenWidth - paddingStart, getHeight() >> 1, mBackgroundPaint);
        }
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        // The screen location is taken fresh on each show, because move and the two mappings
        // measure from it.
        temLrcViewLocationOnScreen = new int[2];
        mLrcView.getLocationOnScreen(temLrcViewLocationOnScreen);
        if (isShowing()) {
            mContainer.update(0, temLrcViewLocationOnScreen[1] - mPopupWindowHeight / 2, -1, -1);
        } else {
            mContainer.showAtLocation(mLrcView, Gravity.NO_GRAVITY, 0, temLrcViewLocationOnScreen[1] - mPopupWindowHeight / 2);
        }
    }

    @Override
    public void updateLocation() {
        if (mIsDragging) {
            return;
        }
        // Content Y becomes screen Y by taking away the lyric scroll and adding the view's top.
        mPositionY = mLrcView.getmSelectionStart() - mLrcView.getScrollY() + temLrcViewLocationOnScreen[1];
        updatePositionFromPositionY();
    }

    @Override
    protected void updatePositionFromPositionY() {
        if (isVisible()) {
            if (isShowing()) {
                mContainer.update(0, (int) (mPositionY - mPopupWindowHeight / 2), -1, -1);
            } else {
                mContainer.showAtLocation(mLrcView, Gravity.NO_GRAVITY, 0, (int) (mPositionY - mPopupWindowHeight / 2));
            }
        } else if (isShowing()) {
            dismiss();
        }
    }


}
