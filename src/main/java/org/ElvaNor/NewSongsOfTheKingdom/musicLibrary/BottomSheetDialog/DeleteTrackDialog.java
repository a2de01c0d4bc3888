/*
 * Builds a track menu with download, share, delete and simple entries, wired through the inherited
 * click hooks. The download hook asks for confirmation, and only its positive button calls
 * TrackDialogs.setCollected with false. The delete, play-next and report hooks run downloadVideo,
 * postPlayQueueRefresh and shareTrack directly.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.content.DialogInterface;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

import app.dialog.ProgressDialogBuilder;
import app.media.TrackDialogs;

public class DeleteTrackDialog extends SongListBottomDialogBase{

    public DeleteTrackDialog(AudioBaseFragment fragment, Track track) {
        super(fragment, track);
    }

    /**
     * dialog and which are ignored; the signature only matches the button listener.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        TrackDialogs.setCollected(track,false);
    }

    @Override
    void initItems() {
        addDownloadItem();
        addShareItem();
        addDeleteItem();
        addSimpleItem();
    }

    @Override
    protected void onDownloadClick() {
        new ProgressDialogBuilder(mActivity)
                .setMessage(R.string.confirm_remove_offline)
                .setPositiveButton(R.string.dialog_yes, this::confirmDelete)
                .setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

    @Override
    protected void onDeleteClick() {
        downloadVideo();
    }


    @Override
    protected void onPlayNextClick() {
        postPlayQueueRefresh();
    }


    @Override
    protected void onReportClick() {
        shareTrack();
    }


}
