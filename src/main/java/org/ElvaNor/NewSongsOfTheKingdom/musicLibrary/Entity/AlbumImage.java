/*
 * Plain holder for one image entry that belongs to an album, with getters and setters only. Album
 * keeps a list of these, and every field is stored as given without checks.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity;

public class AlbumImage {
    private String id;
    private String parentId;
    private String type;
    private String picName;
    private String lan;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getPicName() {
        return picName;
    }

    public String getLan() {
        return lan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }
}
