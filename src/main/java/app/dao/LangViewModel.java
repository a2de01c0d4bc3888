/*
 * Exposes Lang LiveData to the UI. It fetches the LiveData from the MusicRepository singleton
 * once, in the constructor, and getLangs returns that same object on every call.
 */
package app.dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;

public class LangViewModel extends AndroidViewModel {
    private MusicRepository database;
    private LiveData<List<Lang>> langs;

    public LiveData<List<Lang>> getLangs() {
        return langs;
    }

    public LangViewModel(Application application) {
        super(application);

        database = MusicRepository.getInstance();

        langs = database.getLangsLiveData();
    }

}
