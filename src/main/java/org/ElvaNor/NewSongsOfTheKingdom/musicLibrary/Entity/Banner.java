/*
 * Plain holder for one discover banner: its image URL, the video it opens and its place in order.
 * BannerViewHolder reads imageUrl to load the picture and videoId to play the video when a page is
 * tapped. The class only stores and returns the other fields.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity;

public class Banner {

    private int id;
    private String imageUrl;
    private String videoId;
    private int orderNumber;
    private String lan;
    private String picName;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLan() {
        return lan;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getPicName() {
        return picName;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
