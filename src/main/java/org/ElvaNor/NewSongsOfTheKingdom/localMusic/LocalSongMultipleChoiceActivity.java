/*
 * Opens the multiple-choice track screen for local songs. createIntent hands the list over through
 * the static App.sTracks field and the inherited static pendingIntent rather than intent extras.
 * initViews hides the download button and shows the delete button. The delete action opens the
 * batch dialog for the current selection.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongMultipleChoiceActivity;

public class LocalSongMultipleChoiceActivity extends SongMultipleChoiceActivity {

    public static Intent createIntent(Context packageContext, List<Track> list) {
        // The list is passed by reference through a static field, so it has to be set before the
        // activity reads it.
        App.sTracks = list;
        pendingIntent = new Intent(packageContext, LocalSongMultipleChoiceActivity.class);
        return pendingIntent;
    }

    @Override
    protected void initViews() {
        super.initViews();
        btnDownload.setVisibility(View.GONE);
        btnDelete.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeleteAction() {
        // The title depends on the selection count: 1 selected track uses delete_this_song, and 2
        // or more use delete_these_song.
        int titleString = getSelectedTracks().size() == 1 ? R.string.delete_this_song : R.string.delete_these_song;
        TrackDialogs.showBatchDownloadDialog(this, getSelectedTracks(), getResources().getString(titleString));
    }
}
