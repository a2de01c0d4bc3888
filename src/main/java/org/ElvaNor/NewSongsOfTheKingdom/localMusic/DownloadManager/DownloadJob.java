package org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager;

import android.os.Parcel;
import android.os.Parcelable;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Holds state for a download task.
 */
public class DownloadJob implements Parcelable {

    public int id, size;
    public String title, fileName, lan, url, savePath;
    public long downloadId;
    public int downloadState;

    private Track track;

    public DownloadJob() {}

    /**
     * Null for jobs built with the no-arg or Parcel constructor; only the Track constructor sets
     * it.
     */
    public Track getTrack(){
        return track;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write the data of this object into a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link
     *              Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order and types as the Parcel constructor reads them.
        // fileName, lan and track are not written, so they are null after a round trip.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.downloadId);
        dest.writeInt(this.downloadState);
        dest.writeInt(this.size);
        dest.writeString(this.url);
        dest.writeString(this.savePath);
    }

    /**
     * Only track-derived fields are set here. url, size, downloadId and downloadState
     * keep their defaults (null or 0).
     */
    public DownloadJob(Track bean) {
        this.id = bean.getId();
        this.title = bean.getTitle();
        this.fileName = bean.getName();
        this.savePath = bean.getPath();
        this.lan = bean.getLan();
        this.track = bean;
    }

    /**
     * Constructor used to recreate a Download object from a Parcel.
     *
     * @param pc The Parcel to read the object's data from.
     */
    protected DownloadJob(Parcel pc) {
        // Reads mirror writeToParcel exactly. Reordering or adding a field on only one side shifts
        // every later value.
        this.id = pc.readInt();
        this.title = pc.readString();
        this.downloadId = pc.readLong();
        this.downloadState = pc.readInt();
        this.size = pc.readInt();
        this.url = pc.readString();
        this.savePath = pc.readString();
    }

    public static final Creator<DownloadJob> CREATOR = new Creator<DownloadJob>() {

        /**
         * Create a new instance of the Parcelable class, instantiating it from the given Parcel
         * whose data had previously been written by {@link Parcelable#writeToParcel
         * Parcelable.writeToParcel()}.
         *
         * @param pc The Parcel to read the object's data from.
         *
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public DownloadJob createFromParcel(Parcel pc) {
            return new DownloadJob(pc);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         *
         * @return Returns an array of the Parcelable class, with every entry initialized to null.
         */
        @Override
        public DownloadJob[] newArray(int size) {
            return new DownloadJob[size];
        }
    };
}
