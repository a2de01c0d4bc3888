/*
 * Parcelable playlist record with public fields, fixed id strings, a cover URL built from the
 * album id, and value equality over most fields. The cover URL combines App.getServerUrl(), the
 * cover path from the CoverListConfig singleton and an "md/" folder, so the URL changes when
 * either of those changes. isDefault is stored as an int and read as a boolean through
 * isDefault().
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.CoverListConfig;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ObjectUtils;

public class SongPlaylist implements Parcelable {


    /**
     * Fixed id values named for the collection, recent, queue, local and default playlists.
     */
    public static final String COLLECTION_ID = "default_collection";
    public static final String RECENT_PLAYLIST_ID = "default_recent_playlist";
    public static final String QUEUE_PLAYLIST_ID = "queue";
    public static final String LOCAL_PLAYLIST_ID = "default_local_list";
    public static final String DEFAULT_PLAYLIST_ID = "default_playlist";

    public String id;
    public String title;
    public int orderNumber;
    public int status;
    public String albumId;
    public String genre;
    public int isDefault;

    public int count;

    public SongPlaylist() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.orderNumber);
        dest.writeInt(this.status);
        dest.writeString(this.albumId);
        dest.writeString(this.genre);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.count);
    }

    protected SongPlaylist(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.orderNumber = in.readInt();
        this.status = in.readInt();
        this.albumId = in.readString();
        this.genre = in.readString();
        this.isDefault = in.readInt();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<SongPlaylist> CREATOR = new Parcelable.Creator<SongPlaylist>() {
        @Override
        public SongPlaylist createFromParcel(Parcel source) {
            return new SongPlaylist(source);
        }

        @Override
        public SongPlaylist[] newArray(int size) {
            return new SongPlaylist[size];
        }
    };

    public String getCoverUrl() {
        // A null or empty albumId gives null instead of a URL.
        if (TextUtils.isEmpty(albumId)) {
            return null;
        }
        // For albumId "a1" the result is the server URL, then the cover image path, then "md/a1";
        // unlike SongPlaylistCover, an empty cover path is not checked here.
        return App.getServerUrl() + CoverListConfig.getInstance().getCoverImagePath() + "md/" + this.albumId;
    }

    public boolean isDefault() {
        // Only the value 1 counts as default; 0 or any other number gives false.
        return this.isDefault == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof SongPlaylist)) {
            return false;
        }

        SongPlaylist other = (SongPlaylist) o;
        // Compares id, orderNumber, isDefault, title, status, count and albumId; genre is left
        // out, so playlists that differ only in genre are equal.
        return ObjectUtils.objectsEqual(this.id, other.id)
                && this.orderNumber == other.orderNumber
                && this.isDefault == other.isDefault
                && ObjectUtils.objectsEqual(this.title, other.title)
                && this.status == other.status
                && this.count == other.count
                && ObjectUtils.objectsEqual(this.albumId, other.albumId);
    }
}
