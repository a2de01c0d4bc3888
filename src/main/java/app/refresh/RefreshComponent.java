package app.refresh;

import android.view.View;

import fb.SpinnerStyle;
import listeners.StateChangeListener;

/**
 * 刷新组件
 */
public interface RefreshComponent extends StateChangeListener {
    /**
     * 获取 视图
     *
     * @return View
     */
    View getView();

    /**
     * 获取 Spinner 的样式
     *
     * @return SpinnerStyle
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 配置颜色
     *
     * @param colors 颜色
     */
    void setPrimaryColors(int... colors);

    /**
     * 视图初始化
     *
     * @param refreshLayout 整体控制器
     * @param headerHeight  头部高度
     * @param maxDragHeight 最大拖动高度
     */
    void onInitialized(RefreshController refreshLayout, int headerHeight, int maxDragHeight);

    /**
     * 手势滑动中
     *
     * @param isDragging 是否正在被拖动
     * @param percent    头部展开的百分比
     * @param offset     头部展开的像素偏移
     * @param height     头部原始的高度
     * @param maxDragHeight     最大拖动高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 释放并即将开始动画时执行
     *
     * @param refreshLayout 整体控制器
     * @param height        头部原始的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 动画开始
     *
     * @param refreshLayout 整体控制器
     * @param height        头部原始的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * 动画结束
     *
     * @param refreshLayout 整体控制器
     * @param success       刷新/加载 结果
     * @return 延迟时间
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /**
     * 是否支持 水平拖动
     *
     * @return 是否支持 水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 水平拖动中
     *
     * @param percentX X方向的百分比
     * @param offsetX  X方向的像素偏移
     * @param offsetMax 最大拖动距离
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

}
