/*
 * Parcelable pair of a user id and an int flag for whether that user allows syncing. It is passed
 * between Android components by writing and reading the two values in one fixed order.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAllowSync implements Parcelable {
    /**
     * userId : 用户id
     * allowSync : 是否允许同步(0用户未同意同步,1用户同意同步)
     **/
    private String userId;
    /**
     * The no-argument constructor leaves this at 0. The two-argument constructor stores whatever
     * int it receives, without checking it.
     */
    private int allowSync=0;

    public UserAllowSync() {
    }

    public UserAllowSync(String userId, int allowSync) {
        this.userId = userId;
        this.allowSync = allowSync;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAllowSync() {
        return allowSync;
    }

    public void setAllowSync(int allowSync) {
        this.allowSync = allowSync;
    }

    /**
     * Returns the same static CREATOR instance, for callers that reach it through a getter.
     */
    public static Creator<UserAllowSync> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes userId then allowSync; the Parcel constructor must read them in this order.
        dest.writeString(this.userId);
        dest.writeInt(this.allowSync);
    }

    protected UserAllowSync(Parcel in) {
        this.userId = in.readString();
        this.allowSync = in.readInt();
    }

    public static final Creator<UserAllowSync> CREATOR = new Creator<UserAllowSync>() {
        @Override
        public UserAllowSync createFromParcel(Parcel source) {
            return new UserAllowSync(source);
        }

        @Override
        public UserAllowSync[] newArray(int size) {
            return new UserAllowSync[size];
        }
    };
}
