package app.dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

/**
 * The home page albums of the current language (hymn, style and new albums) and single albums of
 * a language by their type.
 */
public class AlbumViewModel extends AndroidViewModel {
    private MusicRepository database;
    private LiveData<List<Album>> hymnAlbums;
    private LiveData<List<Album>> styleAlbums;
    private LiveData<List<Album>> newAlbums;

    public AlbumViewModel(Application application) {
        super(application);
        database = MusicRepository.getInstance();
        String lan = LocaleUtil.getCurrentLanguageCode();
        hymnAlbums = database.observeAlbumsByArtist(lan);
        styleAlbums = database.observeAlbumsByKeyword(lan);
        newAlbums = database.observeAlbumsByTitle(lan);
    }

    public LiveData<List<Album>> getHymnAlbums() {
        return hymnAlbums;
    }

    public LiveData<List<Album>> getStyleAlbums() {
        return styleAlbums;
    }

    public LiveData<List<Album>> getNewAlbums() {
        return newAlbums;
    }

    /** The album of the given type ("newSongs", "shxg", "jlsg") in the given language. */
    public LiveData<Album> getAlbum(String type, String langId) {
        return database.observeAlbumByName(type + "_" + langId);
    }
}
