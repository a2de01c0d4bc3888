/*
 * Keeps FavoriteTrackDialog's entries and hooks for a track inside a playlist. Only the share
 * hook's confirmation changes: it removes the track from the given playlist instead.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.content.DialogInterface;

import java.util.Arrays;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

import app.dao.MusicRepository;
import app.dialog.ProgressDialogBuilder;

public class PlaylistTrackDialog extends FavoriteTrackDialog {

    /**
     * Must be non-null, because removeFromPlaylist reads its id.
     */
    private SongPlaylist playlist;

    public PlaylistTrackDialog(AudioBaseFragment fragment, Track track, SongPlaylist playlist) {
        super(fragment, track);
        this.playlist = playlist;
    }

    private void confirmRemoveFromPlaylist(DialogInterface dialog, int which) {
        removeFromPlaylist();
    }

    private void removeFromPlaylist(){
        // A negative matchId selects removal by match id; for example, -5 gives
        // removePlaylistTracksByMatchId(playlist.id, [-5]). A zero or positive matchId falls
        // through to removal by track id.
        if (track.getMatchId() < 0) {
            MusicRepository.getInstance().removePlaylistTracksByMatchId(playlist.id, Arrays.asList(track.getMatchId()));
        } else {
            MusicRepository.getInstance().removePlaylistTracks(playlist.id, Arrays.asList(track.getId()));
        }
    }


    @Override
    protected void onShareClick() {
        new ProgressDialogBuilder(mActivity)
                .setMessage(R.string.confirm_remove_offline)
                .setPositiveButton(R.string.dialog_yes, this::confirmRemoveFromPlaylist)
                .setNegativeButton(R.string.dialog_cancel, null)
                .create().show();
    }

}
