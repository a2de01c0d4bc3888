/*
 * Lets the user remove one track from a given playlist. When the inherited delete action fires, a
 * confirmation dialog is shown. Only its positive button reaches MusicRepository, which drops the
 * track from the playlist passed at construction.
 */
package app.songmenu;

import android.content.DialogInterface;

import java.util.Arrays;

import app.dialog.ProgressDialogBuilder;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

import app.dao.MusicRepository;

public class RemoveFromPlaylistDialog extends DeleteSongMenu {
    private SongPlaylist playlist;

    public RemoveFromPlaylistDialog(AudioBaseFragment fragment, Track track, SongPlaylist playlist) {
        super(fragment, track);
        this.playlist = playlist;
    }

    /**
     * Replaces the parent's delete behaviour. Cancel has no listener, so it just closes the dialog
     * and changes nothing.
     */
    @Override
    protected void onDeleteClick() {
        new ProgressDialogBuilder(activity)
                .setMessage(R.string.RemoveFromPlaylistConfirmation)
                .setPositiveButton(R.string.Remove, this::onConfirmDelete)
                .setNegativeButton(R.string.Cancel, null)
                .create().show();
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        removeTrackFromPlaylist();
    }

    private void removeTrackFromPlaylist() {
        // A negative match id selects removal by match id; zero or positive selects removal by
        // track id. For example, match id -5 removes by -5, while match id 0 removes by getId().
        if (track.getMatchId() < 0)
            MusicRepository.getInstance().removeByMatchIds(playlist.id, Arrays.asList(track.getMatchId()));
        else
            MusicRepository.getInstance().removeByTrackIds(playlist.id, Arrays.asList(track.getId()));
    }
}
