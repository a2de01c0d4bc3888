/*
 * Builds a menu for a favorited track with five inherited entries. Its hooks run downloadVideo,
 * shareTrack, postPlayQueueRefresh or toggleItem(2) directly. The share hook instead first shows a
 * confirmation. PlaylistTrackDialog extends this class and replaces only that confirmation's
 * action.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.content.DialogInterface;

import java.util.Arrays;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

import app.dao.MusicRepository;
import app.dialog.ProgressDialogBuilder;

public class FavoriteTrackDialog extends SongListBottomDialogBase {

    public FavoriteTrackDialog(AudioBaseFragment fragment, Track track) {
        super(fragment, track);
    }

    /**
     * Removes by track id through a one-element list; it runs only from the positive button.
     */
    private void confirmRemoveFavorite(DialogInterface dialog, int which) {
        MusicRepository.getInstance().removeTracks(Arrays.asList(track.getId()));
    }

    @Override
    void initItems() {
        addDownloadItem();
        addCollectItem();
        addShareItem();
        addDeleteItem();
        addSimpleItem();
    }


    @Override
    protected void onDownloadClick() {
        downloadVideo();
    }

    @Override
    protected void onDeleteClick() {
        shareTrack();
    }

    @Override
    protected void onPlayNextClick() {
        postPlayQueueRefresh();
    }

    @Override
    protected void onShareClick() {
        // Cancel passes no listener, so nothing is removed unless the positive button is pressed.
        new ProgressDialogBuilder(mActivity)
                .setMessage(R.string.confirm_remove_offline)
                .setPositiveButton(R.string.dialog_yes, this::confirmRemoveFavorite)
                .setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

    @Override
    protected void onReportClick() {
        toggleItem(2);
    }


}
