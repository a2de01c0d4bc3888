/*
 * Receives a drag's start, each position swap, and its finish.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

public interface ItemDragListener {
    boolean onItemMove(int fromPos, int toPos);

    void onDragStarted(int position);

    void onDragFinished(int position);
}
