/*
 * Multi-select screen over a track list. createIntent parks the tracks in the static App.sTracks,
 * initViews copies them into tracks, and onResume builds or reattaches the
 * SongMultipleChoiceAdapter and then syncs the header. Selection changes reach onSelectionChanged
 * through the adapter's listener or a direct call. That method keeps the choose-all box, its
 * plural count title and the action buttons in step with the adapter's selection. Toolbar clicks
 * arrive through the generated binding's single onClick and act on the adapter's selected tracks.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import helper.ActivityHelper;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.PlaylistCallback;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongMultipleChoiceAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

import app.dao.extra.LoadingCallback;
import app.media.TrackDialogs;

/**
 * 歌曲多选界面
 */
public class SongMultipleChoiceActivity extends AudioBaseActivity implements SongMultipleChoiceAdapter.SelectListener, LoadingCallback, PlaylistCallback{ 

    @BindView(R.id.cb_choose_all)
    protected CheckBox cbChooseAll;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.rv_choice_list)
    protected RecyclerView rvChoiceList;
    @BindView(R.id.btn_download_selected)
    protected ImageView btnDownload;
    @BindView(R.id.btn_playlist_selected)
    protected ImageView btnAddToPlaylist;
    @BindView(R.id.btn_remove_selected)
    protected ImageView btnRemove;
    @BindView(R.id.btn_finish)
    protected ImageView btnFinish;
    @BindView(R.id.btn_delete_selected)
    protected ImageView btnDelete;

    protected static Intent pendingIntent;

    protected List<Track> tracks;
    protected SongMultipleChoiceAdapter adapter;

    /**
     * The list travels through the static App.sTracks rather than an Intent extra, so createIntent
     * must run before the activity starts; otherwise initViews reads whichever list was stored
     * last.
     */
    public static Intent createIntent(Context context, List<Track> tracks) {
        App.sTracks = tracks;
        pendingIntent = new Intent(context, SongMultipleChoiceActivity.class);
        return pendingIntent;
    }

    /**
     * Does nothing until setupAdapter has created an adapter in onResume.
     */
    private void clearAdapterSelection() {
        if (adapter != null) {
            adapter.confirmDelete();
        }
    }

    @Override
    protected void initViews() {
        ActivityHelper.setTranslucentStatusBar(this, 51, null);
        cbChooseAll.setChecked(false);
        tracks = App.sTracks;
        setCallback(this);
    }

    @Override
    public void onDeleted() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_song;
    }

    /**
     * Assumes setupAdapter has already run, because adapter is null before the first onResume.
     */
    protected List<Track> getSelectedTracks() {
        return adapter.getSelectedTracks();
    }

    /**
     * Creates the adapter once over tracks; later resumes reuse it and only reattach it to the
     * list.
     */
    protected void setupAdapter() {
        if (adapter == null) {
            adapter = new SongMultipleChoiceAdapter(this, R.layout.view_item_song_multiple_choice, tracks);
            adapter.setSelectListener(this);
        }
        rvChoiceList.setAdapter(adapter);
    }


    protected void addSelectedToPlaylist() {
        TrackDialogs.showPlaylistPickerSheet(this, adapter.getSelectedTracks(), true);
    }

    protected void onDeleteAction() {

    }

    @SuppressLint("StringFormatInvalid")
    protected void updateSelectionTitle(int selectedCount) {
        cbChooseAll.setText(TextFormatUtils.getPlural(R.plurals.selected, selectedCount));
    }

    @Override
    public void onSelectionChanged() {

        // Example: with 5 tracks, 5 selected checks choose-all and enables the four action
        // buttons, while 2 selected unchecks it. With an empty list 0 == 0 would match, but
        // hasSelection keeps the box unchecked. btnFinish is never touched here.
        int selectedCount = adapter.getSelectedCount();
        boolean hasSelection = selectedCount > 0;

        cbChooseAll.setChecked(hasSelection && selectedCount == tracks.size());

        updateSelectionTitle(selectedCount);

        btnDownload.setEnabled(hasSelection);
        btnAddToPlaylist.setEnabled(hasSelection);
        btnRemove.setEnabled(hasSelection);
        btnDelete.setEnabled(hasSelection);

    }

    @Override
    public void onResult(boolean isDownloadDesc) {
        // Downloads whatever is selected at the moment the callback fires, passing this activity
        // as the callback.
        TrackDialogs.downloadTracks(adapter.getSelectedTracks(), this);
    }

    @Override
    public void onFinished() {
        finish();
    }

    @OnClick({R.id.btn_delete_selected, R.id.btn_remove_selected, R.id.btn_playlist_selected, R.id.btn_download_selected, R.id.btn_close, R.id.cb_choose_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_choose_all:
                // A CheckBox toggles itself before its click listener runs, so isChecked() already
                // holds the state the user just chose.
                if (cbChooseAll.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.clearSelection();
                }
                adapter.notifyDataSetChanged();
                // Called directly so the title and buttons follow the bulk change.
                onSelectionChanged();
                break;
            case R.id.btn_playlist_selected:
                addSelectedToPlaylist();
                break;
            case R.id.btn_download_selected:
                // Downloading is routed through runWithNetworkCheck; in this class the download
                // call itself is in onResult.
                runWithNetworkCheck();
                break;
            case R.id.btn_remove_selected:
                clearAdapterSelection();
                break;
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_delete_selected:
                onDeleteAction();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setupAdapter must come first, because onSelectionChanged dereferences adapter.
        setupAdapter();

        onSelectionChanged();
    }
}
