/*
 * Carries one song's data between Android components as a Parcelable: ids, titles, download URLs
 * and sizes, album and style strings, a local path, several int marks, a language code and an
 * optional list of parsed lyric entries. writeToParcel and the Parcel constructor handle the same
 * fields in the same order. CREATOR joins them for the framework and for deepClone, which copies a
 * Track by a parcel round trip. The stream field is set and printed but left out of the parcel, so
 * any copy made through a Parcel loses it.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.dralenor.lyricview.LrcEntry;

public class Track implements Parcelable {

    private int id;
    private int matchId;
    private String title;
    private String name;
    private String hymnId;
    private int type;
    /**
     * Unlike the other fields, songType is public, so code can change it directly without
     * setSongType.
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
     * Holds parsed lyric lines. It may be null, and a null list stays null after a parcel round
     * trip.
     */
    private List<LrcEntry> mLrcEntryList;

    /**
     * Set by setStream and printed by toString, but neither written nor read in the parcel
     * methods.
     */
    private String stream;

    public Track() {
    }

    /**
     * Copies the argument, not this instance. It writes the argument into a pooled Parcel and
     * reads a new Track back through CREATOR. A null argument throws NullPointerException at the
     * write. In the copy, stream is null, and the lyric entries sit in a new list built by
     * readArrayList.
     */
    public Track deepClone(Track track) {
        Parcel p = Parcel.obtain();
        track.writeToParcel(p, 0);
        // Rewinds to the start. Writing leaves the position at the end, so reading without this
        // step would find no data.
        p.setDataPosition(0);
        Track source = Track.CREATOR.createFromParcel(p);
        // The Parcel is recycled only after the Track is built, because it goes back to a shared
        // pool and must not be read afterwards.
        p.recycle();
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.matchId);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.hymnId);
        dest.writeInt(this.type);
        dest.writeString(this.songType);
        dest.writeLong(this.duration);
        dest.writeString(this.highDownloadUrl);
        dest.writeString(this.lowDownloadUrl);
        dest.writeInt(this.sizeHigh);
        dest.writeInt(this.sizeLow);
        dest.writeString(this.hymnAlbum);
        dest.writeString(this.hymnStyle);
        dest.writeInt(this.bitrate);
        dest.writeString(this.path);
        dest.writeString(this.share);
        dest.writeString(this.videoId);
        dest.writeString(this.accompanyId);
        dest.writeLong(this.lastModified);
        dest.writeInt(this.lrcRenew);
        dest.writeInt(this.renewMark);
        dest.writeInt(this.deleteMark);
        dest.writeInt(this.orderNumber);
        dest.writeString(this.lan);
        // writeList stores the element count and then each entry. A null list is written with
        // length -1 and is read back as null.
        dest.writeList(this.mLrcEntryList);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A mismatch shifts every
     * later value: swapping the first two reads would put matchId into id.
     */
    protected Track(Parcel in) {
        this.id = in.readInt();
        this.matchId = in.readInt();
        this.title = in.readString();
        this.name = in.readString();
        this.hymnId = in.readString();
        this.type = in.readInt();
        this.songType = in.readString();
        this.duration = in.readLong();
        this.highDownloadUrl = in.readString();
        this.lowDownloadUrl = in.readString();
        this.sizeHigh = in.readInt();
        this.sizeLow = in.readInt();
        this.hymnAlbum = in.readString();
        this.hymnStyle = in.readString();
        this.bitrate = in.readInt();
        this.path = in.readString();
        this.share = in.readString();
        this.videoId = in.readString();
        this.accompanyId = in.readString();
        this.lastModified = in.readLong();
        this.lrcRenew = in.readInt();
        this.renewMark = in.readInt();
        this.deleteMark = in.readInt();
        this.orderNumber = in.readInt();
        this.lan = in.readString();
        // Passing LrcEntry's class loader lets the list's entries be created as that class when
        // they are unparceled.
        this.mLrcEntryList = in.readArrayList(LrcEntry.class.getClassLoader());
    }

    /**
     * Parcelable requires this: the framework calls createFromParcel to rebuild a Track and
     * newArray to make arrays of them.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel source) {
            return new Track(source);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    /**
     * Prints every field, including stream, which shows as null on any copy made through a Parcel.
     */
    @Override
    public String toString() {
        return "Track{" +
                "id=" + id +
                ", matchId=" + matchId +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", hymnId='" + hymnId + '\'' +
                ", type=" + type +
                ", songType='" + songType + '\'' +
                ", duration=" + duration +
                ", highDownloadUrl='" + highDownloadUrl + '\'' +
                ", lowDownloadUrl='" + lowDownloadUrl + '\'' +
                ", sizeHigh=" + sizeHigh +
                ", sizeLow=" + sizeLow +
                ", hymnAlbum='" + hymnAlbum + '\'' +
                ", hymnStyle='" + hymnStyle + '\'' +
                ", bitrate=" + bitrate +
                ", path='" + path + '\'' +
                ", share='" + share + '\'' +
                ", videoId='" + videoId + '\'' +
                ", accompanyId='" + accompanyId + '\'' +
                ", lastModified=" + lastModified +
                ", lrcRenew=" + lrcRenew +
                ", renewMark=" + renewMark +
                ", deleteMark=" + deleteMark +
                ", orderNumber=" + orderNumber +
                ", lan='" + lan + '\'' +
                ", mLrcEntryList=" + mLrcEntryList +
                ", stream='" + stream + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHymnId() {
        return hymnId;
    }

    public void setHymnId(String hymnId) {
        this.hymnId = hymnId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getHighDownloadUrl() {
        return highDownloadUrl;
    }

    public void setHighDownloadUrl(String highDownloadUrl) {
        this.highDownloadUrl = highDownloadUrl;
    }

    public String getLowDownloadUrl() {
        return lowDownloadUrl;
    }

    public void setLowDownloadUrl(String lowDownloadUrl) {
        this.lowDownloadUrl = lowDownloadUrl;
    }

    public int getSizeHigh() {
        return sizeHigh;
    }

    public void setSizeHigh(int sizeHigh) {
        this.sizeHigh = sizeHigh;
    }

    public int getSizeLow() {
        return sizeLow;
    }

    public void setSizeLow(int sizeLow) {
        this.sizeLow = sizeLow;
    }

    public String getHymnAlbum() {
        return hymnAlbum;
    }

    public void setHymnAlbum(String hymnAlbum) {
        this.hymnAlbum = hymnAlbum;
    }

    public String getHymnStyle() {
        return hymnStyle;
    }

    public void setHymnStyle(String hymnStyle) {
        this.hymnStyle = hymnStyle;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getAccompanyId() {
        return accompanyId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getLrcRenew() {
        return lrcRenew;
    }

    public void setLrcRenew(int lrcRenew) {
        this.lrcRenew = lrcRenew;
    }

    public int getRenewMark() {
        return renewMark;
    }

    public void setRenewMark(int renewMark) {
        this.renewMark = renewMark;
    }

    public int getDeleteMark() {
        return deleteMark;
    }

    public void setDeleteMark(int deleteMark) {
        this.deleteMark = deleteMark;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public List<LrcEntry> getLrcEntryList() {
        return mLrcEntryList;
    }

    public void setLrcEntryList(List<LrcEntry> lrcEntryList) {
        this.mLrcEntryList = lrcEntryList;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}
