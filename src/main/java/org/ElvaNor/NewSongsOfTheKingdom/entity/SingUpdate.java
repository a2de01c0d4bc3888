package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * Plain holder pairing a string id with an int update type, each with a getter and setter.
 */
public class SingUpdate {
    private String id;
    private int updateType;


    public String getId() {
        return id;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
