package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the about-us album; name is its URL. Parcelable because the album screen gets
 * the list as an intent extra.
 */
public class AboutImageModel implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    protected AboutImageModel(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AboutImageModel> CREATOR = new Creator<AboutImageModel>() {
        @Override
        public AboutImageModel createFromParcel(Parcel in) {
            return new AboutImageModel(in);
        }

        @Override
        public AboutImageModel[] newArray(int size) {
            return new AboutImageModel[size];
        }
    };
}
