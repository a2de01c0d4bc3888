package app.dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Only getTracks returns a value fetched once in the constructor. Every other getter calls into
 * database again each time it is invoked, so callers should keep the result rather than re-ask.
 */
public class TrackViewModel extends AndroidViewModel {
    private LibraryDatabase database;

    private LiveData<List<Track>> tracks;

    public LiveData<List<Track>> getTracksFiltered(String total, String used) {
        return database.getTracksFiltered(total, used);
    }

    public LiveData<List<Track>> getTracksByKeys(String categoryId, String tagName) {
        return database.getTracksByKeys(categoryId, tagName);
    }

    public LiveData<List<Track>> getTracksByPath(String categoryId) {
        return database.getTracksByPath(categoryId);
    }

    public LiveData<List<Track>> getTrackSummary() {
        return database.getTrackSummary();
    }

    public LiveData<List<Track>> getTracks() {
        return tracks;
    }

    public TrackViewModel(Application application) {
        super(application);
        database = LibraryDatabase.getInstance();

        tracks = database.getTracks();
    }

    public LiveData<List<Track>> getTracksByName(String tag) {
        return database.getTracksByName(tag);
    }

    public LiveData<List<Track>> getTracksByArtist(String artist) {
        return database.getTracksByArtist(artist);
    }

    public LiveData<Track> getTrack(int id) {
        return database.getTrack(id);
    }
}
