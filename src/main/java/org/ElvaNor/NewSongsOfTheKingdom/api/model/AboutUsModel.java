package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

/**
 * The about-us page: its version and the pictures of its album.
 */
public class AboutUsModel {

    private int version;
    private List<AboutImageModel> images;

    public int getVersion() {
        return version;
    }

    public List<AboutImageModel> getImages() {
        return images;
    }
}
