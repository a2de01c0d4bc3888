/*
 * Searches videos for a keyword and pages the results into a RecyclerView. performSearch converts
 * the query with MyanmarConverter.toDisplay, decides whether to reset, skip or continue, and
 * checks the network. It then needs a channel id: if VideoConfig has none, it fetches a
 * VideoModel, writes it as JSON to GospelVideoPage, stores the id and calls loadVideos; otherwise
 * it calls loadVideos directly. loadVideos asks YoutubeApi for 48 results per page, keeps
 * nextPageToken and creates or appends to SearchVideoAdapter. Load-more sets firstLoad so a
 * repeated keyword passes the skip check once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.MyanmarConverter;

import api.ApiClient;
import api.ModelCallback;

import youtube.SearchCallback;
import youtube.YoutubeApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.Adapter.VideoPlaylistAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoConfig;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubePlayerActivity;
import org.lorsavan.view.LoadingLayout;

import image.ImageLoader2;
import app.pages.GospelVideoPage;
import app.util.DisplayUtil;

public class SearchVideoFragment extends SearchBaseFragment<GospelVideo> {
    SearchVideoAdapter videoAdapter;
    /**
     * Created in initDataSource; performSearch reads it, so initDataSource must run first.
     */
    VideoConfig videoRepository;
    /**
     * Empty means the first page; reset whenever the keyword changes.
     */
    String nextPageToken = "";
    /**
     * One-shot flag set by loadMoreData and cleared by the next performSearch.
     */
    boolean firstLoad;

    public static SearchVideoFragment newInstance() {
        Bundle args = new Bundle();
        SearchVideoFragment fragment = new SearchVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadVideos(String searchKeyword, String playlistId) {
        // Requests 48 items per page, continuing from nextPageToken, with the channel id passed as
        // playlistId.
        YoutubeApi.getInstance().fetchSearchResults(searchKeyword, String.valueOf(48), nextPageToken, playlistId, new SearchCallback() {
            @Override
            public void onError(int status, String message) {
                if (NetworkUtils2.isNetworkAvailable()) {
                    if (llSearchLoading != null)
                        llSearchLoading.showError();
                }else{
                    if (llSearchLoading != null)
                        llSearchLoading.showNoWifi();
                }
            }

            @Override
            public void onSearchPage(PlaylistData data, String nextPage, boolean load) {
                // Stores the token so the next load-more continues after this page.
                nextPageToken = nextPage;
                llSearchLoading.showContent();
                // The first page creates the adapter; later pages are appended to it.
                if (videoAdapter == null) {
                    videoAdapter = new SearchVideoAdapter(data.getVideos());
                    videoAdapter.setKeyword(keyword);
                    rvSearchResult.setAdapter(videoAdapter);
                } else {
                    videoAdapter.setKeyword(keyword);
                    videoAdapter.addItems(data.getVideos());
                }
                // When load is true the refresh layout is told there is no more data; otherwise it
                // only ends the current load-more.
                if (load) {
                    rlVideo.finishLoadMoreWithNoMoreData();
                } else {
                    rlVideo.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with the current keyword, the same tag format performSearch
        // uses.
        YoutubeApi.getInstance().cancelCalls("getYoutubePlaylist" + keyword);
        super.onDestroy();
    }

    @Override
    protected void loadMoreData() {
        // Lets performSearch continue with the unchanged keyword and fetch the next page.
        firstLoad = true;
        performSearch(keyword, false);
    }

    @Override
    protected void performSearch(String query, boolean force) {
        // An empty query is ignored even when force is set.
        if (TextUtils.isEmpty(query)) return;
        String newKeyword = MyanmarConverter.toDisplay(getContext(), query);
        // Example: keyword "abc" after loadMoreData: firstLoad is cleared and the next page is
        // fetched. The same keyword without firstLoad or force returns here.
        if (newKeyword.equalsIgnoreCase(keyword)) {
            if (firstLoad) {
                firstLoad = false;
            } else if (!force) {
                return;
            }
        } else {
            // New keyword: clears rows and the page token and cancels old requests before
            // replacing keyword.
            if (videoAdapter != null) {
                videoAdapter.setKeyword(keyword);
                videoAdapter.setItems(new ArrayList<GospelVideo>());
            }
            nextPageToken = "";
            // The tag is built from the old keyword, so only that search's calls are cancelled.
            YoutubeApi.getInstance().cancelCalls("getYoutubePlaylist" + keyword);
            keyword = newKeyword;
        }
        //加载网络数据
        if (!NetworkUtils2.isNetworkAvailable()){
            // The no-network view appears only when no rows are shown; existing rows stay visible.
            if (videoAdapter == null || videoAdapter.getItemCount() == 0) {
                llSearchLoading.showNoWifi();
            }
            return;
        }else{
            if (videoAdapter == null || videoAdapter.getItemCount() == 0) {
                llSearchLoading.showLoading();
            }
        }
        // The channel id is resolved once and stored in videoRepository for later searches.
        if (TextUtils.isEmpty(videoRepository.getChannelId())) {
            ApiClient.getInstance().getGospelVideo(-1, LocaleUtil.getCurrentLanguageCode(), new ModelCallback<VideoModel>() {
                @Override
                public void onError(int status, String message) {
                }

                @Override
                public void onSuccess(VideoModel data) {
                    try {
                        // If writing throws IOException, setChannelId and loadVideos are both
                        // skipped for this search.
                        new GospelVideoPage().write(GsonUtils.getGson().toJson(data));
                        videoRepository.setChannelId(data.getChannelId());
                        // Videos load only when the response carries a non-empty channel id.
                        if (!TextUtils.isEmpty(data.getChannelId())) {
                            loadVideos(newKeyword, data.getChannelId());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            loadVideos(newKeyword, videoRepository.getChannelId());
        }
    }

    @Override
    protected void initDataSource() {
        // Tablets get an 8 dp top padding on the list.
        if (App.getInstance().isTablet()) {
            WindowUtils.setRelativePadding(rvSearchResult, 0, DisplayUtil.dpToPx(8), 0, 0);
        }
        videoRepository = new VideoConfig();
    }

    public class SearchVideoAdapter extends BindingRecyclerAdapter<GospelVideo, VideoPlaylistAdapter.VideoVH> {
        /**
         * Filled only on tablets; index 1 sizes landscape thumbnails, index 0 portrait ones.
         */
        int[] screenSize = new int[2];
        /**
         * Separate from the fragment's keyword; openVideo reads the fragment's one explicitly.
         */
        private String keyword;

        public SearchVideoAdapter(List<GospelVideo> data) {
            super(R.layout.video_item, data);
            if (App.getInstance().isTablet()) {
                DisplayUtil.getScreenSize(getActivity(), screenSize);
            }
        }

        private void openVideo(View view, GospelVideo video) {
            // Opens the player by video id, then logs the search only while the searching flag is
            // set.
            YouTubePlayerActivity.start(view.getContext(), video.getId());
            if (searching) {
                GAEventSendUtil.logGlobalSearch(SearchVideoFragment.this.keyword, video.getTitle(), "影视");
            }
        }

        private void onItemClick(GospelVideo item, View view) {
            openVideo(view, item);
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void addItems(List<GospelVideo> tracks) {
            super.addItems(tracks);
            // Notifies just the new range: with 48 rows and 48 added, getItemCount is 96, so items
            // 48 to 95 are inserted.
            notifyItemRangeInserted(getItemCount() - tracks.size(), tracks.size());
        }

        @Override
        public void setItems(List<GospelVideo> items) {
            super.setItems(items);
            // Replacing the list needs a full refresh.
            notifyDataSetChanged();
        }

        @Override
        protected void bindItem(VideoPlaylistAdapter.VideoVH viewHolder, final GospelVideo videoEntity, int position) {
            // Highlights the adapter's keyword inside the video title.
            viewHolder.videoTitle.setText(TextFormatUtils.highlightMatches(videoEntity.getTitle(),keyword));
            viewHolder.videoCount.setText(TextFormatUtils.formatNumber(videoEntity.getViewCount()));
            viewHolder.videoThumbnail.setDuration(videoEntity.getDuration());
            viewHolder.videoPublishDate.setText(videoEntity.getPublishedDate());
            String url = videoEntity.getThumbnailURL();
            ImageLoader2.loadThumbnail(viewHolder.itemView.getContext(), url, videoEntity.getId(), viewHolder.videoThumbnail);
            // Each bind replaces the click listener with one bound to this row's video.
            viewHolder.itemView.setOnClickListener(v -> onItemClick(videoEntity, v));
        }

        @Override
        public VideoPlaylistAdapter.VideoVH onCreateViewHolder(ViewGroup parent, int viewType) {
            VideoPlaylistAdapter.VideoVH viewHolder = super.onCreateViewHolder(parent, viewType);
            if (App.getInstance().isTablet()) {
                if (App.getInstance().isLandscape()) {
                    // Tablet thumbnail width is the chosen screen dimension minus 96 dp, divided
                    // by 4 in landscape or 3 in portrait. Example: 1200 px with 96 dp = 192 px
                    // gives (1200 - 192) / 3 = 336 px.
                    viewHolder.videoThumbnail.getLayoutParams().width = (screenSize[1] - DisplayUtil.dpToPx(96)) / 4;
                } else {
                    viewHolder.videoThumbnail.getLayoutParams().width = (screenSize[0] - DisplayUtil.dpToPx(96)) / 3;
                }
            }
            return viewHolder;
        }
    }
}
