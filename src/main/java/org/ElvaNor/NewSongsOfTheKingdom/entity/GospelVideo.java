/*
 * Serializable value object for one video, holding title, description, thumbnail URL, duration,
 * id, published date and view count, all as strings. Equality and hashing both depend on the id
 * alone, so two instances with the same id count as the same video in sets and maps.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import java.io.Serializable;

public class GospelVideo implements Serializable {

    private String title;
    private String description;
    private String thumbnailURL;
    private String duration;
    private String id;
    private String publishedDate;
    private String viewCount;

    public GospelVideo() {
    }



    @Override
    public boolean equals(Object thatvideo) {
        // Object.equals is identity, so the same instance returns true here before any id
        // comparison.
        if (super.equals(thatvideo)){
            return  true;
        }
        return ((GospelVideo)thatvideo).getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }




    public String getDescription() {
        // Gives an empty string rather than null when no description is set.
        return description == null ? "" : description;
    }
    public String getDuration() {
        return duration;
    }
    public String getHDThumbnailURL() {
        // Swaps the medium thumbnail file name for the maximum-resolution one, for example
        // ".../abc/mqdefault.jpg" becomes ".../abc/maxresdefault.jpg"; a URL without that segment
        // comes back unchanged.
        return this.thumbnailURL.replace("/mqdefault.jpg", "/maxresdefault.jpg");

    }
    public String getId() {
        return id;
    }
    public String getPublishedDate() {
        return publishedDate;
    }
    public String getThumbnailURL() {
        return thumbnailURL;
    }
    public String getTitle() {
        return title;
    }
    public String getViewCount() {
        return viewCount;
    }



    public void setDescription(String description) {
        this.description = description;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }
    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
    public GospelVideo(String id) {
        this.id = id;
    }


}
