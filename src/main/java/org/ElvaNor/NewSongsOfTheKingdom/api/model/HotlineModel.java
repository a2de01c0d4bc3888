/*
 * Adds three fields to BaseModel: a string named flagBase, an int version and a list of
 * GospelHotline entries, each read and written through plain getters and setters.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelHotline;

public class HotlineModel extends BaseModel {

    private String flagBase;
    /**
     * Primitive, so it reads 0 until set, while list stays null until set.
     */
    private int version;
    private List<GospelHotline> list;

    public String getFlagBase() {
        return flagBase;
    }

    public List<GospelHotline> getList() {
        return list;
    }

    public int getVersion() {
        return version;
    }

    public void setFlagBase(String flagBase) {
        this.flagBase = flagBase;
    }

    public void setList(List<GospelHotline> list) {
        this.list = list;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
