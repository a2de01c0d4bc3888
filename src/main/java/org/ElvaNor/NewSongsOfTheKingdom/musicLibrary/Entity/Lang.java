/*
 * Holds one language record and lets it be passed between Android components as a Parcelable. It
 * has two image fields instead of Album's category, and no list. writeToParcel writes all nine
 * fields, and the Parcel constructor reads them back in the same fixed order, so CREATOR can
 * rebuild an equal Lang on the other side.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Lang implements Parcelable {
    private String rowId;
    private String id;
    private String title;
    private String image;
    private String imageUrl;
    private int orderNumber;
    private int renewMark;
    private int deleteMark;
    private String lan;

    public Lang() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, with image before imageUrl.
     * Swapping those two strings, or any other pair, would silently mix their values, because both
     * are read as strings.
     */
    protected Lang(Parcel in) {
        this.rowId = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.imageUrl = in.readString();
        this.orderNumber = in.readInt();
        this.renewMark = in.readInt();
        this.deleteMark = in.readInt();
        this.lan = in.readString();
    }

    /**
     * Android calls this to rebuild a Lang from a Parcel and to create typed arrays; newArray
     * returns nulls of the requested size.
     */
    public static final Parcelable.Creator<Lang> CREATOR = new Parcelable.Creator<Lang>() {
        @Override
        public Lang createFromParcel(Parcel source) {
            return new Lang(source);
        }

        @Override
        public Lang[] newArray(int size) {
            return new Lang[size];
        }
    };

    public int getDeleteMark() {
        return deleteMark;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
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

    public int getRenewMark() {
        return renewMark;
    }

    public String getRowId() {
        return rowId;
    }

    public String getTitle() {
        return title;
    }

    public void setDeleteMark(int deleteMark) {
        this.deleteMark = deleteMark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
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

    public void setRenewMark(int renewMark) {
        this.renewMark = renewMark;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only strings and ints, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format: rowId, id, title, image, imageUrl, orderNumber,
        // renewMark, deleteMark, then lan.
        dest.writeString(this.rowId);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.orderNumber);
        dest.writeInt(this.renewMark);
        dest.writeInt(this.deleteMark);
        dest.writeString(this.lan);
    }
}
