/*
 * Carries one track's metadata, download addresses, sizes, integer marks, version and lyric
 * entries, and lets Android pass it between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the protected Parcel constructor reads them back in that same
 * order. CREATOR is the entry point that calls that constructor. SyncFavoriteData and
 * SyncSheetData extend this class. Every field is reached through getters and setters, except
 * songType, which is also a public field.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.dralenor.lyricview.LrcEntry;

public class SyncTrack implements Parcelable {
    private int id;
    private int matchId;
    private String title;
    private String name;
    private String hymnId;
    private String type;
    /**
     * Public, unlike the other fields, so callers may write it directly and skip setSongType; the
     * parcel code still reads and writes it as the seventh value.
     */
    public String songType;
    private long duration;
    private String highDownloadUrl;
    private String lowDownloadUrl;
    private int sizeHigh;
    private int sizeLow;
    private String hymnAlbum;
    private String hymnStyle;
    private int bitrate;
    private String path;
    private String share;
    private String videoId;
    private String accompanyId;
    private long lastModified;
    private int lrcRenew;
    private int renewMark;
    private int deleteMark;
    private int orderNumber;
    private String lan;
    /**
     * May be null: writeTypedList records a null list as a count of -1 and createTypedArrayList
     * turns that back into null, while an empty list comes back as a new empty list.
     */
    private List<LrcEntry> mLrcEntryList;
    private String stream;
    private int version;

    /**
     * Leaves every field at its default, 0 for numbers and null for strings and the list;
     * subclasses with no constructor of their own call this one implicitly.
     */
    public SyncTrack() {}

    /**
     * Static accessor for the same CREATOR instance.
     */
    public static Creator<SyncTrack> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors, so CONTENTS_FILE_DESCRIPTOR
     * is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccompanyId() {
        return accompanyId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getDeleteMark() {
        return deleteMark;
    }

    public long getDuration() {
        return duration;
    }

    public String getHighDownloadUrl() {
        return highDownloadUrl;
    }

    public String getHymnAlbum() {
        return hymnAlbum;
    }

    public String getHymnId() {
        return hymnId;
    }

    public String getHymnStyle() {
        return hymnStyle;
    }

    public int getId() {
        return id;
    }

    public String getLan() {
        return lan;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLowDownloadUrl() {
        return lowDownloadUrl;
    }

    public int getLrcRenew() {
        return lrcRenew;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getName() {
        return name;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getPath() {
        return path;
    }

    public int getRenewMark() {
        return renewMark;
    }

    public String getShare() {
        return share;
    }

    public int getSizeHigh() {
        return sizeHigh;
    }

    public int getSizeLow() {
        return sizeLow;
    }

    public String getSongType() {
        return songType;
    }

    public String getStream() {
        return stream;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<LrcEntry> getmLrcEntryList() {
        return mLrcEntryList;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDeleteMark(int deleteMark) {
        this.deleteMark = deleteMark;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHighDownloadUrl(String highDownloadUrl) {
        this.highDownloadUrl = highDownloadUrl;
    }

    public void setHymnAlbum(String hymnAlbum) {
        this.hymnAlbum = hymnAlbum;
    }

    public void setHymnId(String hymnId) {
        this.hymnId = hymnId;
    }

    public void setHymnStyle(String hymnStyle) {
        this.hymnStyle = hymnStyle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLowDownloadUrl(String lowDownloadUrl) {
        this.lowDownloadUrl = lowDownloadUrl;
    }

    public void setLrcRenew(int lrcRenew) {
        this.lrcRenew = lrcRenew;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRenewMark(int renewMark) {
        this.renewMark = renewMark;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setSizeHigh(int sizeHigh) {
        this.sizeHigh = sizeHigh;
    }

    public void setSizeLow(int sizeLow) {
        this.sizeLow = sizeLow;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setmLrcEntryList(List<LrcEntry> mLrcEntryList) {
        this.mLrcEntryList = mLrcEntryList;
    }

    /**
     * Writes 28 values, with ints and longs at fixed widths and strings allowed to be null; this
     * sequence is the format, so the Parcel constructor must mirror it entry for entry. The flags
     * argument i is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.matchId);
        parcel.writeString(this.title);
        parcel.writeString(this.name);
        parcel.writeString(this.hymnId);
        parcel.writeString(this.type);
        parcel.writeString(this.songType);
        // Written with writeLong, so the reader must use readLong here; an int read at this point
        // would consume only part of the value and shift every later field.
        parcel.writeLong(this.duration);
        parcel.writeString(this.highDownloadUrl);
        parcel.writeString(this.lowDownloadUrl);
        parcel.writeInt(this.sizeHigh);
        parcel.writeInt(this.sizeLow);
        parcel.writeString(this.hymnAlbum);
        parcel.writeString(this.hymnStyle);
        parcel.writeInt(this.bitrate);
        parcel.writeString(this.path);
        parcel.writeString(this.share);
        parcel.writeString(this.videoId);
        parcel.writeString(this.accompanyId);
        parcel.writeLong(this.lastModified);
        parcel.writeInt(this.lrcRenew);
        parcel.writeInt(this.renewMark);
        parcel.writeInt(this.deleteMark);
        parcel.writeInt(this.orderNumber);
        parcel.writeString(this.lan);
        // The list sits between lan and stream; each LrcEntry is written through its own
        // Parcelable code, which LrcEntry.CREATOR reads back.
        parcel.writeTypedList(this.mLrcEntryList);
        parcel.writeString(this.stream);
        parcel.writeInt(this.version);
    }
    /**
     * Android finds this public static field by name to rebuild instances; createFromParcel always
     * produces a base SyncTrack through the protected constructor, and newArray returns an array
     * of the requested length filled with nulls.
     */
    public static final Creator<SyncTrack> CREATOR = new Creator<SyncTrack>() {
        @Override
        public SyncTrack createFromParcel(Parcel parcel) {
            return new SyncTrack(parcel);
        }

        @Override
        public SyncTrack[] newArray(int i) {
            return new SyncTrack[i];
        }
    };
    /**
     * Reads the values back in exactly the order writeToParcel wrote them. For example, if id were
     * read after matchId, a track written with id 7 and matchId 12 would come back with id 12 and
     * matchId 7. Any new field must go into both methods at the same position.
     */
    protected SyncTrack(Parcel in) {
        id = in.readInt();
        matchId = in.readInt();
        title = in.readString();
        name = in.readString();
        hymnId = in.readString();
        type = in.readString();
        songType = in.readString();
        duration = in.readLong();
        highDownloadUrl = in.readString();
        lowDownloadUrl = in.readString();
        sizeHigh = in.readInt();
        sizeLow = in.readInt();
        hymnAlbum = in.readString();
        hymnStyle = in.readString();
        bitrate = in.readInt();
        path = in.readString();
        share = in.readString();
        videoId = in.readString();
        accompanyId = in.readString();
        lastModified = in.readLong();
        lrcRenew = in.readInt();
        renewMark = in.readInt();
        deleteMark = in.readInt();
        orderNumber = in.readInt();
        lan = in.readString();
        // Passing LrcEntry.CREATOR lets the parcel build each entry; the result is a new list, not
        // the one that was written.
        mLrcEntryList = in.createTypedArrayList(LrcEntry.CREATOR);
        stream = in.readString();
        version = in.readInt();
    }
}
