/*
 * Holds one scanned folder's path, display name and track list, and can be written to a Parcel and
 * rebuilt from one through CREATOR.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class ScanFolder implements Parcelable {

    private String name;
    private String path;
    private List<LocalTrack> tracks;

    String getName() {
        return name;
    }

    List<LocalTrack> getTracks() {
        return tracks;
    }

    String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the order name, path, tracks, and the Parcel constructor reads them
     * back in that same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.tracks);
    }

    /**
     * The name is the text after the last "/": "/sdcard/Music" gives "Music", and a path with no
     * "/" gives the whole path because lastIndexOf returns -1. A null or empty path leaves name
     * null.
     */
    ScanFolder(String path, List<LocalTrack> tracks) {
        this.path = path;
        this.tracks = tracks;
        if (!TextUtils.isEmpty(path)) {
            this.name = path.substring(path.lastIndexOf("/") + 1);
        }
    }

    private ScanFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.tracks = in.createTypedArrayList(LocalTrack.CREATOR);
    }

    public static final Creator<ScanFolder> CREATOR = new Creator<ScanFolder>() {
        @Override
        public ScanFolder createFromParcel(Parcel source) {
            return new ScanFolder(source);
        }

        @Override
        public ScanFolder[] newArray(int size) {
            return new ScanFolder[size];
        }
    };
}
