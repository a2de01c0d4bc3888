/*
 * Control surface a refresh component receives in onInitialized. The setters return the controller
 * itself so calls can be chained. animateOffset hands back the ValueAnimator that drives the move,
 * and getRefreshLayout returns the owning layout.
 */
package app.refresh;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新控制器
 */

public interface RefreshController {

    /**
     * 获取 刷新布局
     *
     * @return 刷新布局
     */
    RefreshLayout getRefreshLayout();

    RefreshController setState(RefreshState state);

    ValueAnimator animateOffset(int end);

    RefreshController setComponentHeight(RefreshComponent component, int height);

    RefreshController cancelAnimators();

    RefreshController setDragRate(int dragRate);

    RefreshController setDuration(int duration, boolean header);

    RefreshController setComponentEnabled(RefreshComponent component, boolean enable);

    RefreshController setComponentSticky(RefreshComponent component, boolean sticky);

    RefreshController setEnableRefresh(boolean enableRefresh);
}
