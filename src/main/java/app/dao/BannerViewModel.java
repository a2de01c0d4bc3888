/*
 * Holds banner LiveData for the UI. It takes that LiveData once, from the MusicRepository
 * singleton's observeBanners(), when the ViewModel is built, and getBanners() returns the same
 * object every time.
 */
package app.dao;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;

public class BannerViewModel extends AndroidViewModel {
    private MusicRepository database;
    private LiveData<List<Banner>> banners;

    public LiveData<List<Banner>> getBanners() {
        return banners;
    }

    public BannerViewModel(Application application) {
        super(application);
        database = MusicRepository.getInstance();
        banners = database.observeBanners();
    }
}
