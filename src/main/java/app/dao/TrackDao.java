/*
 * Declares the Track data-access contract: inserts and updates of single tracks, of lists or of
 * raw field values; lookups by id, album, artist, language, path, folder and other keys; counts;
 * and deletions. Many lookups appear twice, once returning LiveData for observation and once
 * returning a plain List or value for a direct call.
 */
package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

public interface TrackDao {
  void updateTrack(Track track);

  /**
   * One set of field values comes with a whole list of ids, so a single call covers many tracks at
   * once.
   */
  void updateTracksFromSync(List<Integer> ids, int deleteMark, String deleteTime, String deleteMarkTime, int deleted, String deleteDate, String markDate, String lrc, int renewMark, int versionMark, String md5, String remark1, String remark2, String remark3);

  void updatePath(String oldName, String newName);

  void updateCounter(int id, int playCount, int skipCount);

  void updateFlag(int id, int lrcRenew);

  void updateStatus(int id, int renewMark);

  void updateTitleAndPath(int bitrate, String path, String item);

  void updateTrackRange(int startPos, int endPos, int arrangeMark, int deleted);

  /**
   * There are two insertTrack overloads: this one takes a Track and returns a long, and the other
   * takes the column values one by one and returns nothing.
   */
  long insertTrack(Track track);

  void insertAllTracks(List<Track> allTracks);

  LiveData<List<Track>> observeAllTracks();

  List<Track> getAllTracks();

  /**
   * Ids are taken as long here and in getTrackById and findTrack, while most other id parameters
   * in this interface are int.
   */
  LiveData<Track> observeTrackById(long id);

  Track getTrackById(long id);

  Track findTrack(long id);

  List<Track> getTracksByAlbum(String album);

  LiveData<List<Track>> observeTracksByArtist(String id, String album);

  LiveData<List<Track>> observeTracksByIdAndKey(int artist, String album);

  List<Track> getTracksByIdAndKey(int id, String key);

  List<Track> getTracksWithoutPath();

  LiveData<List<Track>> observeTracksFiltered(String total, String used);

  List<Track> getTracksByPair(String filePath, String useCount);

  List<Track> getTracksByKeyword(String lan);

  LiveData<List<Track>> observeTracksByGroup(String group);

  int countTracksByKey(String key);

  int countTracksByName(String path);

  int countTracksSince(int versionMark);

  List<Track> getTracksByPath(String categoryId);

  LiveData<List<Track>> observeTracksByTitle(String categoryId);

  LiveData<List<Track>> observeTracksByAlbum(String artistId, String categoryId);

  void deleteTracks(int collectionId);

  List<Track> getTracksByName(String name);

  Track getTrackAt(int index);

  List<Track> getTrackList();

  List<Track> getTracksSnapshot();

  int getTrackTotal();

  /**
   * Takes a list of ids and returns a list of Integer values, unlike the lookups that return Track
   * objects.
   */
  List<Integer> getIdsByList(List<Integer> ids);

  int getTrackFlag(int ids);

  List<Track> getTracksByArtistAndAlbum(String artist, String album);

  LiveData<List<Track>> observeTracksByKey(String lan);

  int countTracksInCollection(int id, String hymnAlbum, String lan);

  void insertTrack(int id, int matchId, String title, String name, int type, String songType, long duration, String highDownloadUrl, String lowDownloadUrl, int sizeHigh, int sizeLow, String hymnAlbum, String hymnStyle, String path, String share, String videoId, long lastModified, int orderNumber, String lan);

  LiveData<List<Track>> observeTracksByLanguage(String lan);

  void saveTrack(Track track);

  LiveData<List<Track>> observeTracksByPair(String hymnAlbum, String lan);

  void deleteTrackById(int id);

  void removeTrackById(int trackId);

  void updateTrackDeleteMark(int trackId);

  LiveData<List<Track>> getLiveTracksByLan(String lan);

  void insertTracks(List<Track> tracks);

  List<Track> getTracksByArtist(String artist);

  LiveData<List<Track>> getLiveTracksByAlbum(String album);

  /**
   * Accepts a whole id list in a single call and returns LiveData rather than a plain list.
   */
  LiveData<List<Track>> getLiveTracksByIds(List<Integer> ids);

  void clearLocal(int matchId);

  List<Track> getTracksByFolder(String path);

  LiveData<List<Track>> observeTracksByFolder(String path);
}
