package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable category record whose public title, cover URI and count fields callers read and write
 * directly.
 */
public class SongCategory implements Parcelable {

    public SongCategory() {
    }

    public String title;
    public String coverUri;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is title, coverUri, count; SongCategory(Parcel) reads them in the same sequence,
        // so a new field must go at matching positions in both.
        dest.writeString(this.title);
        dest.writeString(this.coverUri);
        dest.writeInt(this.count);
    }

    protected SongCategory(Parcel in) {
        this.title = in.readString();
        this.coverUri = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<SongCategory> CREATOR = new Parcelable.Creator<SongCategory>() {
        @Override
        public SongCategory createFromParcel(Parcel source) {
            return new SongCategory(source);
        }

        @Override
        public SongCategory[] newArray(int size) {
            return new SongCategory[size];
        }
    };
}
