/*
 * Pairs a video id with a float watch-history value. Both start as null and 0.0 until their
 * setters are called.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

public class VideoHistoryData {

    private String videoId;
    private float watchHistory;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public float getWatchHistory() {
        return watchHistory;
    }

    public void setWatchHistory(float watchHistory) {
        this.watchHistory = watchHistory;
    }
}
