/*
 * A multi-select screen for recently played or collected tracks. start places the track list in
 * App.sTracks, stores the intent in SongMultipleChoiceActivity.pendingIntent, and passes the list
 * type as the "songPlaylistType" extra, which readPlaylistExtra reads back. onDeleted passes the
 * selection to the repository in a way that depends on that type.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongMultipleChoiceActivity;

import app.dao.MusicRepository;

/**
 * 最近播放 / 我的收藏多选页面
 */
public class RecentPlaylistAndCollectionMultipleActivity extends SongPlaylistMultipleSelectActivity {
    /**
     * Set from the intent in readPlaylistExtra; it is null if the extra is missing, and then
     * onDeleted does nothing.
     */
    String playlistType;

    public static void start(Context context, List<Track> tracks, String playlistType){
        // The track list travels through the static App.sTracks, not the intent, and the intent is
        // also kept in SongMultipleChoiceActivity.pendingIntent.
        App.sTracks = tracks;
        Intent pendingIntent = new Intent(context, RecentPlaylistAndCollectionMultipleActivity.class)
                .putExtra("songPlaylistType", playlistType);
        SongMultipleChoiceActivity.pendingIntent = pendingIntent;
        context.startActivity(pendingIntent);
    }

    @Override
    protected void readPlaylistExtra() {
        playlistType = getIntent().getStringExtra("songPlaylistType");
    }

    @Override
    public void onDeleted() {
        // For the collection, selected tracks are split by match id, and both lists go to the
        // repository even if one is empty. For example, tracks with match ids 7 and 0 and ids 3
        // and 5 give cloudIds [7] and localIds [5].
        if ("default_collection".equals(playlistType)) {
            List<Track> checkedSongs = adapter.getSelectedTracks();
            List<Integer> localIds = new ArrayList<>();
            List<Integer> cloudIds = new ArrayList<>();
            for (Track track : checkedSongs) {
                // A positive match id sends that id to updateMatchedCollection. Zero or a negative
                // value sends the track's own id to updateCollection.
                if (track.getMatchId() > 0) {
                    cloudIds.add(track.getMatchId());
                } else {
                    localIds.add(track.getId());
                }
            }
            MusicRepository.getInstance().updateMatchedCollection(cloudIds);
            MusicRepository.getInstance().updateCollection(localIds);
        } else if("default_recent_playlist".equals(playlistType)) {
            List<Integer> checkedSongs = adapter.getSelectedIds();
            MusicRepository.getInstance().updateRecent(checkedSongs);
        }
    }
}
