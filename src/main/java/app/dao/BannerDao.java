package app.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;

/** Room DAO of banner_table: the home page banners of each language (lan). */
public interface BannerDao {
    void insertBanners(List<Banner> banners);

    List<Banner> getBanners(String lan);

    void deleteBannersByType(String lan);

    void deleteBannersByPage(String lan);

    LiveData<List<Banner>> getBannersLive(String lan);
}
