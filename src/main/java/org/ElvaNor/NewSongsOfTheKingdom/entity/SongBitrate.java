package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * Plain holder pairing an int bitrate with a path string, each exposed through a getter and
 * setter.
 */
public class SongBitrate {

    private int bitrate;
    private String path;

    public int getBitrate() {
        return bitrate;
    }

    public String getPath() {
        return path;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
