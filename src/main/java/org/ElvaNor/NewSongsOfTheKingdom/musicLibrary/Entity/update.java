/*
 * Plain holder for one update notice: a language value, an int update type code and an id. It
 * matches trackUpdate except that the id here is a String.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity;

public class update {
    private String lan;
    private int updateType;
    private String id;

    public String getId() {
        return id;
    }

    public String getLan() {
        return lan;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
