/*
 * Data record extending SingBaseEntity<String> that adds order number, album, lan, status, sizes,
 * modification time, an insider flag and a list of LrcEntry lines, and can travel through an
 * Android Parcel. Title and duration come from the base class but are still written and read here.
 * The string id is kept in this class behind the base getId and setId overrides. writeToParcel and
 * the Parcel constructor must keep the exact same field order, because Parcel values are read back
 * by position.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.dralenor.lyricview.LrcEntry;

public class Acc extends SingBaseEntity<String> implements Parcelable {

    private String id;
    private int orderNumber;
    private String album;
    private String lan;
    private int status;
    private long lastModified;
    private int size;
    private int sizeZip;
    /**
     * The no-arg constructor leaves this null until setmLrcEntryList is called, whereas an Acc
     * rebuilt from a Parcel always gets a list.
     */
    private List<LrcEntry> mLrcEntryList;
    private boolean insider;

    public Acc() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public String getAlbum() {
        return this.album;
    }
    public boolean getInsider() {
        return this.insider;
    }


    public String getLan() {
        return this.lan;
    }
    public long getLastModified() {
        return this.lastModified;
    }


    public int getOrderNumber() {
        return this.orderNumber;
    }


    public int getSize() {
        return this.size;
    }


    public int getSizeZip() {
        return this.sizeZip;
    }


    public int getStatus() {
        return this.status;
    }

    public List<LrcEntry> getmLrcEntryList() {
        return mLrcEntryList;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setInsider(boolean insider) {
        this.insider = insider;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSizeZip(int sizeZip) {
        this.sizeZip = sizeZip;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setmLrcEntryList(List<LrcEntry> mLrcEntryList) {
        this.mLrcEntryList = mLrcEntryList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must go at the same position here and in Acc(Parcel), or every later read is
        // shifted.
        dest.writeString(this.id);
        dest.writeInt(this.orderNumber);
        dest.writeString(this.album);
        dest.writeString(this.title);
        dest.writeString(this.lan);
        dest.writeInt(this.duration);
        dest.writeInt(this.status);
        dest.writeLong(this.lastModified);
        dest.writeInt(this.size);
        dest.writeInt(this.sizeZip);
        dest.writeList(mLrcEntryList);
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats only 1 as
        // true.
        dest.writeInt(this.insider ? 1 : 0);
    }

    protected Acc(Parcel in) {
        this.id = in.readString();
        this.orderNumber = in.readInt();
        this.album = in.readString();
        this.title = in.readString();
        this.lan = in.readString();
        this.duration = in.readInt();
        this.status = in.readInt();
        this.lastModified = in.readLong();
        this.size = in.readInt();
        this.sizeZip = in.readInt();
        // readList appends into an existing list, so a fresh ArrayList is created first.
        this.mLrcEntryList = new ArrayList<>();
        in.readList(mLrcEntryList, LrcEntry.class.getClassLoader());
        this.insider = in.readInt() == 1;
    }

    public static final Creator<Acc> CREATOR = new Creator<Acc>() {
        @Override
        public Acc createFromParcel(Parcel source) {
            return new Acc(source);
        }

        @Override
        public Acc[] newArray(int size) {
            return new Acc[size];
        }
    };

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
