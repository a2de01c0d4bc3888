package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of local_track: an audio file on the device (scanned or downloaded). rowId is the
 * table's own key; id is the track id the file plays under (negative for a file that matches no
 * server track); matchId is the matched server track's id, 0 if none.
 */
public class LocalTrack implements Parcelable {
    public int rowId;
    public int id;
    public String title;
    public int matchId;
    public int size;
    public int bitrate;
    public String artist;
    public String album;
    public String coverPath;
    public String duration;
    public String path;
    public int matched;
    public int deleted;

    public LocalTrack() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    protected LocalTrack(Parcel in) {
        rowId = in.readInt();
        id = in.readInt();
        title = in.readString();
        matchId = in.readInt();
        size = in.readInt();
        bitrate = in.readInt();
        artist = in.readString();
        album = in.readString();
        coverPath = in.readString();
        duration = in.readString();
        path = in.readString();
        matched = in.readInt();
        deleted = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(matchId);
        dest.writeInt(size);
        dest.writeInt(bitrate);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeString(coverPath);
        dest.writeString(duration);
        dest.writeString(path);
        dest.writeInt(matched);
        dest.writeInt(deleted);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalTrack> CREATOR = new Creator<LocalTrack>() {
        @Override
        public LocalTrack createFromParcel(Parcel in) {
            return new LocalTrack(in);
        }

        @Override
        public LocalTrack[] newArray(int size) {
            return new LocalTrack[size];
        }
    };
}
