/*
 * Base for search tabs that show results in a list inside a loading/error layout with load-more.
 * setupListeners starts in the error state, wires retry to performSearch with forceUpdate true and
 * load-more to loadMoreData, then calls initDataSource. Subclasses fill in those hooks, and
 * performSearch does nothing here.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import app.refresh.RefreshLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.lorsavan.view.LoadingLayout;

public class SearchBaseFragment<T> extends AudioBaseFragment implements SearchCallback<T>, SearchMarker<T> {

    @BindView(R.id.rvSearchResult)
    protected RecyclerView rvSearchResult;

    @BindView(R.id.llSearchLoading)
    protected LoadingLayout llSearchLoading;

    @BindView(R.id.rl_video)
    protected SmartRefreshLayout rlVideo;

    /**
     * Starts empty rather than null, so subclasses can call methods on it before the first search.
     */
    protected String keyword = "";
    /**
     * Set only by markSearching and cleared in onDestroy; subclasses read it to decide whether a
     * click is logged.
     */
    protected boolean searching;

    @Override
    public int getLayoutId() {
        return 2131493013;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {
        llSearchLoading.setRetryClickListener(this::onRetryClick);
        llSearchLoading.showError();
        rlVideo.setOnLoadMoreListener(this::onLoadMore);
        initDataSource();
    }

    protected void initDataSource() {
        // override it
    }

    private void onRetryClick(View v) {
        // Retry sends the stored keyword with forceUpdate true; each subclass decides what the
        // flag changes.
        performSearch(keyword, true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    protected void loadMoreData() {
        // override it
    }

    public void search(String keyword) {
        // The public entry point; a normal search passes forceUpdate false.
        performSearch(keyword, false);
    }

    protected void performSearch(String keyword, boolean forceUpdate) {
        // override it
    }

    protected void markSearching() {
        searching = true;
    }

    @Override
    public void onItemClick(T item) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searching = false;
    }

    @Override
    protected void releaseViews() {

    }
}
