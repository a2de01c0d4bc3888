package listeners;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
