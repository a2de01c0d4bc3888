/*
 * Single-method callback that receives a RefreshLayout in onRefresh.
 */
package listeners;

import app.refresh.RefreshLayout;

public interface RefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
