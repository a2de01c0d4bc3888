/*
 * Shows the recently played tracks in the shared collection detail screen, tagging each action
 * with the "default_recent_playlist" key. observeTracks ties LocalTracksViewModel to
 * onTracksLoaded, which pushes each new list into one lazily created adapter. Menu, play, queue
 * and multi-select actions all work on the tracks field that this list replaces.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import event.PlaylistChangedEvent;
import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.greenrobot.eventbus.ThreadMode;

public class RecentPlaylistFragment extends SongCollectionDetailFragment {
    private LocalTracksViewModel viewModel2;
    private LocalSongDetailAdapter adapter2;

    public static RecentPlaylistFragment newInstance2() {
        Bundle bundle = new Bundle();
        RecentPlaylistFragment fragment = new RecentPlaylistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null or empty list shows the error state and leaves the previous tracks and adapter
     * untouched.
     */
    private void onTracksLoaded(List<Track> list) {
        if (list == null || list.size() == 0) {
            mLoadingLayout.showError();
            return;
        }
        setCollectionTracks(list, "default_recent_playlist");
        // Checked first, so repeated updates don't reshow content that is already visible.
        if (!mLoadingLayout.isShowContent()) {
            mLoadingLayout.showContent();
        }
    }

    @Override
    protected void shareCurrentTrack() {
        IntentUtils.playYouTubeVideo(getContext(), adapter2.getSelectedTrack().getVideoId());
    }

    @Override
    protected void observeTracks() {
        // The view model is fetched once and reused; its observeTracks drops this fragment's
        // earlier observers, so calling this again doesn't stack callbacks.
        if (viewModel2 == null) {
            viewModel2 = ViewModelProviders.of(this).get(LocalTracksViewModel.class);
        }
        viewModel2.observeTracks(this, RecentPlaylistFragment.this::onTracksLoaded);
    }

    @Override
    protected void setCollectionTracks(List<Track> list, String str) {
        if (list != null) {
            tracks = list;
            // The first non-null list creates the adapter and attaches it to the RecyclerView;
            // later lists only swap the adapter's tracks.
            if (adapter2 == null) {
                adapter2 = new LocalSongDetailAdapter(tracks, 1, str, true);
                adapter2.setItemClickListener(this);
                adapter2.setMultipleChoice(true);
                rvSongDetail.setAdapter(adapter2);
                return;
            }
            adapter2.setTracks(tracks);
        }
    }

    @Override
    public void onResult(boolean cancel) {
        // The cancel flag is not read; the selected track is handed to the download dialog either
        // way.
        TrackDialogs.downloadTrack(adapter2.getSelectedTrack(), getActivity());
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        tvTitle.setText(R.string.recently_hsymns);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        if (adapter2 != null) {
            // A playlist change repaints every row on the main thread without reloading the track
            // list.
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected void openMultipleSelection() {
        RecentPlaylistAndCollectionMultipleActivity.start(getContext(), tracks, "default_recent_playlist");
    }

    @Override
    protected void addAllToPlaylist() {
        TrackDialogs.queueTracks(tracks, getString(R.string.recently_hsymns), "default_recent_playlist", "recentList");
    }

    @Override
    protected void addToPlaylist(int pos) {
        // The refresh flag is set before playback starts from pos within the current tracks.
        MusicDataConfig.getInstance().setNeedRefreshPlaylist(true);
        TrackDialogs.playTracksNow(pos, tracks, getString(R.string.recently_hsymns), "default_recent_playlist", "recentList");
    }

    @Override
    protected void showSongMenu(int pos, View anchor) {
        menu = TrackDialogs.openTrackMenu(this, 5, tracks.get(pos), anchor);
    }
}
