// Stand-in for SwipeDelMenuLayout's SwipeMenuLayout (com.mcxtzhang.swipemenulib, not served): a row whose first child is the content and whose other children are menu buttons revealed by swiping it sideways.
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private static SwipeMenuLayout openMenu;
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean leftSwipe = true;
    private int menuWidth;
    /** 0 closed .. menuWidth open. */
    private int offset;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only passed on to ViewGroup, so the library's XML attributes for enabling
     * swipe and choosing the swipe side have no effect in this stub and must be set through the
     * setters.
     */
    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /** isExpand: whether the menu is open. */
    public boolean g() {
        return offset > 0;
    }

    /** quickClose: closes at once. */
    public void h() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
        if (openMenu == this) {
            openMenu = null;
        }
    }

    /** setLeftSwipe: true opens by swiping left with the menu on the right, false the mirror. */
    public void j(boolean left) {
        leftSwipe = left;
        requestLayout();
    }

    public void smoothExpand() {
        if (openMenu != null && openMenu != this) {
            openMenu.smoothClose();
        }
        openMenu = this;
        animateTo(menuWidth);
    }

    public void smoothClose() {
        if (openMenu == this) {
            openMenu = null;
        }
        animateTo(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> setOffset((int) a.getAnimatedValue()));
        animator.start();
    }

    private void setOffset(int value) {
        offset = Math.max(0, Math.min(menuWidth, value));
        layoutChildren();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            LayoutParams lp = content.getLayoutParams();
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            contentHeight = content.getMeasuredHeight();
        }
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        offset = Math.min(offset, menuWidth);
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : contentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        if (getChildCount() == 0) {
            return;
        }
        int width = getMeasuredWidth();
        int shift = leftSwipe ? -offset : offset;
        View content = getChildAt(0);
        content.layout(shift, 0, shift + width, content.getMeasuredHeight());
        int x = leftSwipe ? width + shift : shift;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            if (leftSwipe) {
                menu.layout(x, 0, x + w, menu.getMeasuredHeight());
                x += w;
            } else {
                menu.layout(x - w, 0, x, menu.getMeasuredHeight());
                x -= w;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                if (openMenu != null && openMenu != this) {
                    openMenu.smoothClose();
                }
                // a tap on the content of an open row closes it
                return g() && (leftSwipe ? ev.getX() < getWidth() - offset : ev.getX() > offset);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                setOffset(downOffset + (int) (leftSwipe ? -dx : dx));
                return true;
            // Whether the menu opens or closes on release depends only on the offset passing half
            // the menu width; no fling velocity is measured, while the library also opens or
            // closes on a fast swipe.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging && g()) {
                    smoothClose();
                } else if (offset > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openMenu == this) {
            openMenu = null;
        }
        super.onDetachedFromWindow();
    }
}
