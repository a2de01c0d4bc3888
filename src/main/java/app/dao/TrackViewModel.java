/*
 * Gives the UI Track LiveData from the MusicRepository singleton. Only the local-songs list is
 * fetched once, in the constructor, and kept in tracks. Every other getter calls the repository
 * again each time it is invoked, passing its arguments straight through.
 */
package app.dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

public class TrackViewModel extends AndroidViewModel {
    private MusicRepository database;

    private LiveData<List<Track>> tracks;

    public LiveData<List<Track>> getTracksFiltered(String total, String used) {
        return database.observeTracksForType(total, used);
    }

    public LiveData<List<Track>> getTracksByKeys(String categoryId, String tagName) {
        return database.getTracksByKeys(categoryId, tagName);
    }

    public LiveData<List<Track>> getTracksByPath(String categoryId) {
        // getTracksByPath and getTracksByArtist both call observeTracksByType and differ only in
        // the number passed with the key.
        return database.observeTracksByType(categoryId, 2);
    }

    public LiveData<List<Track>> getTrackSummary() {
        // getTrackSummary and getNewSongs call the same repository method with no arguments.
        return database.observeTracksByLanguage();
    }

    public LiveData<List<Track>> getTracks() {
        return tracks;
    }

    public TrackViewModel(Application application) {
        super(application);
        database = MusicRepository.getInstance();

        tracks = database.getLocalSongs();
    }

    public LiveData<List<Track>> getTracksByName(String tag) {
        return database.observeTracksByLanguageCode(tag);
    }

    public LiveData<List<Track>> getTracksByArtist(String artist) {
        return database.observeTracksByType(artist, 1);
    }

    /**
     * The int id goes to the repository's observeTrackById as given.
     */
    public LiveData<Track> getTrack(int id) {
        return database.observeTrackById(id);
    }

    public LiveData<List<Track>> getNewSongs() {
        return database.observeTracksByLanguage();
    }
}
