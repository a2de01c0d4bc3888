/*
 * Searches lyrics for a keyword and shows the matching tracks with a line of lyric text under each
 * title. performSearch checks the keyword and the network, then calls
 * ApiClient.getLrcSearchResult. On success, loadTracks stores each lyric text in lrcTexts by row
 * id, optionally filtered by limitTrackIds, and asks MusicRepository for LiveData of those tracks.
 * The observer showLrcResults builds or refreshes LrcSongAdapter, which looks the lyric text up
 * again by track id when binding rows. Failures and empty results go to showLoadError.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.ElvaNor.NewSongsOfTheKingdom.api.model.LrcContent;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.greenrobot.eventbus.ThreadMode;

import app.dao.MusicRepository;
import event.PlaylistChangedEvent;
import app.media.TrackDialogs;

public class SearchLrcFragment extends SearchResultFragment {
    LrcSongAdapter lrcAdapter;
    /**
     * Lyric text per row id, filled by loadTracks and read in LrcSongAdapter; a track's getId must
     * equal the LrcContent row id for the lookup to find text.
     */
    SparseArray<String> lrcTexts = new SparseArray<>();

    /**
     * Runs as the LiveData observer; a null or empty list shows the error state. The first
     * non-empty list creates the adapter, and later lists only swap keyword and tracks.
     */
    private void showLrcResults(List data) {
        tracks = data;
        if (tracks == null || tracks.size() == 0) {
            showLoadError();
            return;
        }
        // Switches to content only when the loading indicator is currently shown.
        if (llSearchLoading.isLoading()) {
            llSearchLoading.showContent();
        }
        if (lrcAdapter == null) {
            // The tag is "searchLrc" plus the album row id when the parent is a
            // SearchTabsFragment.
            searchTag = "searchLrc";
            if (getParentFragment() instanceof SearchTabsFragment) {
                searchTag += ((SearchTabsFragment) getParentFragment()).getAlbumRowId();
            }
            lrcAdapter = new LrcSongAdapter(tracks, 0, searchTag);
            lrcAdapter.setItemClickListener(this);
            lrcAdapter.setKeyword(keyword);
            rvSearchResult.setAdapter(lrcAdapter);
        } else {
            lrcAdapter.setKeyword(keyword);
            lrcAdapter.setTracks(tracks);
        }
    }

    public static SearchLrcFragment newInstance3() {
        SearchLrcFragment fragment = new SearchLrcFragment();
        return fragment;
    }

    /**
     * Returns silently without a loading layout; otherwise chooses the no-network view when
     * offline and the generic error view when online.
     */
    private void showLoadError() {
        if (llSearchLoading == null)
            return;
        if (!NetworkUtils2.isNetworkAvailable()) {
            llSearchLoading.showNoWifi();
        } else {
            llSearchLoading.showError();
        }
    }

    private void loadTracks(List<LrcContent> data) {
        if (data != null) {
            List<Integer> trackIds = new ArrayList<>();
            for (LrcContent lrc : data) {
                // When limitTrackIds is set, only listed ids are kept: with limits [5, 7] and
                // lyrics for rows 5 and 6, only row 5 survives.
                if (limitTrackIds != null && !limitTrackIds.contains(lrc.getRowId()))
                    continue;
                lrcTexts.put(lrc.getRowId(), lrc.getContent());
                trackIds.add(lrc.getRowId());
            }
            // Drops observers of the previous query's LiveData so older results cannot overwrite
            // newer ones.
            if (trackLiveData != null)
                trackLiveData.removeObservers(this);
            trackLiveData = MusicRepository.getInstance().getTracksFromIds(trackIds);
            trackLiveData.observe(this, this::showLrcResults);
        } else {
            showLoadError();
        }
    }

    @Override
    protected void sendSearchEvent(String etSearch) {
        // Logs only while the searching flag is set, with a fixed category label.
        if (searching) {
            GAEventSendUtil.logGlobalSearch(keyword, etSearch, "歌词");
        }
    }

    @Override
    public void onResult(boolean markCollect) {
        // Ignores markCollect and downloads whichever track the adapter reports as selected.
        TrackDialogs.downloadTrack(lrcAdapter.getSelectedTrack(), getActivity());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        // Rebinds every row so per-track download and status views reflect the playlist change.
        if (lrcAdapter != null) {
            lrcAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void performSearch(String query, boolean force) {
        // A non-empty query that differs ignoring case clears the shown rows; a same or empty
        // query returns unless force is set. Example: keyword "Love", query "love", force false
        // returns at once.
        if (!TextUtils.isEmpty(query) && !query.equalsIgnoreCase(keyword)) {
            if (lrcAdapter != null) {
                lrcAdapter.setTracks(new ArrayList<>());
            }
        } else if (!force) {
            return;
        }
        keyword = query;
        //加载网络数据
        if (!NetworkUtils2.isNetworkAvailable()) {
            // Offline with rows already shown, those rows stay and no state view replaces them.
            if (lrcAdapter == null || lrcAdapter.getItemCount() == 0) {
                llSearchLoading.showNoWifi();
            }
            return;
        } else {
            if (lrcAdapter == null || lrcAdapter.getItemCount() == 0) {
                llSearchLoading.showLoading();
            }
        }
        // Asynchronous; errors route to showLoadError and results to loadTracks.
        ApiClient.getInstance().getLrcSearchResult(keyword, language, new ModelCallback<List<LrcContent>>() {
            @Override
            public void onError(int status, String message) {
                showLoadError();
            }

            @Override
            public void onSuccess(List<LrcContent> data) {
                loadTracks(data);
            }
        });
    }

    /**
     * Song adapter variant that also shows a lyric line per row, using the fragment's lrcTexts.
     */
    class LrcSongAdapter extends SongListAdapter {
        LrcSongAdapter(List<Track> data, int sortType, String tag) {
            super(data, sortType, tag);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            SongViewHolder viewHolder = (SongViewHolder) holder;
            // The lyric view is made visible here on every bind.
            viewHolder.tvLrc.setVisibility(View.VISIBLE);
            String lrc = lrcTexts.get(tracks.get(position).getId());
            // Highlights the keyword inside the lyric text; tracks and keyword here are the
            // adapter's inherited fields.
            viewHolder.tvLrc.setText(TextFormatUtils.highlightMatches(lrc,keyword));
            // Overwrites the highlighted title set by the superclass, so only the lyric line
            // carries highlighting.
            viewHolder.tvSongTitle.setText(tracks.get(position).getTitle());
        }
    }

}
