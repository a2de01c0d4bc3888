/*
 * Marks the end of a lyric selection with a line and a time label that follow the finger. show
 * reads the lyric view's screen position into temLrcViewLocationOnScreen, which move,
 * isPositionVisible and updateLocation rely on, so show must run first. Dragging turns screen Y
 * into a selection end in lyric content coordinates, or asks the lyric view to scroll near its
 * edges; updateLocation maps the selection end back to screen Y.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import com.blankj.utilcode.util.LogUtils;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;


import me.dralenor.lyricview.SingLrcView;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class EndHandleView extends BaseHandleView {

    int paddingStart = 0;

    public EndHandleView(SingLrcView lrcView) {
        super(lrcView);
        initPadding();


    }

    private void initPadding() {
        if (App.getInstance().isTablet()) {
            // On tablets the content column is centred, so each side gets half the spare width; a
            // 2000 px screen with a 1440 px column gives 280.
            paddingStart = (screenWidth - mContainerWidth) / 2;
        }
        if (LocaleUtil.isRightToLeft()) {
            mTextBackgroundRectF = new RectF(paddingStart, 0, paddingStart + mTextBackgroundWidth, mPopupWindowHeight);
        } else {
            mTextBackgroundRectF = new RectF(screenWidth - paddingStart - mTextBackgroundWidth, 0, screenWidth - paddingStart, mPopupWindowHeight);
        }
    }

    @Override
    public boolean isPositionVisible(float positionY) {
        // Accepts positions from 30 px above the lyric view's top to just under 30 px below its
        // bottom; a top of 500 and a height of 800 give 470 ≤ y < 1330.
        final int topY = temLrcViewLocationOnScreen[1] - 30;
        final int bottomY = temLrcViewLocationOnScreen[1] + mLrcView.getHeight() + 30;
        return positionY >= topY && positionY < bottomY;
    }

    @Override
    protected void move() {


        LogUtils.i("temLrcViewLocationOnScreen:" + temLrcViewLocationOnScreen[1]);
        LogUtils.i("lrcHeight:" + mLrcView.getHeight());
        LogUtils.i("mPositionY:" + mPositionY);

        if (isVisible()) {
            // Past either edge the position is clamped to that edge and the lyric view is asked
            // through dragEndHandle to scroll by +30 past the bottom or −30 past the top, at most
            // once per 100 ms because mScrollLock stays set until the delayed runnable clears it.
            if ((temLrcViewLocationOnScreen[1] + mLrcView.getHeight()) < mPositionY) {
                if (!mScrollLock) {
                    mScrollLock = true;
                    postDelayed(mScrollLimitRunnable, 100);
                    mLrcView.dragEndHandle(30);
                }
                mPositionY = temLrcViewLocationOnScreen[1] + mLrcView.getHeight();
            } else if (mPositionY < temLrcViewLocationOnScreen[1]) {
                if (!mScrollLock) {
                    mScrollLock = true;
                    postDelayed(mScrollLimitRunnable, 100);
                    mLrcView.dragEndHandle(-30);
                }
                mPositionY = temLrcViewLocationOnScreen[1];
            } else {
                // Converts screen Y to a content offset: with the view top at 500, a finger at
                // 700, a 34 px popup and scroll 120, the end becomes 700 − 500 − 17 + 120 = 303.
                // The selection end changes only in this branch.
                mLrcView.setmSelectionEnd(mPositionY - temLrcViewLocationOnScreen[1] - (mPopupWindowHeight / 2) + mLrcView.getScrollY());

                mLrcView.invalidate();
            }

            if (isShowing()) {
                mContainer.update(0, (int) (mPositionY - mPopupWindowHeight / 2), -1, -1);
            } else {
                mContainer.showAtLocation(mLrcView, 0, 0, (int) (mPositionY - mPopupWindowHeight / 2));
            }
        } else if (isShowing())
            dismiss();

    }

    /**
     * 使得列表需要滚动指定距离
     *
     * @param delta 指定距离
     */
    public void needScrollBy(float delta) {
        mPositionY += delta;
        // Forcing the drag flag makes isVisible pass for the length of move, so the handle follows
        // the scroll even outside the visible band; the flag is false afterwards.
        mIsDragging = true;
        move();
        mIsDragging = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initPadding();
        invalidate();
        mContainer.update(screenWidth, mPopupWindowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // In right-to-left layouts the label is drawn at the left and the line runs from its right
        // edge to the far side; a 50 px text in an 84 px label starts 17 px into it.
        if (LocaleUtil.isRightToLeft()) {
            canvas.drawRoundRect(mTextBackgroundRectF, mRectRadir, mRectRadir, mBackgroundPaint);
            canvas.drawText(timeStr, (mTextBackgroundWidth - mTextPaint.measureText(timeStr)) / 2.0f + paddingStart, (getHeight() + measureTextHeight(mTextPaint)) / 2.0f, mTextPaint);
            canvas.drawLine(mTextBackgroundWidth + paddingStart, (getHeight() >> 1), screenWidth - paddingStart, (getHeight() >> 1), mBackgroundPaint);

        } else {
            canvas.drawRoundRect(mTextBackgroundRectF, mRectRadir, mRectRadir, mBackgroundPaint);
            // The label ends paddingStart from the right screen edge, so the text is
            // centred inside the right-hand label of width mTextBackgroundWidth.
            canvas.drawText(timeStr, screenWidth - paddingStart - (mTextBackgroundWidth + mTextPaint.measureText(timeStr)) / 2.0f, (getHeight() + measureTextHeight(mTextPaint)) / 2.0f, mTextPaint);
            canvas.drawLine(paddingStart, (getHeight() >> 1), screenWidth - mTextBackgroundWidth - paddingStart, (getHeight() >> 1), mBackgroundPaint);

        }
    }

    @Override
    public void show() {

        if (isShowing()) {
            return;
        }


        temLrcViewLocationOnScreen = new int[2];
        mLrcView.getLocationOnScreen(temLrcViewLocationOnScreen);
        // The bottom bar height is taken off the measured top, and every later position is
        // relative to this adjusted value.
        temLrcViewLocationOnScreen[1] -= getResources().getDimension(R.dimen.bottom_bar_height);

        if (isShowing()) {
            mContainer.update(0, (int) (temLrcViewLocationOnScreen[1] - mPopupWindowHeight / 2 + 38), -1, -1);
        } else {
            mContainer.showAtLocation(mLrcView, 0, 0, (int) (temLrcViewLocationOnScreen[1] - mPopupWindowHeight / 2 + 38));
        }

    }

    @Override
    public void updateLocation() {

        if (mIsDragging) return;

        // Maps the selection end back to screen Y: an end of 303 with scroll 120 and a top of 500
        // puts the handle at 683.
        mPositionY = mLrcView.getmSelectionEnd() - mLrcView.getScrollY() + temLrcViewLocationOnScreen[1];

        updatePositionFromPositionY();
    }

    @Override
    protected void updatePositionFromPositionY() {
        if (isVisible()) {

            if (isShowing()) {
                mContainer.update(0, (int) (mPositionY - mPopupWindowHeight / 2), -1, -1);
            } else {
                mContainer.showAtLocation(mLrcView, 0, 0, (int) (mPositionY - mPopupWindowHeight / 2));
            }
        } else if (isShowing())
            dismiss();
    }
}
