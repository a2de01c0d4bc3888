/*
 * Parcelable record for one local picture path with its selection state (selected, selectable), a
 * number and a position, so the whole state can pass through a Parcel. Only the path comes from
 * the public constructor; the other fields start false or 0 until they are set.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalPicture implements Parcelable {

    private String path;
    /**
     * Starts unselected; canSelect has no initializer and so also begins false.
     */
    private boolean isSelected = false;
    private int num;
    private boolean canSelect;
    private int position;

    public LocalPicture(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNum() {
        return num;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setNum(int num) {
        this.num = num;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is isSelected, path, num, canSelect, position, with booleans as single
        // bytes; LocalPicture(Parcel) must read in the same order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.path);
        dest.writeInt(this.num);
        dest.writeByte(this.canSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
    }

    protected LocalPicture(Parcel in) {
        // Any non-zero byte reads back as true.
        this.isSelected = in.readByte() != 0;
        this.path = in.readString();
        this.num = in.readInt();
        this.canSelect = in.readByte() != 0;
        this.position = in.readInt();
    }

    public static final Creator<LocalPicture> CREATOR = new Creator<LocalPicture>() {
        @Override
        public LocalPicture createFromParcel(Parcel source) {
            return new LocalPicture(source);
        }

        @Override
        public LocalPicture[] newArray(int size) {
            return new LocalPicture[size];
        }
    };
}
