/*
 * Shows the local tracks of one category inside the shared song-collection screen. The category
 * and a type string arrive as fragment arguments, and initData observes the tracks that match
 * both. Each emission replaces the list under the key "localList" plus the category title, and
 * queueing and play-now pass the same key to TrackDialogs. onResult uses DownloadController to
 * fetch the higher-quality file of the selected track into that track's local path.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongCollectionDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

import app.dao.MusicRepository;
import app.dao.TrackDao;
import app.dao.TrackViewModel;

import app.dao.extra.DownloadController;

import app.media.TrackDialogs;

import skin.support.theme.ThemeUtils;

public class LocalCategoryDetailFragment extends SongCollectionDetailFragment {

    private TrackDao trackDao;
    public SongCategory category;
    public String type;

    @Override
    protected void observeTracks() {

    }

    private void onTracksLoaded(List<Track> tracks) {
        // A null or empty result shows the error state and leaves the previously set tracks
        // untouched.
        if (tracks == null || tracks.size() == 0) {
            mLoadingLayout.showError();
            return;
        }
        String key = "localList" + category.title;
        setCollectionTracks(tracks, key);
        // Content is shown once; later emissions only refresh the list.
        if (mLoadingLayout.isShowContent()) return;
        mLoadingLayout.showContent();
    }

    @Override
    protected void hideToolbarIfFullscreen() {
        // The toolbar stays visible whatever the fullscreen state.
        rlToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(boolean allSelected) {
        Track current = adapter.getSelectedTrack();
        // Only tracks with a local file path go on; the catalogue track is then found through the
        // selected track's match id.
        if (current == null || TextUtils.isEmpty(current.getPath())) return;
        Track track = trackDao.getTrackById(current.getMatchId());
        if (track == null) return;
        DownloadJob job = new DownloadJob(track);
        // A download state of 1 is treated as already running: the user gets a toast and no second
        // job starts.
        if (DownloadController.getInstance().getDownloadState(job) == 1) {
            ToastUtils.showToastAsync(App.getInstance().getCurrentActivity(), R.string.msg_download_in_progress);
            return;
        }
        job.size = track.getSizeHigh();
        // The URL is the app language prefix followed by the track's high-quality download path,
        // and the file is saved to the selected track's existing path.
        job.url = App.getLanguage() + track.getHighDownloadUrl();
        job.savePath = current.getPath();
        DownloadController.getInstance().startDownload(job, getActivity());
    }

    public static LocalCategoryDetailFragment newInstance(SongCategory category, String type) {

        Bundle args = new Bundle();
        // These keys must match the ones read back in initData.
        args.putParcelable("category", category);
        args.putString("type", type);
        LocalCategoryDetailFragment fragment = new LocalCategoryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments the fragment falls back to an empty category and an empty type.
        category = getArguments() != null ? (SongCategory) getArguments().getParcelable("category") : new SongCategory();
        type = getArguments() != null ? getArguments().getString("type") : "";
        TrackViewModel trackViewModel = ViewModelProviders.of(this).get(TrackViewModel.class);
        trackViewModel.getTracksByKeys(category.title, type).observe(this, this::onTracksLoaded);
        trackDao = MusicRepository.getInstance().getTrackDao();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        tvTitle.setText(category.title);
        clLocalSongCollect.setBackground(ThemeUtils.getDrawable(R.drawable.rectangle_local_top_bg));
    }

    @Override
    protected void openMultipleSelection() {
        Intent intent = LocalSongMultipleChoiceActivity.createIntent(getContext(), tracks);
        startActivity(intent);
    }

    @Override
    protected void addAllToPlaylist() {
        TrackDialogs.queueTracks(tracks, category.title, "localList" + category.title, "localList");
    }

    @Override
    protected void addToPlaylist(int position) {
        TrackDialogs.playTracksNow(position, tracks, category.title, "localList" + category.title, "localList");
    }

    @Override
    protected void showSongMenu(int position, View view) {
        menu = TrackDialogs.openTrackMenu(this, 2, tracks.get(position), view);
    }
}
