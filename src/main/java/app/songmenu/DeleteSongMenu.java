/*
 * Song menu with add-to-playlist, play-local, play-next, share, video and report rows whose hooks
 * call the base helpers directly. It also has a delete hook at position 5 that asks for
 * confirmation before removing the track through MusicRepository.
 */
package app.songmenu;

import android.content.DialogInterface;

import java.util.Arrays;

import app.dialog.ProgressDialogBuilder;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

import app.dao.MusicRepository;

public class DeleteSongMenu extends BaseSongMenu {

    public DeleteSongMenu(AudioBaseFragment fragment, Track track) {
        super(fragment,track);
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        // Runs only from the positive button and deletes by id using a one-element list.
        MusicRepository.getInstance()
                .deleteTracks(Arrays.asList(track.getId()));
    }

    @Override
    protected void onMvClick() {
        openVideo();
    }

    @Override
    protected void onShareClick() {
        shareTrack();
    }

    @Override
    protected void onDownloadClick() {
        downloadTrack();
    }

    @Override
    protected void onDeleteClick() {
        new ProgressDialogBuilder(activity)
                .setMessage(R.string.sure_to_remove)
                .setPositiveButton(R.string.remove,
                        (dialog, which) -> onConfirmDelete(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    protected void onCollectClick() {
        // Toggles row 2, which is play-next in this list.
        setCollected(2);
    }

    @Override
    void buildMenuItems() {
        addPlayLocalItem();
        addPlayNextItem();
        addShareItem();
        addVideoItem();
        addReportItem();
    }
}
