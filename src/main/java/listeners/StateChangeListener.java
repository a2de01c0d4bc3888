package listeners;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 状态改变监听器
 */
public interface StateChangeListener {

    void onStateChanged(RefreshLayout refreshLayout, RefreshState prevState, RefreshState currState);
}
