/*
 * Shows several playlists page by page in one list, where a page covers columnCount playlists from
 * videoList and is shown only after each of them has answered. loadData starts one fetchPlaylist
 * call per playlist on the page. Each callback stores its result, or null on error, in
 * loadedPlaylists under the playlist's position, and the callback that fills the last slot leads
 * to onAllPagesLoaded, which hands the batch to the adapter and advances pageIndex.
 * continuationTokens keeps each playlist's next-page token between calls. initAdapter must run
 * before loadData, since it sets videoList, columnCount and totalPages.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.os.Bundle;
import android.util.SparseArray;

import app.refresh.RefreshLayout;

import api.ApiClient;

import youtube.PlaylistCallback;
import youtube.YoutubeApi;

import java.util.HashMap;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.Adapter.VideoPagerAdapter;

/**
 * 专辑
 */
public class MultiPlaylistFragment extends BaseVideoPagerFragment {

    /**
     * Index of the next page of playlists to fetch; it advances only in onAllPagesLoaded, after a
     * full batch.
     */
    private int pageIndex = 0;
    private int totalPages;
    /**
     * columnCount is how many playlists make up one page; currentPageSize is how many answers the
     * page in flight expects, smaller than columnCount only on a short last page.
     */
    private int columnCount, currentPageSize;
    /**
     * Results of the page in flight, keyed by absolute position in videoList; a failed fetch
     * stores null but still adds its key, so size() counts answers, not successes.
     */
    private SparseArray<PlaylistData> loadedPlaylists = new SparseArray<>();
    /**
     * Next-page token per playlist id; get() returns null for a playlist not fetched yet, which is
     * what the first fetch sends.
     */
    private HashMap<String, String> continuationTokens = new HashMap<>();
    private VideoPagerAdapter adapter3;

    /**
     * Goes on only when every playlist of the page has answered and the layout still exists; sets
     * the adapter on the first batch, then moves to the next page. With 5 playlists in 2 columns
     * totalPages is 3, so after the third batch pageIndex becomes 3 and load-more is closed with
     * no more data.
     */
    private void onAllPagesLoaded() {
        if (loadedPlaylists.size() != currentPageSize || loadingLayout == null) {
            return;
        }
        loadingLayout.showContent();
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(adapter3);
        }
        adapter3.addPlaylists(loadedPlaylists);
        pageIndex++;
        if (pageIndex >= totalPages) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshView.finishLoadMore();
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * Changes the layout only when nothing is shown yet: the error view when the network is up,
     * the no-network view otherwise.
     */
    private void showEmptyState() {
        if (adapter3 == null || adapter3.getItems().size() == 0) {
            if (NetworkUtils2.isNetworkAvailable()) {
                loadingLayout.showError();
            } else {
                loadingLayout.showNoWifi();
            }
        }
    }

