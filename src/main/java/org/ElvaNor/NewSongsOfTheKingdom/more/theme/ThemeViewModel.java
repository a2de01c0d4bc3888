/*
 * Holds theme data for the theme screen on top of the ThemeDao from NewSongsDatabase and exposes
 * LiveData lists to the UI. fetchThemes asks ApiClient for themes, passing the stored skin theme
 * version. A result is merged into the local table on the disk executor, and the single
 * BoolCallback then gets true on the main thread; a request error gives false. Selection changes
 * clear all selections, mark one theme and refresh, in that order. The constructor,
 * restoreSkinTheme, getSelectedTheme, hasThemes and hasBackgroundThemes query the DAO on the
 * calling thread.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.app.Application;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.callbacks.BoolCallback;

import api.ApiClient;
import api.ModelCallback;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.api.model.ThemeModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;

import skin.support.utils.SkinPreference;

public class ThemeViewModel extends AndroidViewModel {
    LiveData<List<ThemeEntity>> allThemes;
    /**
     * True from the start of fetchThemes until either API callback runs; it is reset before any
     * saving starts.
     */
    private boolean loading = false;
    /**
     * Single listener for fetch results. After clearLoadCallback, a fetch still in flight reports
     * to no one.
     */
    private BoolCallback loadCallback;
    LiveData<List<ThemeEntity>> selectableThemes;
    ThemeDao themeDao;

    public ThemeViewModel(Application application) {
        super(application);
        ThemeDao themeDao = NewSongsDatabase.getInstance(application).getThemeDao();
        this.themeDao = themeDao;
        this.selectableThemes = themeDao.getSelectableThemesLiveData();
        this.allThemes = this.themeDao.getAllThemesLiveData();
        // Ensures a selected theme exists from the start by letting the DAO pick a default when
        // none is marked.
        if (this.themeDao.getSelectedTheme() == null) {
            this.themeDao.setDefaultTheme();
        }
    }

    public boolean hasBackgroundThemes() {
        return this.themeDao.countBackgroundThemes() > 0;
    }

    public void setLoadCallback(BoolCallback boolCallback) {
        this.loadCallback = boolCallback;
    }

    public void clearLoadCallback() {
        this.loadCallback = null;
    }

    public LiveData<List<ThemeEntity>> getSelectableThemesLiveData() {
        return this.selectableThemes;
    }

    private void notifyLoadFinished() {
        BoolCallback boolCallback = this.loadCallback;
        if (boolCallback != null) {
            boolCallback.onFlag(true);
        }
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * An empty stored skin name maps to the default selection. Otherwise the name is parsed as a
     * theme id, and a non-numeric name throws NumberFormatException.
     */
    public void restoreSkinTheme() {
        String skinName = SkinPreference.getInstance().getSkinName();
        if (TextUtils.isEmpty(skinName)) {
            this.themeDao.clearSelection();
            this.themeDao.setDefaultSelection();
        } else {
            this.themeDao.clearSelection();
            this.themeDao.setSelectedTheme(Integer.parseInt(skinName));
            this.themeDao.refreshSelection();
        }
    }

    public void fetchThemes() {
        this.loading = true;
        ApiClient.getInstance().getTheme(SkinPreference.getInstance().getSkinThemeVersion(), new ModelCallback<ThemeModel>() {
            @Override
            public void onError(int i, String str) {
                ThemeViewModel.this.loading = false;
                if (ThemeViewModel.this.loadCallback != null) {
                    ThemeViewModel.this.loadCallback.onFlag(false);
                }
            }

            @Override
            public void onSuccess(ThemeModel themeModel) {
                ThemeViewModel.this.loading = false;
                // A null model reports success without touching the table.
                if (themeModel != null) {
                    ThemeViewModel.this.saveThemeModelAsync(themeModel);
                } else {
                    ThemeViewModel.this.notifyLoadFinished();
                }
            }
        });
    }

    private void saveThemeModelAsync(final ThemeModel themeModel) {
        AppExecutors.getInstance().getDiskIO().execute(() -> saveThemeModel(themeModel));
    }

    private void saveThemeModel(ThemeModel themeModel) {
        // The image path is stored only when non-empty and the version only when positive. Both
        // are committed before the table changes.
        if (!TextUtils.isEmpty(themeModel.getImagePath())) {
            SkinPreference.getInstance().setSkinImagePath(themeModel.getImagePath());
        }
        if (themeModel.getVersion() > 0) {
            SkinPreference.getInstance().setThemeVersion(themeModel.getVersion());
        }
        SkinPreference.getInstance().commitEditor();
        List<ThemeEntity> allThemes = this.themeDao.getAllThemes();
        SparseArray sparseArray = new SparseArray(allThemes.size());
        for (ThemeEntity themeEntity : allThemes) {
            sparseArray.put(themeEntity.getId(), themeEntity);
        }
        // First sync: with no local rows, the server list is inserted as is and the default
        // selection is applied.
        if (allThemes.size() == 0) {
            if (themeModel.getList() != null) {
                this.themeDao.insertThemes(themeModel.getList());
            }
            this.themeDao.setDefaultSelection();
        } else {
            List<ThemeEntity> list = themeModel.getList();
            if (list != null) {
                // known themes keep their local selection and status, new background themes are flagged as new
                for (ThemeEntity themeEntity2 : list) {
                    // Example: local rows 1 (selected) and 2, server list 1, 2, 3, where 3 is a
                    // background theme. Rows 1 and 2 keep their local selection and status, and 3
                    // gets status 1, which shows the new icon in the bottom list.
                    if (sparseArray.indexOfKey(themeEntity2.getId()) >= 0) {
                        themeEntity2.setIsSelected(((ThemeEntity) sparseArray.get(themeEntity2.getId())).getIsSelected());
                        themeEntity2.setStatus(((ThemeEntity) sparseArray.get(themeEntity2.getId())).getStatus());
                    } else if (themeEntity2.isBackgroundTheme()) {
                        themeEntity2.setStatus(1);
                    }
                }
                this.themeDao.insertThemes(list);
            }
            List<Integer> delete = themeModel.getDelete();
            if (delete != null) {
                // the selected theme is only marked as removed instead of being deleted
                for (ThemeEntity themeEntity3 : this.themeDao.getThemesByIds(delete)) {
                    if (themeEntity3.getIsSelected() == 1) {
                        // indexOf matches the id by value, and remove(int) drops that position.
                        // With delete = [2, 5] and theme 5 selected, only theme 2 is deleted, and
                        // theme 5 is stored with status -1.
                        int index = delete.indexOf(themeEntity3.getId());
                        if (index != -1) {
                            delete.remove(index);
                        }
                        themeEntity3.setStatus(-1);
                        this.themeDao.updateTheme(themeEntity3);
                    }
                }
                // Skips the DAO call when the only requested id was the selected theme.
                if (delete.size() > 0) {
                    this.themeDao.deleteThemesByIds(delete);
                }
            }
        }
        // The callback runs on the main thread, although saving ran on the disk executor.
        AppExecutors.getInstance().getMainThread().execute(() -> notifyLoadFinished());
    }

    public void selectThemeAsync(final int i) {
        AppExecutors.getInstance().getDiskIO().execute(() -> selectTheme(i));
    }

    /**
     * Uses the same clear, set, refresh order as restoreSkinTheme, but runs on the disk executor
     * through selectThemeAsync.
     */
    private void selectTheme(int i) {
        this.themeDao.clearSelection();
        this.themeDao.setSelectedTheme(i);
        this.themeDao.refreshSelection();
    }

    public LiveData<List<ThemeEntity>> getAllThemesLiveData() {
        return this.allThemes;
    }

    /**
     * Runs a DAO query on the calling thread.
     */
    public ThemeEntity getSelectedTheme() {
        return this.themeDao.getSelectedTheme();
    }

    public boolean hasThemes() {
        return this.themeDao.countThemes() > 0;
    }

    /**
     * Writes the entity on the disk executor; callers get no completion signal.
     */
    public void updateThemeAsync(final ThemeEntity themeEntity) {
        AppExecutors.getInstance().getDiskIO().execute(() -> updateTheme(themeEntity));
    }

    private void updateTheme(ThemeEntity themeEntity) {
        this.themeDao.updateTheme(themeEntity);
    }
}
