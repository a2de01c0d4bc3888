/*
 * Track list adapter for search results that uses one view type and highlights the search keyword
 * in titles. Binding fills index, title, type and status views of a SongViewHolder; the index is
 * either the 1-based position or the track's order number, chosen at construction.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter.SongDetailAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

public class SongListAdapter extends SongDetailAdapter {
    protected String keyword;
    private boolean showIndex;

    /**
     * Passes false for the superclass's fourth argument; showIndex stays false.
     */
    public SongListAdapter(List<Track> data, int sortType, String tag) {
        super(data, sortType, tag, false);
    }

    /**
     * @param showPosition - replace trackNumber with position
     */
    public SongListAdapter(List<Track> data, int sortType, String tag, boolean showPosition) {
        this(data, sortType, tag);
        // Set after delegating, so the three-argument constructor always leaves it false.
        this.showIndex = showPosition;
    }

    @Override
    public int getItemCount() {
        // A null track list counts as empty.
        return null == tracks ? 0 : tracks.size();
    }

    @Override
    protected boolean isSameAlbum(String el, String rowId) {
        // Exact, case-sensitive string comparison.
        return el.equals(rowId);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, which keeps the SongViewHolder cast in onBindViewHolder
        // valid.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Track track = tracks.get(position);
        SongViewHolder viewHolder = (SongViewHolder) holder;
        if (showIndex) {
            // Position 0 shows "1", position 1 shows "2", and so on.
            viewHolder.tvSongIndex.setText(String.valueOf(position + 1));
        } else {
            viewHolder.tvSongIndex.setText(String.valueOf(track.getOrderNumber()));
        }
        viewHolder.tvSongTitle.setText(TextFormatUtils.highlightMatches(track.getTitle(), keyword));
        viewHolder.tvSongType.setText(track.getSongType());
        viewHolder.setDownloadState(track);
        viewHolder.setMVIcon(track);
        viewHolder.setSongStatus(track);
        viewHolder.bindPosition(position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
