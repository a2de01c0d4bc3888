/*
 * Single-method callback that signals completion through onFinished and passes back no result.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

public interface PlaylistCallback {
    void onFinished();
}
