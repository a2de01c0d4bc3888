// Stand-in for SlidingUpPanelLayout (com.sothree slidinguppanel, served only with android.support references): a layout whose second child slides up over the first, collapsed to a strip at the bottom or expanded to full height, by drag or setPanelState, telling its listeners the offset and state.
package com.slidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final float ANCHOR_POINT = 1f;
    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private final int touchSlop;
    private int panelHeight;
    private PanelState state = PanelState.COLLAPSED;
    /** 0 collapsed, 1 expanded; below 0 while hidden. */
    private float slideOffset;
    private ValueAnimator animator;
    private float downY;
    private float downOffset;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == null || newState == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        if (newState == state && (animator == null || !animator.isRunning())) {
            return;
        }
        animateTo(offsetOf(newState), newState);
    }

    private float offsetOf(PanelState s) {
        switch (s) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return ANCHOR_POINT;
            case HIDDEN:
                return -panelHeight / (float) Math.max(1, range());
            default:
                return 0f;
        }
    }

    private int range() {
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - panelHeight);
    }

    private void animateTo(float target, PanelState finalState) {
        if (animator != null) {
            animator.cancel();
        }
        if (!isLaidOut() || range() == 0) {
            slideOffset = target;
            requestLayout();
            setStateInternal(finalState);
            return;
        }
        setStateInternal(PanelState.DRAGGING);
        animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    setStateInternal(finalState);
                }
            }
        });
        animator.start();
    }

    private void setStateInternal(PanelState newState) {
        if (newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        View panel = getPanel();
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(panel, previous, newState);
        }
    }

    private void setOffset(float offset) {
        slideOffset = offset;
        View panel = getPanel();
        if (panel != null) {
            // moved, not laid out: a layout outside the layout pass drops what the panel's views asked for
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
        }
        for (PanelSlideListener l : listeners) {
            l.onPanelSlide(panel, Math.max(0f, offset));
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (getChildCount() > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - (state == PanelState.HIDDEN ? 0 : panelHeight)), MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + main.getMeasuredWidth(),
                    getPaddingTop() + main.getMeasuredHeight());
        }
        if (state != PanelState.DRAGGING) {
            slideOffset = offsetOf(state);
        }
        layoutPanel();
    }

    private void layoutPanel() {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        int top = panelTop();
        panel.layout(getPaddingLeft(), top, getPaddingLeft() + panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
    }

    private int panelTop() {
        return getPaddingTop() + (int) (range() * (1 - slideOffset));
    }

    private boolean inPanel(float y) {
        View panel = getPanel();
        return panel != null && y >= panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getPanel() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // a collapsed panel is dragged up from its strip; an expanded one does not take its children's touches
                if (!dragging && state == PanelState.COLLAPSED && inPanel(downY) && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    downY = ev.getY();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getPanel() == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                return inPanel(downY);
            case MotionEvent.ACTION_MOVE:
                if (range() > 0) {
                    setStateInternal(PanelState.DRAGGING);
                    float offset = downOffset - (ev.getY() - downY) / range();
                    setOffset(Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging || state == PanelState.DRAGGING) {
                    boolean expand = velocity < -1000 || (velocity <= 1000 && slideOffset > 0.5f);
                    animateTo(expand ? 1f : 0f, expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
