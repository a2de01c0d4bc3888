/*
 * Declares the theme table operations that ThemeViewModel uses: counts, lookups by id, LiveData
 * for the full and selectable sets, bulk insert and delete, and selection updates.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import androidx.lifecycle.LiveData;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;

public interface ThemeDao {
    void clearSelection();

    int countBackgroundThemes();

    int countThemes();

    void deleteThemesByIds(List<Integer> list);

    /**
     * ThemeViewModel calls clearSelection, then setSelectedTheme, then this when it switches
     * themes.
     */
    void refreshSelection();

    void setDefaultSelection();

    ThemeEntity setDefaultTheme();

    void setSelectedTheme(int i);

    List<ThemeEntity> getAllThemes();

    LiveData<List<ThemeEntity>> getAllThemesLiveData();

    ThemeEntity getThemeById(int i);

    List<ThemeEntity> getThemesByIds(List<Integer> list);

    void insertThemes(List<ThemeEntity> list);

    LiveData<List<ThemeEntity>> getSelectableThemesLiveData();

    ThemeEntity getSelectedTheme();

    void updateTheme(ThemeEntity themeEntity);
}
