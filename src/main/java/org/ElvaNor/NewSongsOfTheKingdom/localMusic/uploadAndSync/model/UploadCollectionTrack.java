/*
 * Pairs an int id with an additionDate, the same two values SyncFavoriteData carries.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class UploadCollectionTrack {
    public int id;
    public long additionDate;
}
