/*
 * Lets the user pick songs from one of three default source lists and add them to a playlist.
 * start passes the source id and the target playlist as extras. initViews reads them, hides the
 * download and add buttons, shows a disabled finish button, and picks the LiveData for that
 * source. setupAdapter then observes that LiveData, so it relies on initViews having run first.
 * Each emission either creates the adapter or replaces its items, selection changes keep the
 * choose-all box, title count and finish button in step, and finishing saves the selected tracks
 * to the playlist.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongMultipleChoiceAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongMultipleChoiceActivity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import app.dao.MusicRepository;

import app.media.TrackDialogs;

import helper.ActivityHelper;

public class SelectAndAddToPlaylistActivity extends SongMultipleChoiceActivity {

    /**
     * One of "default_recent_playlist", "default_collection" or "default_local_list", as sent by
     * PatchAddSelectPlaylistFragment.
     */
    String targetPlaylistId;
    SongPlaylist playlist;
    /**
     * Left null when the source id is missing or unknown. setupAdapter then observes nothing and
     * the list stays empty.
     */
    LiveData<List<Track>> songsLiveData;

    private void showSongs(List<Track> songs) {
        // The first emission creates the adapter and registers this activity as its selection
        // listener. Later emissions reuse the adapter with the new items.
        if (adapter == null) {
            adapter = new SongMultipleChoiceAdapter(this, R.layout.item_song_choice, songs);
            adapter.setSelectListener(SelectAndAddToPlaylistActivity.this);
            rvChoiceList.setAdapter(adapter);
        } else {
            adapter.setItems(songs);
            adapter.notifyDataSetChanged();
        }
    }

    private void onFinishClicked(View v) {
        finishWithSelection();
    }

    private void finishWithSelection() {
        if (adapter != null) {
            // The tracks are saved only if an adapter exists, but the toast and finish happen
            // either way.
            TrackDialogs.saveTracksToPlaylist(adapter.getSelectedTracks(), playlist);
        }
        ToastUtils.showToastFromRes(this,R.string.song_added_to_playlist);
        finish();
    }

    public static void start(Context context, String playlistId, SongPlaylist needAddedPlaylist) {
        Intent pendingIntent = new Intent(context, SelectAndAddToPlaylistActivity.class);
        pendingIntent.putExtra("needAddedPlaylist", needAddedPlaylist);
        pendingIntent.putExtra("targetPlaylistId", playlistId);
        context.startActivity(pendingIntent);
    }

    @Override
    protected void initViews() {
        ActivityHelper.setTranslucentStatusBar(this,51, null);
        playlist = getIntent().getParcelableExtra("needAddedPlaylist");
        targetPlaylistId = getIntent().getStringExtra("targetPlaylistId");
        WindowUtils.setVisibilityAll(View.GONE, btnDownload, btnAddToPlaylist);
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setEnabled(false);
        btnFinish.setOnClickListener(this::onFinishClicked);
        cbChooseAll.setChecked(false);
        updateSelectionTitle(0);

        // With no source id, the buttons are still set up, but no LiveData is chosen.
        if (targetPlaylistId == null) {
            return;
        }
        switch (targetPlaylistId) {
            case "default_recent_playlist":
                songsLiveData = MusicRepository.getInstance().getRecentSongs();
                break;
            case "default_collection":
                songsLiveData = MusicRepository.getInstance().getCollectionSongs();
                break;
            case "default_local_list":
                songsLiveData = MusicRepository.getInstance().getLocalSongs();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupAdapter() {
        // Observation is tied to this activity's lifecycle, so showSongs receives each later
        // change in the source list.
        if (songsLiveData == null) {
            return;
        }
        songsLiveData.observe(this, this::showSongs);
    }



    /**
     * 全选或取消选择某项时触发：改变全选复选框状态，改变已选中项数量
     */
    @Override
    public void onSelectionChanged() {
        if (adapter != null) {
            int selectedCount = adapter.getSelectedCount();
            boolean anySelected = selectedCount > 0;
            // The choose-all box is checked only when every item is selected. For example, 5 of 5
            // checks it and 3 of 5 clears it. With 0 items, anySelected is false, so the box stays
            // clear and finish stays disabled.
            cbChooseAll.setChecked(anySelected && selectedCount == adapter.getItemCount());
            updateSelectionTitle(selectedCount);
            btnFinish.setEnabled(anySelected);
        }
    }

}
