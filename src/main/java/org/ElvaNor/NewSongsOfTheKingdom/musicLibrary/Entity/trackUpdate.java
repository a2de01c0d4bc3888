/*
 * Plain holder for one track update notice: an int id, a language value and an int update type
 * code, with getters and setters only.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity;

public class trackUpdate {

    private String lan;
    private int updateType;
    private int id;

    public int getId() {
        return id;
    }

    public String getLan() {
        return lan;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
