/*
 * Mutable holder for one folder of local pictures: path, name, an image count, a selected count
 * and the LocalPicture list. Both counts are plain fields set by callers and are not computed from
 * the list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalPictureFolder {

    private String path;
    private String name;
    private int imageNum;
    /**
     * Starts as an empty list, and getLocalPictures returns this same list object, so a caller
     * that adds to it changes the folder.
     */
    private List<LocalPicture> localPictures = new ArrayList<>();
    private int selectedNUm;

    public LocalPictureFolder() {
    }

    public int getImageNum() {
        return imageNum;
    }

    public List<LocalPicture> getLocalPictures() {
        return localPictures;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getSelectedNUm() {
        return selectedNUm;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void setLocalPictures(List<LocalPicture> localPictures) {
        this.localPictures = localPictures;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelectedNUm(int selectedNUm) {
        this.selectedNUm = selectedNUm;
    }
}
