/*
 * Shows one playlist, whose id and title come from the intent, as a list of videos loaded page by
 * page through YoutubeApi. loadPlaylist asks for pageSize items starting at nextPageToken and
 * stores the returned token, so each load-more continues where the last page ended. The first load
 * and retries show the loading view, while load-more only drives the refresh footer. On tablets
 * the grid has 3 or 4 columns by orientation, and the first visible item saved on scroll is
 * restored after a configuration change.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import api.ApiClient;
import app.refresh.RefreshLayout;
import helper.ActivityHelper;
import app.util.DisplayUtil;
import youtube.PlaylistCallback;
import youtube.YoutubeApi;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.Adapter.VideoPlaylistAdapter;
import org.lorsavan.view.LoadingLayout;

/**
 * @Description: 单次播放列表
 */
public class VideoPlaylistActivity extends BaseActivity {
    /**
     * Paging cursor: empty for the first request, then replaced by each page's token before the
     * next load.
     */
    private String nextPageToken;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;

    private VideoPlaylistAdapter playlistAdapter;
    private String playlistId;
    /**
     * Set, with scrollTop, from the first attached child whenever the scroll state changes.
     */
    private int firstVisiblePosition;
    private int scrollTop;

    private int pageSize;
    String playlistTitle;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playlist);
        ButterKnife.bind(this);
        ActivityHelper.setTranslucentStatusBar(this, 51, null);
        //设置单页加载量
        pageSize = 48;


        playlistTitle = getIntent().getStringExtra("PlaylistTitle");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !TextUtils.isEmpty(playlistTitle)) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(playlistTitle);
        }
        nextPageToken = "";
        playlistId = getIntent().getStringExtra("PlaylistId");
        // Created here with the empty start token; onPlaylistPage only makes another if the
        // recycler view has lost its adapter.
        playlistAdapter = new VideoPlaylistAdapter(nextPageToken, playlistId, R.layout.item_video_grid,playlistTitle);
        mRecyclerView.setAdapter(playlistAdapter);
        if (App.getInstance().isTablet()) {
            updateLayoutManager();
            // Tablets get 16 dp side padding and 8 dp top and bottom padding, from 2 × 8 dp and 8
            // dp.
            int pad = DisplayUtil.dpToPx(8);
            mRecyclerView.setPadding(2 * pad, pad, 2 * pad, pad);

        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
        mRefresh.setOnLoadMoreListener(this::onLoadMore);
        loadingLayout.setRetryClickListener(this::onRetryClicked);

        // The full loading view covers the first load until a callback replaces it through
        // showContent or an error view.
        loadingLayout.showLoading();
        loadPlaylist(false);
    }

    @Override
    protected void onReleaseResources () {
        // The tag joins a fixed prefix with playlistId, so only this playlist's request is
        // cancelled.
        YoutubeApi.getInstance().cancelRequest("getYoutubePlaylist" + playlistId);
    }


    private void loadPlaylist (boolean loadMore) {
        YoutubeApi.getInstance().fetchPlaylist(playlistId, String.valueOf(pageSize), nextPageToken, new PlaylistCallback<YoutubePlaylistModel>() {
            @Override
            public void onError (int code, String msg) {
                // Content is shown first so the loading view is gone in every case; a failed
                // load-more only stops the footer and adds a toast when offline, keeping the
                // loaded items, while a failed first load shows the error or no-network view.
                loadingLayout.showContent();
                if (loadMore) {
                    mRefresh.finishLoadMore();
                    if (!NetworkUtils2.isNetworkAvailable()) {
                        ToastUtils.showToastFromRes(VideoPlaylistActivity.this, R.string.no_wifi);
                    }
                } else {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        loadingLayout.showError();
                    } else {
                        loadingLayout.showNoWifi();
                    }
                }
            }

            @Override
            public void onPlaylistPage (PlaylistData li, String nextPageToken, boolean noMoreData) {
                loadingLayout.showContent();
                // The new token is stored before appending so the next onLoadMore requests the
                // following page.
                VideoPlaylistActivity.this.nextPageToken = nextPageToken;

                if (mRecyclerView.getAdapter() == null) {
                    playlistAdapter = new VideoPlaylistAdapter(nextPageToken, playlistId,R.layout.item_video_grid,playlistTitle);
                    mRecyclerView.setAdapter(playlistAdapter);
                }
                playlistAdapter.appendVideos(li.getVideos(), VideoPlaylistActivity.this.nextPageToken);
                // noMoreData puts the footer in its finished state, so further pull-ups stop
                // triggering onLoadMore.
                if (noMoreData) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    mRefresh.finishLoadMore();
                }
            }
        });
    }

    private void saveScrollPosition () {
        if (mRecyclerView.getLayoutManager() != null) {
            // The cast needs a LinearLayoutManager or a subclass, which GridLayoutManager is; a
            // first child at position 12 with top -30 px saves 12 and -30.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            final View itemView = layoutManager.getChildAt(0);
            if (itemView != null) {
                scrollTop = itemView.getTop();
                firstVisiblePosition = layoutManager.getPosition(itemView);
            }
        }
    }

    private void onLoadMore (RefreshLayout refreshLayout) {
        loadPlaylist(true);
    }

    private void onRetryClicked (View view) {
        loadingLayout.showLoading();
        loadPlaylist(false);
    }

    private void updateLayoutManager () {
        // Landscape gives 4 columns and portrait 3; each call installs a new manager, which drops
        // the current scroll position.
        if (App.getInstance().isLandscape()) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (App.getInstance().isTablet()) {
            // Because a new manager starts at the top, the saved position is reapplied afterwards;
            // a first visible position of 0 skips the restore.
            updateLayoutManager();
        }
        //维持在原来的位置
        if (mRecyclerView.getLayoutManager() != null && firstVisiblePosition > 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisiblePosition, scrollTop);
        }
    }
}
