/*
 * Binds each newest-hymn track's title into a row, and a tap plays the whole list starting from
 * that row.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.app.Activity;

import java.util.List;

import app.media.TrackDialogs;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * The home page's newest hymns. A tap plays the list from that hymn, as the new-songs list.
 */
public class SongNewHymnAdapter extends BindingRecyclerAdapter<Track, BaseViewHolder> {

    SongNewHymnAdapter(Activity activity, int layoutId, List<Track> tracks) {
        super(activity, layoutId, tracks);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Track track, int position) {
        holder.setText(R.id.tv_title, track.getTitle());
        // The position is read when the tap happens, not when the row is bound, so a row that has
        // moved still plays the track it now shows; RecyclerView gives -1 while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> play(holder.getAdapterPosition()));
    }

    private void play(int position) {
        // Drops -1 and stale positions, e.g. a tap on position 4 after the list shrank to 3 items.
        if (position < 0 || position >= getItems().size()) return;
        // The full list goes over with the tapped index as the starting track, so playback can
        // continue through the following hymns.
        TrackDialogs.playTracksNow(position, getItems(), activity.getString(R.string.new_songs),
                "newSongs", "albumList");
    }
}
