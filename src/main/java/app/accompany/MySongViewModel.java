/*
 * Holds the my_songs list from the song DAO's getAll, queried once from the shared database
 * instance at construction; getSongs returns that same LiveData on every call.
 */
package app.accompany;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;

public class MySongViewModel extends androidx.lifecycle.AndroidViewModel {

    MySongDao dao;

    LiveData<List<MySong>> songs;

    public MySongViewModel(Application application) {
        super(application);
        dao = NewSongsDatabase.getInstance(application).getSongDao();
        songs = dao.getAll();
    }

    public LiveData<List<MySong>> getSongs() {
        return songs;
    }
}
