package org.ElvaNor.NewSongsOfTheKingdom.api.model;

/**
 * Update info: code is the newest version code, lastCode the lowest one still allowed to run.
 */
public class CheckUpdateModel {

    private int code;
    private int lastCode;
    private String url;
    private String name;
    private String info;

    public int getCode() {
        return code;
    }

    public int getLastCode() {
        return lastCode;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }
}
