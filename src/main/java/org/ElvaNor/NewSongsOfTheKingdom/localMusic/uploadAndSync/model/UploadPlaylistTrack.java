/*
 * Pairs an int id and sheetId with an additionDate, the same three values SyncSheetData carries.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class UploadPlaylistTrack {
    public int id;
    public String sheetId;
    public long additionDate;
}
