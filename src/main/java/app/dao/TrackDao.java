package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Track access. observe methods return LiveData, and the rest return their result, or nothing,
 * directly.
 */
public interface TrackDao {
  void updateTrack(Track track);

  /**
   * Many parameters share a type and sit side by side, so arguments passed in the wrong order
   * still compile. Match each argument to its parameter by name.
   */
  void updateTracksFromSync(List<Integer> ids, int deleteMark, String deleteTime, String deleteMarkTime, int deleted, String deleteDate, String markDate, String lrc, int renewMark, int versionMark, String md5, String remark1, String remark2, String remark3);

  void renameTrack(String oldName, String newName);

  void updateCounter(int id, int playCount, int skipCount);

  void updateFlag(int id, String artist, String album);

  void updateStatus(int id, int renewMark);

  void updateTitleAndPath(int id, int versionMark);

  void markTrackDeleted(int id);

  void updateTrackRange(int startPos, int endPos, int arrangeMark, int deleted);

  void insertTrack(Track track);

  void removeTrack(int id);

  void insertAllTracks(List<Track> allTracks);

  LiveData<List<Track>> observeAllTracks();

  List<Track> getAllTracks();

  /**
   * Ids here are long, while most update and count methods take int.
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

  List<Track> getTracksByKeyword(String deleted, String lrc);

  LiveData<List<Track>> observeTracksByKeyword(String keyword);

  LiveData<List<Track>> observeTracksByGroup(String group);

  int countTracksByKey(String key);

  int countTracksByName(int id, String album, String name);

  int countTracksMatching(String value);

  int countTracksSince(int versionMark);

  int countTracksByMark(int mark);

  LiveData<List<Track>> observeTracksByCategory(String id, String categoryId);

  List<Track> getTracksByPath(String categoryId);

  List<Track> getTracksByFolder(String folderName);

  LiveData<List<Track>> observeTracksByFolder(String folderName);

  LiveData<List<Track>> observeTracksByIds(List<Integer> albumNames);

  LiveData<List<Track>> observeTracksByAlbumName(String ids);

  LiveData<List<Track>> observeTracksByName(String artistId);

  LiveData<List<Track>> observeTracksByTitle(String categoryId);

  LiveData<List<Track>> observeTracksByAlbum(String artistId, String categoryId);

  void deleteTracks(int collectionId);

  List<Track> getTracksByName(String name);

  List<Track> searchTracks(String query);

  long insertTrackAndGetId(Track track);

  void updateTracks(List<Track> tracks);

  Track getTrackAt(int index);

  List<Track> getTrackList();

  List<Track> getTracksSnapshot();

  int getTrackTotal();

  List<Integer> getIdsByList(List<Integer> ids);

  void getTrackFlag(int ids);

  /**
   * Take the same care as with updateTracksFromSync. Int, String and long parameters interleave,
   * and a swap between two of the same type compiles silently.
   */
  void updateTrackFields(int id, int trackNumber, String title, String artist, int discNumber, String album, long duration, String path, String fileName, int playCount, int skipCount, String albumArtist, String lrc, String remark1, String remark2, String remark3, long dateAdded, int renewMark, String md5);
}
