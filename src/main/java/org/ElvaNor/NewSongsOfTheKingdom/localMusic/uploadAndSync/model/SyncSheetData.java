/*
 * Extends SyncTrack with an additionDate long and a sheetId string; ListBean lists these under
 * sheetList, and the int id plus sheetId mirror the pair in NeedDeletePlaylistTrack.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class SyncSheetData extends SyncTrack{

    private long additionDate;
    private String sheetId;

    public long getAdditionDate() {
        return additionDate;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setAdditionDate(long additionDate) {
        this.additionDate = additionDate;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }
}
