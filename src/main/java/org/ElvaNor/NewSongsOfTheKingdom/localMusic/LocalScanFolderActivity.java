/*
 * Lets the user pick folders found by a scan and import their songs into the music database.
 * initViews takes the cached scan results from MusicDataConfig and shows only the import button.
 * onResume builds the adapter and either selects every folder or shows the error state when none
 * were found. The adapter reports taps through onSelectionChanged, which keeps the choose-all box,
 * its count text and the import button in line with the selection. Import runs on the disk IO
 * executor: it writes Track and LocalTrack rows, syncs ids in batches and then closes the screen.
 * onDestroy empties the cached results.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.lorsavan.view.LoadingLayout;

import app.dao.MusicRepository;
import app.dao.extra.DownloadController;

public class LocalScanFolderActivity extends AudioBaseActivity implements LocalScanFolderAdapter.SelectListener {

    private LocalScanFolderAdapter adapter;
    @BindView(R.id.cb_choose_all) CheckBox cbChooseAll;
    @BindView(R.id.btn_close) ImageView btnClose;
    @BindView(R.id.rv_choice_list) RecyclerView rvChoiceList;
    @BindView(R.id.btn_download) ImageView btnDownload;
    @BindView(R.id.btn_import) ImageView btnImport;
    @BindView(R.id.btn_add_to_playlist) ImageView btnAddToPlaylist;
    @BindView(R.id.mLoadingLayout) LoadingLayout mLoadingLayout;
    /**
     * The adapter is built on whatever list this field holds when setupAdapter first runs.
     */
    private List<ScanFolder> scanFolders = new ArrayList<>();
    protected static Intent intent;

    public static Intent newIntent(Context context) {
        return intent = new Intent(context, LocalScanFolderActivity.class);
    }

    /**
     * The adapter is created once but attached again on every resume.
     */
    private void setupAdapter() {

         if (adapter == null) {
            adapter = new LocalScanFolderAdapter(this, R.layout.item_local_folder_choice, scanFolders);
            adapter.setSelectListener(this);
        }
        rvChoiceList.setAdapter(adapter);
    }

    private void importSelectedTracks() {
        List<LocalTrack> selected = new ArrayList<>();
        // Tracks are collected in the selection set's iteration order, not in list order.
        for (ScanFolder folder : adapter.getSelectedFolders()) {
            selected.addAll(folder.getTracks());
        }
        LocalTrackDao localTrackDao = MusicRepository.getInstance().getLocalMusicDao();

        // Track rows are inserted before the LocalTrack rows.
        MusicRepository.getInstance().getTrackDao().insertTracks(toTracks(selected));
        localTrackDao.insertAll(selected);

        List<Integer> trackIds = new ArrayList<>();
        // rowId is read from each LocalTrack after insertAll has run.
        for (LocalTrack track : selected) {
            trackIds.add(track.rowId);
        }
        int size = trackIds.size();
        // Pass the ids on in batches of 500
        int batches = (size / 500) + 1;
        for (int i = 0; i < batches; i++) {

            localTrackDao.syncTrackIds(trackIds.subList(i * 500, Math.min((i + 1) * 500, size)));
        }

        DownloadController.getInstance().scheduleMissingFileCheck();

        finish();
        // The toast counts imported tracks, not folders.
        ToastUtils.showToastTextAsync(TextFormatUtils.getPlural(R.plurals.imported_local_songs, size));

    }

    /**
     * Copies the input before iterating and skips null entries. The album value is stored through
     * setSongType.
     */
    private List<Track> toTracks(List<LocalTrack> localTracks) {
        List<Track> tracks = new ArrayList<>();
        List<LocalTrack> localTrackList = new ArrayList<>(localTracks);
        for (LocalTrack localTrack : localTrackList) {
            if (localTrack == null) continue;

            Track item = new Track();
            item.setId(localTrack.id);
            item.setTitle(localTrack.title);
            item.setSongType(localTrack.album);
            item.setBitrate(localTrack.bitrate);
            item.setPath(localTrack.path);

            tracks.add(item);
        }
        return tracks;
    }

    @SuppressLint("StringFormatInvalid")
    protected void updateChooseAllText(int selectedCount) {
        // The label shows the plural text for the selected-folder count.
        cbChooseAll.setText(TextFormatUtils.getPlural(R.plurals.playlist_scan_folder_select, selectedCount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_scan_folder;
    }

    @Override
    protected void initViews() {
       scanFolders =  MusicDataConfig.getInstance().getScanFolders();
       ActivityHelper.setTranslucentStatusBar(this, 51, null);
       btnAddToPlaylist.setVisibility(View.GONE);
       btnDownload.setVisibility(View.GONE);
       btnImport.setVisibility(View.VISIBLE);
    }

    /**
     * The box is ticked only when every folder is selected and at least one exists. For example, 3
     * of 3 ticks it, while 0 of 0 or 2 of 3 leaves it clear.
     */
    @Override
    public void onSelectionChanged() {
        int selected = adapter.getSelectedCount();
        // Import is enabled only when at least one folder is selected.
        cbChooseAll.setChecked(selected == scanFolders.size() && selected > 0);
        updateChooseAllText(selected);
        btnImport.setEnabled(selected > 0);
    }

    @OnClick({R.id.btn_close, R.id.cb_choose_all, R.id.btn_import})
    public void onClick(View view) {
		switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.cb_choose_all:
                // The CheckBox toggles itself before the click is delivered, so isChecked already
                // holds the new state.
                if (this.cbChooseAll.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.clearSelection();
                }
                // selectAll and clearSelection only change the position set, so the rows must be
                // redrawn here.
                adapter.notifyDataSetChanged();
                onSelectionChanged();
                break;
            case R.id.btn_import:
                // The database writes run off the main thread, and importSelectedTracks calls
                // finish from there.
                AppExecutors.getInstance().getDiskIO().execute(() -> {
                    importSelectedTracks();
                });
                break;
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drop the cached scan results
        MusicDataConfig.getInstance().setScanFolders(new ArrayList<>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupAdapter();
        // With no folders the error state is shown and the box is disabled. Otherwise every resume
        // re-selects all folders, replacing any earlier choice.
        if (scanFolders.size() == 0) {
            mLoadingLayout.showError();
            cbChooseAll.setChecked(false);
            cbChooseAll.setEnabled(false);
        } else {
            adapter.selectAll();
        }
        onSelectionChanged();
    }
}
