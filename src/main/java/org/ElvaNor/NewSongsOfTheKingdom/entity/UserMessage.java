/*
 * Holds one user message and can be sent through a Parcel: an id, title, body text, type, status,
 * time string, user id and language code. equals and hashCode use the same eight fields, so equal
 * messages get equal hashes and can serve as keys in hash-based collections. writeToParcel and the
 * Parcel constructor share one field order.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.ElvaNor.NewSongsOfTheKingdom.utils.ObjectUtils;

public class UserMessage implements Parcelable {

    private int id;
    private String title;
    private String message;
    private int type;
    private int status;
    private String time;
    private String userId;
    private String lan;

    public UserMessage() { }

    /**
     * Sets type to 0 and the language to "en". status stays 0 and userId stays null until set.
     */
    public UserMessage(int id, String title, String message, String time) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.time = time;
        this.type = 0;
        this.lan = "en";
    }

    /**
     * Equal only when all eight fields match, with the string fields compared through
     * ObjectUtils.objectsEqual. The local variable named message hides the field of that name, so
     * the body text is compared as this.message against message.message.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof UserMessage))
            return false;
        UserMessage message = (UserMessage) obj;
        return this.id == message.id
                && ObjectUtils.objectsEqual(title, message.title)
                && ObjectUtils.objectsEqual(this.message, message.message)
                && this.type == message.type
                && ObjectUtils.objectsEqual(time, message.time)
                && ObjectUtils.objectsEqual(userId, message.userId)
                && ObjectUtils.objectsEqual(lan, message.lan)
                && this.status == message.status;
    }

    @Override
    public int hashCode() {
        // Boxes the ints and hashes them with the strings, over the same fields equals checks, so
        // equal messages always hash alike. A field added to equals but not here would break that
        // rule.
        return Arrays.hashCode(new Object[] { id, title, message, type, time, userId, lan, status });
    }

    public int getId() {
        return id;
    }

    public String getLan() {
        return lan;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeInt(this.type);
        dest.writeString(this.time);
        dest.writeString(this.userId);
        dest.writeString(this.lan);
        dest.writeInt(this.status);
    }

    /**
     * Mirrors writeToParcel field by field. Any reorder shifts the values: reading time before
     * type would read a string where an int was written.
     */
    protected UserMessage(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.message = in.readString();
        this.type = in.readInt();
        this.time = in.readString();
        this.userId = in.readString();
        this.lan = in.readString();
        this.status = in.readInt();
    }

    /**
     * The framework uses this to rebuild messages, and arrays of them, from a Parcel.
     */
    public static final Creator<UserMessage> CREATOR = new Creator<UserMessage>() {
        @Override
        public UserMessage createFromParcel(Parcel source) {
            return new UserMessage(source);
        }

        @Override
        public UserMessage[] newArray(int size) {
            return new UserMessage[size];
        }
    };
}
