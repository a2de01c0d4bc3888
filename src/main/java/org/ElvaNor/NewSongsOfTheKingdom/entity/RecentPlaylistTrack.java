/*
 * Parcelable pair of a long id and an int track id, copied through a Parcel in that order. The
 * no-arg constructor leaves both at 0.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentPlaylistTrack implements Parcelable {

  private long id;
  private int trackId;

  public RecentPlaylistTrack() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public long getId() {
    return id;
  }

  public int getTrackId() {
    return trackId;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setTrackId(int trackId) {
    this.trackId = trackId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeInt(this.trackId);
  }

  /**
   * Sets only the track id; id stays 0 until setId is called.
   */
  public RecentPlaylistTrack(int trackId) {

    this.trackId = trackId;
  }

  /**
   * Must read id before trackId to match writeToParcel.
   */
  protected RecentPlaylistTrack(Parcel in) {
    this.id = in.readLong();
    this.trackId = in.readInt();
  }

  public static final Creator<RecentPlaylistTrack> CREATOR = new Creator<RecentPlaylistTrack>() {
    @Override
    public RecentPlaylistTrack createFromParcel(Parcel source) {
      return new RecentPlaylistTrack(source);
    }

    @Override
    public RecentPlaylistTrack[] newArray(int size) {
      return new RecentPlaylistTrack[size];
    }
  };
}
