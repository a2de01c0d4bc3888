/*
 * Plain record tying a track id to an addition date, int collected and needSync values and a lan
 * string, plus its own long id.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

public class SongCollection {
  private long id;
  private int trackId;
  private long additionDate;
  private int collected;
  private int needSync;
  private String lan;

  /**
   * Leaves every number at 0 and lan null; the setters then fill the record field by field.
   */
  public SongCollection() {
  }

  public long getAdditionDate() {
    return additionDate;
  }

  public int getCollected() {
    return collected;
  }

  public long getId() {
    return id;
  }

  public String getLan() {
    return lan;
  }

  public int getNeedSync() {
    return needSync;
  }

  public int getTrackId() {
    return trackId;
  }

  public void setAdditionDate(long additionDate) {
    this.additionDate = additionDate;
  }

  public void setCollected(int collected) {
    this.collected = collected;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setLan(String lan) {
    this.lan = lan;
  }

  public void setNeedSync(int needSync) {
    this.needSync = needSync;
  }

  public void setTrackId(int trackId) {
    this.trackId = trackId;
  }

  /**
   * Fills every field except id, which stays 0 until setId is called.
   */
  public SongCollection(int trackId, long additionDate, int collected, int needSync, String lan) {

    this.trackId = trackId;
    this.additionDate = additionDate;
    this.collected = collected;
    this.needSync = needSync;
    this.lan = lan;
  }
}
