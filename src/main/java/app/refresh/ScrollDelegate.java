package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚动代理类
 *
 * 具体负责 移动内容；处理触摸事件
 */
public interface ScrollDelegate {
    /**
     * 获取 视图
     *
     * @return View
     */
    View getView();

    /**
     * 设置当内容不足的时候尝试触发加载
     *
     * @param enable true 表示启用
     */
    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    /**
     * 设置内容检查器
     *
     * @param checker 检查器
     */
    void setContentChecker(ContentScrollChecker checker);

    /**
     * 移动内容到指定的位置
     */
    void moveContent(int end, int duration, final int endAction);

    /**
     * 处理触摸事件
     *
     * @param event 事件
     */
    void handleTouchEvent(MotionEvent event);

    /**
     * 获取可滚动的内容视图
     *
     * @return View
     */
    View getScrollableView();

    /**
     * 是否可以上拉加载更多
     */
    boolean isEnableLoadMore();

    /**
     * 是否可以下拉刷新
     */
    boolean isEnableRefresh();

    void initLayout(RefreshController refreshController, View header, View footer);

    /**
     * 创建 滚动动画监听器
     *
     * @param duration 滚动时间
     */
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(final int duration);

}
