// Stand-in for SmartRefreshLayout's RefreshComponent (the served 2.x kernel needs android.support; package as the app's code writes it): a header or footer and its callbacks.
package refreshapi;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.RefreshLayout;
import refreshconstant.SpinnerStyle;

public interface RefreshComponent {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long, in ms, the finished state stays shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
