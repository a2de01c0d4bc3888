/*
 * Holds a String id and a version; DeleteBean lists these under sheet.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class NeedDeleteStringId {
    public String id;
    public int version;
}
