/*
 * Song menu with add-to-playlist, play-local, share, video and report rows. Its hooks map
 * positions to actions differently from the sibling menus: position 1 downloads, 2 shares, 3 opens
 * the video, and 4 asks to remove the track by clearing its collected flag.
 */
package app.songmenu;

import android.content.DialogInterface;

import app.dialog.ProgressDialogBuilder;
import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

public class LocalSongMenu extends BaseSongMenu {

    public LocalSongMenu(AudioBaseFragment fragment, Track track) {
        super(fragment,track);
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        // Removal here only sets the collected flag to false; no track data is deleted.
        TrackDialogs.setCollected(track, false);
    }

    @Override
    protected void onMvClick() {
        new ProgressDialogBuilder(activity)
                .setMessage(R.string.sure_to_remove)
                .setPositiveButton(R.string.remove,
                        (dialog, which) -> onConfirmDelete(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    protected void onShareClick() {
        openVideo();
    }

    @Override
    protected void onDownloadClick() {
        downloadTrack();
    }

    @Override
    protected void onCollectClick() {
        shareTrack();
    }

    @Override
    void buildMenuItems() {
        addPlayLocalItem();
        addShareItem();
        addVideoItem();
        addReportItem();
    }
}
