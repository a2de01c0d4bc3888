// Stand-in for SmartRefreshLayout's RefreshState (the served 2.x kernel needs android.support): the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish;

    public boolean isOpening() {
        return this == Refreshing || this == Loading;
    }
}
