/*
 * Public-field playlist record with a String id, title, picName, orderNumber and version;
 * ListBean.sheet uses this type.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

public class UploadPlaylist {
    public String id;
    public String title;
    public String picName;
    public int orderNumber;
    public int version;
}
