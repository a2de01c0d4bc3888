/*
 * Holds one album record and lets it be passed between Android components as a Parcelable.
 * writeToParcel writes nine fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so CREATOR can rebuild the album on the other side. The image list is not part
 * of the parcel, so an Album rebuilt from a Parcel has a null image list until setImageList is
 * called.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Album implements Parcelable {
    private String category;
    private String lan;
    private int orderNumber;
    private int renewMark;
    private int deleteMark;
    private String rowId;
    private String id;
    private String title;
    private String imageUrl;

    /**
     * Filled only through setImageList; the parcel form never carries it.
     */
    private List<AlbumImage> image;

    /**
     * Reads strings and ints in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field means changing both methods together, or every later value lands in the
     * wrong field.
     */
    protected Album(Parcel in) {
        this.rowId = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.category = in.readString();
        this.orderNumber = in.readInt();
        this.renewMark = in.readInt();
        this.deleteMark = in.readInt();
        this.lan = in.readString();
    }

    public Album() {}

    /**
     * Android uses this to rebuild an Album from a Parcel and to create typed arrays; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public int getDeleteMark() {
        return deleteMark;
    }

    public String getId() {
        return id;
    }

    public List<AlbumImage> getImageList() {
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeleteMark(int deleteMark) {
        this.deleteMark = deleteMark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageList(List<AlbumImage> image) {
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
        // Returns zero because only strings and ints are written and no file descriptors are
        // involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format the constructor reads back: rowId, id, title, imageUrl,
        // category, orderNumber, renewMark, deleteMark, then lan.
        dest.writeString(this.rowId);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.category);
        dest.writeInt(this.orderNumber);
        dest.writeInt(this.renewMark);
        dest.writeInt(this.deleteMark);
        dest.writeString(this.lan);
    }
}
