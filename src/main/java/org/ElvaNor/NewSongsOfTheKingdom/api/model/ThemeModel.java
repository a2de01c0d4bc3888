/*
 * Carries theme data: an image path, an int status, an int version, a list of ThemeEntity items
 * and a list of Integer values named delete.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;

public class ThemeModel {

    private String imagePath;
    /**
     * Unlike CoverModel, status here is an int and delete holds Integer values rather than
     * strings, so code that handles both models has to treat the two fields differently.
     */
    private int status;
    private int version;
    private List<ThemeEntity> list;
    private List<Integer> delete;

    public List<Integer> getDelete() {
        return delete;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<ThemeEntity> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public int getVersion() {
        return version;
    }

    public void setDelete(List<Integer> delete) {
        this.delete = delete;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setList(List<ThemeEntity> list) {
        this.list = list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
