/*
 * Adds an additionDate long to every SyncTrack field; ListBean lists these under favorite, and the
 * implicit constructor relies on SyncTrack's no-argument one.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class SyncFavoriteData extends SyncTrack{

    private long additionDate;

    public long getAdditionDate() {
        return additionDate;
    }

    public void setAdditionDate(long additionDate) {
        this.additionDate = additionDate;
    }
}
