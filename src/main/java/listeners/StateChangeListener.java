/*
 * Single-method callback that receives a RefreshLayout together with its previous and current
 * RefreshState values.
 */
package listeners;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.RefreshLayout;

/**
 * 状态改变监听器
 */
public interface StateChangeListener {

    void onStateChanged(RefreshLayout refreshLayout, RefreshState prevState, RefreshState currState);
}
