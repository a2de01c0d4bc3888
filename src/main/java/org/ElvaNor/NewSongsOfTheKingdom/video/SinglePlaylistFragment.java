/*
 * Shows one playlist, the first entry of videoList, as a list that grows by load-more. channelId
 * serves as the page token: initAdapter resets it to empty, each successful page stores the next
 * token there, and the next loadPlaylist call sends it with pageSize 48. Results are appended to
 * the adapter, and load-more is closed for good once a page reports it is the last.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import app.refresh.RefreshLayout;

import api.ApiClient;

import youtube.PlaylistCallback;
import youtube.YoutubeApi;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.video.Adapter.VideoPlaylistAdapter;
import app.util.DisplayUtil;

public class SinglePlaylistFragment extends BaseVideoPagerFragment {
    String playlistId;
    private void loadPlaylist(String tag, boolean loadMore){
        YoutubeApi.getInstance().fetchPlaylist(tag, String.valueOf(pageSize), channelId
                , new PlaylistCallback<YoutubePlaylistModel>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // On failure the spinner stops and showEmptyState decides whether the
                        // error or no-network view replaces the content; nothing happens if the
                        // layout is gone.
                        if (loadingLayout != null) {
                            loadingLayout.showContent();
                            if(mRefreshView != null) {
                                mRefreshView.finishLoadMore();
                            }
                            showEmptyState();
                        }
                    }

                    @Override
                    public void onPlaylistPage(PlaylistData result, String nextPageToken, boolean
                            isLastPage) {
                        // Leaves the loading view only if it is showing, so load-more pages do not
                        // touch it.
                        if (loadingLayout != null && loadingLayout.isLoading()) {
                            loadingLayout.showContent();
                        }
                        lazyLoaded = true;
                        // Storing the token here is what makes the next loadPlaylist fetch the
                        // following page.
                        channelId = nextPageToken;
                        adapter.appendVideos(result.getVideos(), nextPageToken);
                        if(mRefreshView != null) {
                            if (isLastPage) {
                                mRefreshView.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshView.finishLoadMore();
                            }
                        }
                    }
                });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadPlaylist(playlistId,true);
    }

    /**
     * Changes the view only when the adapter holds no items: the error view with network, the
     * no-network view without.
     */
    private void showEmptyState() {
        if (adapter == null || adapter.getItems().size() == 0) {
            if (NetworkUtils2.isNetworkAvailable()) {
                loadingLayout.showError();
            } else {
                loadingLayout.showNoWifi();
            }
        }
    }

    /**
     * Four columns in landscape, three otherwise.
     */
    private void updateLayoutManager() {
        if (App.getInstance().isLandscape()) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
    }

    @Override
    protected void onLazyResume(){
        // Asks YoutubeApi to cancel the calls tagged with this playlist's id.
        YoutubeApi.getInstance().cancelCalls("getYoutubePlaylist"+playlistId);
    }

    @Override
    protected void lazyLoad() {
        // Fetches on the first visit; afterwards it only switches to the empty state if nothing
        // was loaded.
        if(!lazyLoaded){
            loadData(false);
        }else {
            showEmptyState();
        }
    }

    @Override
    protected void initAdapter() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            videoList = arguments.getParcelableArrayList("childListBean");
        }
        // Without a list there is no playlist, so no adapter, listener or page size is set.
        if(videoList == null)
            return;

        playlistId = videoList.get(0).getListId();
        // The adapter receives channelId as it stands before the reset below.
        adapter = new VideoPlaylistAdapter(channelId, playlistId,R.layout.adapter_video_row_item_playlist,videoList.get(0).getTitle());
        channelId = "";//如果为空，为第一次加载
        // Only tablets get the grid and padding here: 16 dp left and right, 8 dp top and bottom,
        // from the 8 dp base.
        if (App.getInstance().isTablet()) {
            updateLayoutManager();
            int padding= DisplayUtil.dpToPx(8.0F);
            mRecyclerView.setPadding(padding*2,padding,padding*2,padding);
        }
        mRecyclerView.setAdapter(adapter);
        mRefreshView.setOnLoadMoreListener(this::onLoadMore);
        // Set once the adapter is in place, so every fetch asks for 48 items.
        pageSize=48;
    }

    @Override
    protected void refreshAdapter() {
        // Re-reads the orientation and reapplies the grid, on phones as well as tablets.
        updateLayoutManager();
    }

    @Override
    protected void loadData(boolean isLoadMore) {
        if (videoList == null) {
            return;
        }
        // The loading view is shown only while the list has no items.
        if(mRecyclerView.getAdapter() == null || mRecyclerView.getAdapter().getItemCount()==0){
            loadingLayout.showLoading();
        }
        loadPlaylist(playlistId,isLoadMore);
    }


}
