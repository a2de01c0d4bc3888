/*
 * Song-detail list adapter for local tracks that keeps all SongDetailAdapter behaviour; its
 * isSameAlbum override only forwards to the parent, so album comparison is unchanged.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;

public class LocalSongDetailAdapter extends SongDetailAdapter {

    public LocalSongDetailAdapter(List<Track> tracks, int total, String key, boolean allowRemove) {
        super(tracks, total, key, allowRemove);
    }

    @Override
    protected boolean isSameAlbum(String name, String key) {
        return super.isSameAlbum(name, key);
    }
}
