/*
 * Lets a row ask its host to start dragging that ViewHolder.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import androidx.recyclerview.widget.RecyclerView;

public interface OnDragStartListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
