/*
 * Holds an int id, a sheetId string and a version; DeleteBean lists these under sheetList.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class NeedDeletePlaylistTrack {
    public int id;
    public String sheetId;
    public int version;
}
