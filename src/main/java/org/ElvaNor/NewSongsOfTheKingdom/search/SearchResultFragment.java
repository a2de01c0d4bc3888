/*
 * Shows track search results, optionally narrowed by an enclosing SearchTabsFragment.
 * initDataSource copies the id limit, language, dialog type and playlist from that parent, or
 * resets them when there is none. performSearch detaches the old LiveData, lets loadTracks choose
 * the limited or general repository query, and observes the new LiveData. updateResults then
 * filters and orders the tracks and hands them to one reused SongListAdapter. Row clicks open the
 * track menu, play the video or play that track alone, and a PlaylistChangedEvent redraws the
 * rows.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import org.greenrobot.eventbus.Subscribe;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dao.extra.LoadingCallback;
import app.media.TrackDialogs;
import app.songmenu.BaseSongMenu;
import event.PlaylistChangedEvent;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.greenrobot.eventbus.ThreadMode;

import listener.ItemClickListener;

import app.dao.MusicRepository;

/**
 * 查询结果页面
 */
public class SearchResultFragment extends SearchBaseFragment<Track> implements ItemClickListener, LoadingCallback {
    String language;
    int bottomDialogType = 1;
    SongPlaylist songPlaylist;
    SongListAdapter adapter;
    protected LiveData<List<Track>> trackLiveData;
    protected String searchTag;
    //不为空时只保留这些id的歌曲
    protected List<Integer> limitTrackIds;
    protected List<Track> tracks;
    private BaseSongMenu actionMenu;

    @Override
    protected void performSearch(String keyword, boolean gotFirstKeyword) {
        // Empty keywords and repeats of the current keyword in any letter case are ignored, so
        // "Hymn" followed by "hymn" issues no second query.
        if (TextUtils.isEmpty(keyword) || keyword.equalsIgnoreCase(this.keyword)) return;
        llSearchLoading.showLoading();
        // Stored before the query so updateResults passes the new keyword to the adapter.
        this.keyword = keyword;
        //移除旧数据源
        if (trackLiveData != null) trackLiveData.removeObservers(this);
        //加载数据
        loadTracks(keyword);
        //订阅数据变换
        trackLiveData.observe(this, this::updateResults);
    }

    private void updateResults(List<Track> albumTracks) {
        tracks = new ArrayList<>();
        if (albumTracks != null && !albumTracks.isEmpty()) {
            // Only a non-empty id list filters; each delivered track is kept when its id appears
            // in the list.
            if (limitTrackIds != null && !limitTrackIds.isEmpty()) {
                for (Track track : albumTracks) if (limitTrackIds.contains(track.getId())) tracks.add(track);
            } else
                tracks.addAll(albumTracks);
        }
        // Null, empty or fully filtered results all end in the error state and leave the adapter
        // as it was.
        if (tracks.size() == 0) {
            llSearchLoading.showError();
        } else {
            // Inside tabs the tag gains the parent's album row id, so row id "7" gives
            // "searchSong7" and a null row id gives "searchSong".
            searchTag = "searchSong";
            if (getParentFragment() instanceof SearchTabsFragment) {
                // The reversal applies to this fragment's own copy, and only inside
                // SearchTabsFragment when the configured sort is not ascending.
                if (!MusicDataConfig.getInstance().isSongListSortAsc()) Collections.reverse(tracks);
                searchTag += ((SearchTabsFragment) getParentFragment()).getAlbumRowId();
            }
            llSearchLoading.showContent();
            // The adapter is built once with the tag of the first shown result; later results only
            // swap the tracks and keyword.
            if (adapter == null) {
                adapter = new SongListAdapter(tracks, 0, searchTag);
                adapter.setKeyword(keyword);
                adapter.setItemClickListener(this);
                rvSearchResult.setAdapter(adapter);
            } else {
                adapter.setKeyword(keyword);
                adapter.setTracks(tracks);
            }
        }
    }

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    protected void loadTracks(String keyword) {
        // Any non-null limit list, even an empty one, selects the limited query, which also passes
        // the language.
        if (limitTrackIds != null)
            trackLiveData = MusicRepository.getInstance().searchLimitedTracks(keyword, language, limitTrackIds);
        else trackLiveData = MusicRepository.getInstance().searchTracks(keyword);
    }

    protected void sendSearchEvent(String label) {
        // Logs only while the inherited searching flag is set.
        if (searching) GAEventSendUtil.logGlobalSearch(keyword, label, "\u97f3\u4e50");
    }

    @Override
    protected void initDataSource() {
        // Load-more is closed at once; results arrive only through the LiveData set up in
        // performSearch.
        rlVideo.finishLoadMoreWithNoMoreData();
        //在SearchTabsFragment中时从其读取查询限定条件
        if (getParentFragment() instanceof SearchTabsFragment) {
            limitTrackIds = ((SearchTabsFragment) getParentFragment()).getLimitTrackIds();
            language = ((SearchTabsFragment) getParentFragment()).getLanguage();
            bottomDialogType = ((SearchTabsFragment) getParentFragment()).getBottomDialogType();
            songPlaylist = ((SearchTabsFragment) getParentFragment()).getSongPlaylist();
        } else {
            // Without that parent, the fragment searches all tracks and uses dialog type 1 with no
            // playlist.
            limitTrackIds = null;
            language = null;
            bottomDialogType = 1;
            songPlaylist = null;
        }
    }

    @Override
    public void OnItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_song_detail_more:
                // Kept so onConfigurationChanged can forward to the open menu.
                actionMenu = TrackDialogs.openTrackMenuWithPlaylist(this, bottomDialogType, tracks.get(position), v, songPlaylist);
                break;
            case R.id.iv_song_detail_mv:
                IntentUtils.playYouTubeVideo(getContext(), tracks.get(position).getVideoId());
                break;
            case R.id.item_view: // 收藏歌曲
                MusicDataConfig.getInstance().setNeedRefreshPlaylist(true);
                TrackDialogs.playTracksNow(0, Arrays.asList(tracks.get(position)), getString(R.string.ids_collecting_song), searchTag, "collectList");
                // The clicked track's title becomes the event label.
                sendSearchEvent(tracks.get(position).getTitle());
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Runs on every visibility change, shown or hidden, handing this fragment to
        // setPendingCallback again.
        setPendingCallback(this);
    }

    @Override
    public void onResult(boolean visible) {
        TrackDialogs.downloadTrack(adapter.getSelectedTrack(), getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (actionMenu != null) actionMenu.onConfigurationChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        // EventBus delivers this on the main thread, so the adapter can be refreshed directly.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
