/*
 * Links one track to one playlist. It also holds status and addition-date fields that neither
 * constructor sets, so they stay 0 until assigned.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

public class SongPlaylistTrack {
    public String id;
    public String playlistId;
    public int trackId;
    public int status;
    public long additionDate;

    public SongPlaylistTrack(){

    }
    public SongPlaylistTrack(String playlistId,int trackId){
        // The id is the playlist id followed by the track number as text, so playlist "p" with
        // track 12 gives "p12".
        this.id=playlistId+""+trackId;
        this.playlistId=playlistId;
        this.trackId=trackId;
    }
}
