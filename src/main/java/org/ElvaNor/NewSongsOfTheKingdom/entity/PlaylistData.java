/*
 * Parcelable container for a list of videos and a separate video count; the count is not derived
 * from the list size. The public constructor starts them at zero and an empty list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlaylistData  implements Parcelable {

    private int mNumVideo;
    private List<GospelVideo> videos;

    public PlaylistData() {
        this.mNumVideo = 0;
        this.videos = new ArrayList<GospelVideo>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNumVideo() {
        return mNumVideo;
    }

    public List<GospelVideo> getVideos() {
        return videos;
    }

    public void setNumVideo(int mNumVideo) {
        this.mNumVideo = mNumVideo;
    }

    public void setVideos(List<GospelVideo> videos) {
        this.videos = videos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mNumVideo);
        // GospelVideo implements Serializable, which lets writeList store each element; the reader
        // restores them with GospelVideo's class loader.
        dest.writeList(this.videos);
    }

    protected PlaylistData(Parcel in) {
        this.mNumVideo = in.readInt();
        // readList fills a list that already exists, so the list is created before reading.
        this.videos = new ArrayList<GospelVideo>();
        in.readList(this.videos, GospelVideo.class.getClassLoader());
    }

    public static final Creator<PlaylistData> CREATOR = new Creator<PlaylistData>() {
        @Override
        public PlaylistData createFromParcel(Parcel source) {
            return new PlaylistData(source);
        }

        @Override
        public PlaylistData[] newArray(int size) {
            return new PlaylistData[size];
        }
    };
}
