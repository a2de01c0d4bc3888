/*
 * Describes one selectable playlist cover image by id and picture name, with isDefault and
 * isSelected stored as ints. getCoverUrl joins the server URL, the cover path from CoverListConfig
 * and the picture name under an "md/" folder.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.text.TextUtils;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverListConfig;

public class SongPlaylistCover {

    private int id;
    private String picName;
    private int isDefault;
    private int isSelected;

    public SongPlaylistCover(int id, String picName, int isDefault, int isSelected) {
        this.id = id;
        this.picName = picName;
        this.isDefault = isDefault;
        this.isSelected = isSelected;
    }

    /**
     * Leaves picName null, so getCoverUrl returns null until setPicName is called.
     */
    public SongPlaylistCover() {
    }

    public String getCoverUrl() {
        String basePath = CoverListConfig.getInstance().getCoverImagePath();

        // Returns null when either the picture name or the configured cover path is null or empty,
        // so callers must handle a missing URL.
        if (TextUtils.isEmpty(picName) || TextUtils.isEmpty(basePath)) {
            return null;
        }
        return App.getServerUrl() + basePath + "md/" + picName;
    }

    public int getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getPicName() {
        return picName;
    }

    public boolean isSelected() {
        // True only when isSelected equals 1.
        return getIsSelected() == 1;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }
}