    @Override
    protected void onLazyResume() {
        // Asks YoutubeApi to cancel the calls tagged with each playlist's id; an exception ends
        // the loop and is only printed.
        try {
            for (VideoModel.ListBean.ChildListBean childListBean : videoList) {
                YoutubeApi.getInstance().cancelCalls("getYoutubePlaylist" + childListBean.getListId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {
        // The first call fetches; later calls only switch to the empty state if there is still
        // nothing to show.
        if (!lazyLoaded) {
            loadData(false);
        } else {
            showEmptyState();
        }
    }

    @Override
    protected void initAdapter() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoList = arguments.getParcelableArrayList("childListBean");
        }
        // Tablets get 4 playlists per page, other devices 2. totalPages is a ceiling division: 5
        // playlists in 2 columns give 5/2 + 1 = 3 pages, 4 playlists give exactly 2.
        columnCount = App.getInstance().isTablet() ? 4 : 2;
        totalPages = videoList.size() / columnCount + (videoList.size() % columnCount == 0 ? 0 : 1);

        adapter3 = new VideoPagerAdapter(videoList);

        mRefreshView.setOnLoadMoreListener(this::onLoadMore);
    }

    @Override
    protected void refreshAdapter() {
        // Uses the adapter that onAllPagesLoaded sets, so this relies on a batch having arrived
        // first.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        if (videoList == null) {
            return;
        }

        // Clearing here makes size() count answers for this page only.
        loadedPlaylists.clear();

        // The loading view is shown only before the first batch; later pages load under the
        // existing list.
        if (mRecyclerView.getAdapter() == null) {
            loadingLayout.showLoading();
        }

        //判断当前页数剩余的条数是否大于一页的数量

        currentPageSize = (pageIndex + 1) * columnCount <= videoList.size() ? columnCount :
                videoList.size() - pageIndex * columnCount;//当前页的最大数量，比如当前为1页，但是共有2条数据，那么就是2

        // Example: 5 playlists, 2 columns, pageIndex 2: 3 * 2 = 6 exceeds 5, so currentPageSize is
        // 5 - 4 = 1 and the loop fetches only position 4.
        for (int i = pageIndex * columnCount; i < currentPageSize + pageIndex * columnCount; i++) {
            // position is fixed per pass so each callback writes to its own key.
            final int position = i;
            YoutubeApi.getInstance().fetchPlaylist(videoList.get(position).getListId(), String.valueOf(pageSize),
                    continuationTokens.get(videoList.get(position).getListId())
                    , new PlaylistCallback<YoutubePlaylistModel>() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // Storing null lets the size check below still reach currentPageSize
                            // when some playlists fail.
                            loadedPlaylists.put(position, null);
                            if (loadedPlaylists.size() != currentPageSize) {
                                return;
                            }
                            // 所有的数据加载完成
                            boolean hasResult = false;
                            // On the first page the keys run 0 to currentPageSize - 1, so this
                            // loop checks each answer for a real result; later pages count as
                            // having content already.
                            if (pageIndex == 0) {
                                for (int i = 0; i < currentPageSize; i++) {
                                    if (loadedPlaylists.get(i) != null) {
                                        hasResult = true;
                                        break;
                                    }
                                }
                            } else {
                                hasResult = true;
                            }

                            // Nothing loaded and no network: show the no-network view and stop.
                            if (!hasResult && loadingLayout != null && !NetworkUtils2.isNetworkAvailable()) {
                                loadingLayout.showNoWifi();
                                return;
                            }
                            if (loadingLayout != null) {
                                loadingLayout.showContent();
                            }
                            // With the network up the batch is handed over, null entries included;
                            // without it only the load-more spinner stops, pageIndex stays, and a
                            // toast appears if this was a load-more.
                            if (NetworkUtils2.isNetworkAvailable()) {
                                onAllPagesLoaded();
                            } else {
                                //只能加载更多如果有网络的话
                                if (isLoadMore && getActivity() != null) {
                                    ToastUtils.showToastTextAsync(getActivity().getResources().getString(R.string.word_no_network_please_retry));
                                }
                                if (mRefreshView != null) {
                                    mRefreshView.finishLoadMore();
                                }
                            }
                        }

                        @Override
                        public void onPlaylistPage(PlaylistData result, String nextPageToken, boolean isLastPage) {
                            // Marks the fragment as loaded so later lazyLoad calls do not fetch
                            // again.
                            lazyLoaded = true;
                            loadedPlaylists.put(position, result);
                            // The token goes both to continuationTokens, read by the next
                            // loadData, and to the adapter.
                            continuationTokens.put(videoList.get(position).getListId(), nextPageToken);
                            adapter3.putPageToken(videoList.get(position).getListId(), nextPageToken);
                            if (loadedPlaylists.size() != currentPageSize) {
                                return;
                            }
                            if (loadingLayout != null) {
                                loadingLayout.showContent();
                            }
                            onAllPagesLoaded();
                        }
                    });
        }
    }
}
