// Stand-in for SmartRefreshLayout (the served 2.x kernel io.github.scwang90:refresh-layout-kernel needs android.support): wraps a scrolling content view and, when it is scrolled to its end, shows the footer and asks the listener for more; finishLoadMore hides the footer again. Pull-to-refresh is not offered.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.RefreshLayout;
import refreshapi.RefreshComponent;
import refreshapi.RefreshFooter;
import refreshapi.RefreshHeader;
import refreshapi.RefreshKernel;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    public interface OnLoadMoreListener {
        void onLoadMore(RefreshLayout refreshLayout);
    }

    public interface DefaultRefreshInitializer {
        void initialize(Context context, RefreshLayout refreshLayout);
    }

    public interface DefaultRefreshHeaderCreator {
        RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout);
    }

    public interface DefaultRefreshFooterCreator {
        RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout);
    }

    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private OnLoadMoreListener loadMoreListener;
    /**
     * This stub handles no touch, so the refresh, over-scroll, nested-scroll, drag-rate and
     * header-inset settings are only stored and change nothing, while the library uses them when
     * the header or footer is pulled by hand.
     */
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag;
    private boolean enableNestedScroll = true;
    private boolean noMoreData;
    private float headerInsetStart;
    private float dragRate = 0.5f;
    private int[] primaryColors;
    private int offset;
    private ValueAnimator animator;
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public void requestRemeasureHeightFor(RefreshComponent component) {
            requestLayout();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (content == null) {
            onFinishInflate();
        }
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
            addComponent(header);
        }
        if (footer == null && sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(getContext(), this);
            addComponent(footer);
        }
        if (primaryColors != null) {
            setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        watchContent();
    }

    private void addComponent(RefreshComponent component) {
        if (component == null) {
            return;
        }
        View view = component.getView();
        if (view.getParent() == null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        component.onInitialized(kernel, 0, 0);
    }

    private void watchContent() {
        if (content instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) content;
            list.removeOnScrollListener(scrollListener);
            list.addOnScrollListener(scrollListener);
        } else if (content != null) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkLoadMore());
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }
    };

    /** Starts loading once the content can scroll no further towards its end. */
    private void checkLoadMore() {
        // With auto load-more off, this stub never starts loading on its own because it has no
        // pull-up gesture; the library then loads once the footer is dragged up and released.
        if (!enableLoadMore || !enableAutoLoadMore || noMoreData || state != RefreshState.None
                || loadMoreListener == null || content == null) {
            return;
        }
        if (content.canScrollVertically(1)) {
            return;
        }
        if (!enableLoadMoreWhenContentNotFull && !content.canScrollVertically(-1)) {
            return;
        }
        autoLoadMore();
    }

    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || noMoreData) {
            return false;
        }
        setState(RefreshState.LoadReleased);
        setState(RefreshState.Loading);
        int height = footerHeight();
        if (footer != null) {
            footer.onReleased(this, height, height);
            footer.onStartAnimator(this, height, height);
        }
        animateOffset(height);
        if (loadMoreListener != null) {
            post(() -> loadMoreListener.onLoadMore(this));
        }
        return true;
    }

    private int footerHeight() {
        if (footer == null || footer.getView().getVisibility() == GONE) {
            return 0;
        }
        return footer.getView().getMeasuredHeight();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void animateOffset(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            offset = (int) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private void applyOffset() {
        if (content != null) {
            content.setTranslationY(-offset);
        }
        if (footer != null) {
            footer.getView().setTranslationY(-offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int widthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            if (child == content) {
                int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(innerHeight, lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
                child.measure(widthSpec, heightSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(widthSpec, getChildMeasureSpec(MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST), 0, lp.height));
            }
        }
        setMeasuredDimension(width, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? height : contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // The header is placed just above the top edge and applyOffset never moves it, so in this
        // stub it stays out of view; the library pulls it down during a refresh.
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
        applyOffset();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (listener != null) {
            enableLoadMore = true;
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderInsetStart(float insetDp) {
        headerInsetStart = insetDp;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    private RefreshLayout finishLoadMore(boolean success, boolean noMore) {
        if (state != RefreshState.Loading) {
            if (noMore) {
                setNoMoreData(true);
            }
            return this;
        }
        int delay = footer != null ? footer.onFinish(this, success) : 0;
        setState(RefreshState.LoadFinish);
        postDelayed(() -> {
            animateOffset(0);
            setState(RefreshState.None);
            if (noMore) {
                setNoMoreData(true);
            }
        }, Math.max(0, delay));
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
