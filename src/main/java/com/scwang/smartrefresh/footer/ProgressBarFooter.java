/*
 * A load-more footer for a refresh layout that shows only a horizontally centred default
 * ProgressBar with a 60dp minimum height. Every constructor funnels into initView, so footers
 * built in code and footers inflated from XML look the same. Most refresh-layout callbacks are
 * empty. The footer reacts only to setNoMoreData, by hiding or showing itself, and to onFinish, by
 * returning a fixed value.
 */
package com.scwang.smartrefresh.footer;

import com.blankj.utilcode.util.SizeUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import refreshapi.RefreshFooter;
import refreshapi.RefreshKernel;
import app.refresh.RefreshLayout;

import refreshconstant.SpinnerStyle;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ProgressBarFooter extends LinearLayout implements RefreshFooter {

    public ProgressBarFooter(Context context) {
        super(context);
        initView(context);
    }

    public ProgressBarFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressBarFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Protected so a subclass can change the content. The LinearLayout gets one child, the
    // ProgressBar, which the gravity set first centres horizontally.
    protected void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar);

        // SizeUtils.dp2px converts 60dp to pixels for the screen density, so the minimum height
        // keeps a similar physical size across screens.
        setMinimumHeight(SizeUtils.dp2px(60.0F));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 100 whether success is true or false; no other state is consulted.
        return 100;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // GONE hides the footer and also drops it from layout, so it takes no space when there is
        // no more data. The method reports true in both branches.
        if (noMoreData) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        return true;
    }
}
