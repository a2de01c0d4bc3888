/*
 * Plain holder pairing an int id with a version; SyncWholeData.DeleteBean lists these under
 * favorite.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class NeedDeleteIntId {
    public int id;
    public int version;
}
