/*
 * Carries cover data: an image path, a status string, a version number, a list of
 * SongPlaylistCover items and a separate list of strings named delete. Each getter hands back the
 * stored object itself, so changes made through a returned list show up in the model.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistCover;

public class CoverModel {

    private String imagePath;
    private String status;
    /**
     * Reads 0 when setVersion is never called, since it is a primitive int; the object fields stay
     * null instead.
     */
    private int version;
    private List<SongPlaylistCover> coverList;
    private List<String> delete;

    public List<SongPlaylistCover> getCoverList() {
        return coverList;
    }

    public List<String> getDelete() {
        return delete;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public void setCoverList(List<SongPlaylistCover> coverList) {
        this.coverList = coverList;
    }

    public void setDelete(List<String> delete) {
        this.delete = delete;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }


}
