/*
 * Parcelable song entry extending SingBaseEntity<Integer>, adding a type, a file path and a date
 * to the title and duration held by the base class. The constructor fills everything except the
 * id, which is set later through setId. The Parcel methods copy id, type, title, duration, path
 * and date in that order.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MySong extends SingBaseEntity<Integer> implements Parcelable {

    private Integer id;
    private int type;

    /**
     * Protected, so subclasses can read and change the path directly.
     */
    protected String path;


    private long date;


    /**
     * title and duration are assigned to fields inherited from SingBaseEntity.
     */
    public MySong(int type, String title, int duration, String path, long date) {
        this.type = type;
        this.title = title;
        this.duration = duration;
        this.path = path;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Integer id is written as a plain int and boxed again when MySong(Parcel) reads it.
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.duration);
        dest.writeString(this.path);
        dest.writeLong(this.date);
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    protected MySong(Parcel in) {
        this.id = in.readInt();

        this.type = in.readInt();
        this.title = in.readString();
        this.duration = in.readInt();
        this.path = in.readString();
        this.date = in.readLong();
    }

    public static final Creator<MySong> CREATOR = new Creator<MySong>() {
        @Override
        public MySong createFromParcel(Parcel source) {
            return new MySong(source);
        }

        @Override
        public MySong[] newArray(int size) {
            return new MySong[size];
        }
    };
}
