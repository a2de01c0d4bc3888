/*
 * Searches within one playlist passed to newInstance as a parcelable argument. setupListeners
 * reads that playlist back and derives a source key, "search" plus the playlist id. getSourceKey
 * reports that key, and playback uses it as its tag. searchTracks asks MusicRepository for the
 * playlist's matching tracks and observes the LiveData; each delivery goes through setTracks to
 * the inherited tracks field and showTracks. A row click opens its menu, plays its video or plays
 * that track alone, and onResult downloads the adapter's selected track.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;

import app.dao.MusicRepository;

import app.media.TrackDialogs;

public class PlaylistSearchFragment extends LocalSearchFragment {
    SongPlaylist songPlaylist;
    String playlistSearchKey;

    public static PlaylistSearchFragment newInstance(SongPlaylist songPlaylist) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("songPlaylist", songPlaylist);
        PlaylistSearchFragment fragment = new PlaylistSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getSearchType() {
        return 0;
    }

    @Override
    protected String getSourceKey() {
        return playlistSearchKey;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Reads the playlist given to newInstance; until this runs, songPlaylist is null and
        // searchTracks shows a null list instead of querying.
        songPlaylist = getArguments().getParcelable("songPlaylist");
        // A playlist whose id is 12 gives the key "search12".
        playlistSearchKey = "search" + songPlaylist.id;
        setPendingCallback(this);
    }

    @Override
    protected void searchTracks(String keyword) {
        // The observer is bound to this fragment's lifecycle, so it is removed once the fragment
        // is destroyed.
        if (songPlaylist != null)
            MusicRepository.getInstance().searchPlaylistTracks(keyword, songPlaylist.id).observe(this, this::setTracks);
        else {
            tracks = null;
            showTracks();
        }
    }

    private void setTracks(List tracks) {
        this.tracks = tracks;
        showTracks();
    }

    @Override
    public void OnItemClick(View v, int i) {
        switch (v.getId()) {
            case R.id.iv_song_detail_more:
                TrackDialogs.openTrackMenuWithPlaylist(this, 4, tracks.get(i), v, songPlaylist);
                break;
            case R.id.iv_song_detail_mv:
                IntentUtils.playYouTubeVideo(getContext(), adapter.getSelectedTrack().getVideoId());
                break;
            case R.id.item_view: // 收藏歌曲
                PlayModeManager.getInstance().resetLoopMode();
                // Resets loop mode, then plays a one-item list from index 0, tagged with the
                // playlist key as its source.
                TrackDialogs.playTracksNow(0, Arrays.asList(tracks.get(i)), getString(R.string.ids_collecting_song), playlistSearchKey, "playList");
                break;
        }
    }

    @Override
    public void onResult(boolean visible) {
        TrackDialogs.downloadTrack(adapter.getSelectedTrack(), getActivity());
    }
}
