/*
 * Tells DiffUtil how two snapshots of SongPlaylist lists differ. Rows match by id and title,
 * contents are compared with equals, and a changed order number is sent as a partial-update
 * payload. Either list may be null, and it then counts as empty.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ObjectUtils;

public class PlaylistDiffCallback extends DiffUtil.Callback {
    private List<SongPlaylist> oldList;
    private List<SongPlaylist> newList;

    public PlaylistDiffCallback(List<SongPlaylist> oldList, List<SongPlaylist> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * Only called for pairs that areItemsTheSame accepted; any difference found by equals leads
     * DiffUtil on to getChangePayload.
     */
    @Override
    public boolean areContentsTheSame(int i, int i2) {
        return this.newList.get(i2).equals(this.oldList.get(i));
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        boolean z = this.newList != null && this.oldList != null;
        if (z) {
            if (!ObjectUtils.objectsEqual(this.newList.get(i2).id, this.oldList.get(i).id)) {
                return false;
            }
            // An empty new title still counts as the same item
            if (ObjectUtils.objectsEqual(this.newList.get(i2).title, this.oldList.get(i).title) || TextUtils.isEmpty(this.newList.get(i2).title)) {
                return true;
            }
            return false;
        }
        // Reached when at least one list is null. Both null counts as a match, though with both
        // sizes 0 DiffUtil has no positions to ask about.
        return this.newList == null && this.oldList == null;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        SongPlaylist oldPlaylist = this.oldList.get(oldItemPosition);
        SongPlaylist newPlaylist = this.newList.get(newItemPosition);
        Bundle bundle = new Bundle();
        // Example: old orderNumber 3 and new 5 give a bundle holding orderNumber 5; equal numbers
        // give null, so the row is rebound without a payload.
        int orderNumber = newPlaylist.orderNumber;
        if (orderNumber != oldPlaylist.orderNumber) {
            bundle.putInt("orderNumber", orderNumber);
        }
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

    @Override
    public int getNewListSize() {
        List<SongPlaylist> list = newList;
        return list != null ? list.size() : 0;
    }

    @Override
    public int getOldListSize() {
        List<SongPlaylist> list = oldList;
        return list != null ? list.size() : 0;
    }
}
