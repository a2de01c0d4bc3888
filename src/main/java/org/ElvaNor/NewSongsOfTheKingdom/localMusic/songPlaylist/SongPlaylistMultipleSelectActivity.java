/*
 * Multi-select screen for one song playlist that adds a remove button and deletes the chosen
 * tracks from that playlist. start passes the playlist as the "songPlaylist" extra but hands the
 * track list over through the static App.sTracks field. initViews then reads the extra back.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongMultipleChoiceActivity;

import app.dao.MusicRepository;

public class SongPlaylistMultipleSelectActivity extends SongMultipleChoiceActivity {
    private SongPlaylist playlist;

    public static void start(Context context, List<Track> tracks, SongPlaylist playlist) {
        Intent starter = new Intent(context, SongPlaylistMultipleSelectActivity.class);
        starter.putExtra("songPlaylist", playlist);
        // The track list travels through this static field rather than the intent, so the next
        // start call replaces it.
        App.sTracks = tracks;
        pendingIntent = starter;
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        btnRemove.setVisibility(View.VISIBLE);
        // This runs after super.initViews(), and onDeleted needs playlist to be non-null
        // by the time it is called.
        readPlaylistExtra();
    }

    @Override
    public void onDeleted() {
        final List<Track> list = adapter.getSelectedTracks();
        List<Integer> matchIds = new ArrayList<>();
        List<Integer> deletedIds = new ArrayList<>();
        // Matched tracks are removed by their match id, all others by their own id
        for (Track value : list) {
            if (value.getMatchId() > 0) {
                matchIds.add(value.getMatchId());
            } else {
                deletedIds.add(value.getId());
            }
        }
        // Both calls are made even when one id list is empty. Example: three selected tracks, two
        // of them with match ids, give two match ids, one plain id, and a count lowered by 3.
        MusicRepository.getInstance().removeTracksFromPlaylist(playlist.id, deletedIds);
        MusicRepository.getInstance().removeMatchedTracksFromPlaylist(playlist.id, matchIds);
        playlist.count -= list.size();
    }

    @Override
    protected void addSelectedToPlaylist() {
        // Only delegates, so selected tracks are added exactly as the parent adds them.
        super.addSelectedToPlaylist();
    }

    protected void readPlaylistExtra() {
        Intent intent = getIntent();
        playlist = intent.getParcelableExtra("songPlaylist");
    }
}
