/*
 * Process-wide singleton that syncs accompaniment data from a server into the local database and
 * exposes LiveData lists read from it. fetchSing asks ApiClient for one language at its stored
 * version, and the loading flag drops calls that overlap. A successful response goes to applySing
 * on the network executor. applySing saves URLs and the version in SingSettings, merges server
 * entries and update commands with the local rows, deletes folders, starts lyric downloads, writes
 * the database changes and then reports on the main thread. onApplied can trigger a full refetch
 * by resetting the version to -1.
 */
package app.accompany;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.api.model.Sing;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SingUpdate;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

import app.callbacks.BoolCallback;
import api.ApiClient;
import api.ModelCallback;
import app.lyrics.AccPresenter;
import app.sing.SingSettings;
import app.sing.StoragePaths;

public class SingRepository {

    /**
     * Built when the class initializes, so App.getInstance() must already return the application
     * by the first access.
     */
    private static final SingRepository INSTANCE = new SingRepository();

    /**
     * fetchSing sets this before the request and clears it in either callback. While it is true,
     * further fetchSing calls return without ever invoking their callback.
     */
    private boolean loading;

    private NewSongsDatabase database;
    private SingSettings settings;

    private LiveData<List<Acc>> localAccs;

    private LiveData<List<Acc>> accsTypeA;
    private LiveData<List<Acc>> accsTypeB;

    /**
     * Local rows keyed by id, filled by applySing. Because it is a field, entries stay across sync
     * runs until an update of type 4 or 5 removes them.
     */
    private HashMap<String, Acc> accById = new HashMap<>();

    private SingRepository() {
        database = NewSongsDatabase.getInstance(App.getInstance());
        settings = new SingSettings();
        // reload reads both database and settings, so it has to run after they are assigned.
        reload();
    }

    /**
     * Keeps the merge off the callback's thread; applySing posts its result back to the main
     * thread itself.
     */
    private void applySingAsync(final Sing sing, final String lang, final BoolCallback callback) {
        AppExecutors.getInstance().getNetworkIO().execute(() -> applySing(sing, callback, lang));
    }

    /**
     * Asks AccPresenter to download the lyrics of each given accompaniment, with one presenter for
     * the whole batch.
     */
    private void cacheAccs(List<Acc> accs) {
        AccPresenter presenter = new AccPresenter();
        for (Acc acc: accs) {
            presenter.downloadLrc(acc);
        }
    }

    /**
     * Writes in a fixed order: deletes, then status 3 for updateIds, then status 2 for pausedIds,
     * then insertAll. Each step is skipped when its list is empty, so the DAO never gets an empty
     * id list.
     */
    private void commitChanges(
            final List<String> deleteIds,
            final List<String> pausedIds,
            final List<String> updateIds,
            final List<Acc> insertAccs) {
        if (deleteIds.size() > 0) {
            database.getAccompanyDao().deleteByIds(deleteIds);
        }
        if (updateIds.size() > 0) {
            database.getAccompanyDao().updateStatusByIds(updateIds, 3);
        }
        if (pausedIds.size() > 0) {
            database.getAccompanyDao().updateStatusByIds(pausedIds, 2);
        }
        if (insertAccs.size() > 0) {
            database.getAccompanyDao().insertAll(insertAccs);
        }
    }

    /**
     * For each id, deletes only the files directly inside its folder and then the folder itself;
     * nested folders are not walked.
     */
    private void deleteFiles(final List<String> deleteFiles) {
        for (String id: deleteFiles) {
            File file = new File(StoragePaths.getOrCreateDir(id));
            if (file.exists()) {
                for (File f: file.listFiles()) {
                    if (f.exists()) {
                        f.delete();
                    }
                }
                file.delete();
            }
        }
    }

    public static SingRepository getInstance() {
        return INSTANCE;
    }

    private void insertSong(MySong song) {
        database.getSongDao().insert(song);
    }

    private static void notifyFailure(BoolCallback callback) {
        if (callback != null) { callback.onFlag(false); }
    }

    /**
     * Reports false, the same value notifyFailure sends.
     */
    private static void notifyNoChanges(BoolCallback callback) {
        if (callback != null) { callback.onFlag(false); }
    }

    /**
     * Reports true first. If the settings ask for a full refresh of lang, it sets the version to
     * -1 and clears the flag before fetching, so the refetch asks from version -1 and does not
     * trigger itself again. The refetch passes null, so it targets the current home language,
     * which may differ from lang.
     */
    private void onApplied(BoolCallback callback, String lang) {
        if (callback != null) { callback.onFlag(true); }
        if (settings.isNeedRequestAllData(lang)) {
            settings.setVersion(lang, -1);
            settings.setNeedRequestAllData(lang, false);
            fetchSing(null, null);
        }
    }

    // Merges the server's accompaniment list and update entries into the local database.
    private void applySing(Sing sing, BoolCallback callback, String lang) {
        // A null response reports failure on the main thread and leaves the settings unchanged.
        if (sing == null) {
            AppExecutors.getInstance().getMainThread().execute(() -> notifyFailure(callback));
            return;
        }
        // Settings are saved before the emptiness check, so even a response with no entries
        // records its URLs and version.
        settings.setAudioBasUrl(lang, sing.getAccAudioUrl());
        settings.setAudioLrcUrl(lang, sing.getAccLrcUrl());
        settings.setVersion(lang, sing.getVersion());

        List<Acc> accompany = sing.getAccompany();
        List<SingUpdate> update = sing.getUpdate();
        HashSet<String> respAllIds = new HashSet<>();
        // LinkedHashMap keeps the server's order for the final insert loop; of two entries with
        // the same id, the later one replaces the earlier.
        HashMap<String, Acc> respAllMap = new LinkedHashMap<>();
        // With nothing to merge, the caller hears false once and onApplied runs without the callback.
        if ((accompany == null || accompany.size() == 0) && (update == null || update.size() == 0)) {
            AppExecutors.getInstance().getMainThread().execute(() -> {
                notifyNoChanges(callback);
                onApplied(null, lang);
            });
            return;
        }
        if (accompany != null && accompany.size() > 0) {
            for (int i = 0; i < accompany.size(); i++) {
                respAllMap.put(accompany.get(i).getId(), accompany.get(i));
                respAllIds.add(accompany.get(i).getId());
            }
        }
        if (update != null && update.size() > 0) {
            for (SingUpdate u : update) { respAllIds.add(u.getId()); }
        }
        // Only local rows of this language whose id appears among the server entries or update
        // commands take part in the merge.
        List<Acc> localAccs = new ArrayList<>();
        List<String> respIds = new ArrayList<>();
        respIds.addAll(respAllIds);
        for (Acc a : database.getAccompanyDao().getByLanguage(lang)) {
            if (respIds.contains(a.getId())) { localAccs.add(a); }
        }
        for (Acc acc : localAccs) {
            accById.put(acc.getId(), acc);
        }

        List<String> deleteOldIds = new ArrayList<>();
        List<Acc> insertAccs = new ArrayList<>();
        List<String> updateIds = new ArrayList<>();
        List<String> pausedIds = new ArrayList<>();
        List<Acc> cacheAccs = new ArrayList<>();
        List<String> deleteFiles = new ArrayList<>();
        // Commands run in server order and change the cached Acc objects in place, so a later
        // command for the same id sees the effect of an earlier one.
        if (update != null && update.size() > 0) {
            Acc acc;
            for (SingUpdate u: update) {
                acc = accById.get(u.getId());
                switch (u.getUpdateType()) {
                    // Type 1: a local status 3 row becomes status 2 and takes only the order
                    // number and lastModified. Any other local row takes the full server metadata
                    // and status 0. An id unknown locally is inserted from the server entry with
                    // status 0. Each case removes the id from respAllMap, so the tail loop does
                    // not add it again.
                    case 1:
                        if (acc != null) {
                            if (acc.getStatus() == 3) {
                                Acc a = respAllMap.get(u.getId());
                                if (a != null) {
                                    acc.setStatus(2);
                                    acc.setOrderNumber(a.getOrderNumber());
                                    acc.setLastModified(a.getLastModified());
                                    insertAccs.add(acc);
                                    updateIds.remove(acc.getId());
                                    respAllMap.remove(u.getId());
                                }
                            } else {
                                Acc a = respAllMap.get(u.getId());
                                if (a != null) {
                                    acc.setOrderNumber(a.getOrderNumber());
                                    acc.setTitle(a.getTitle());
                                    acc.setLastModified(a.getLastModified());
                                    acc.setDuration(a.getDuration());
                                    acc.setSize(a.getSize());
                                    acc.setSizeZip(a.getSizeZip());
                                    acc.setAlbum(a.getAlbum());
                                    acc.setStatus(0);
                                    insertAccs.add(acc);
                                    respAllMap.remove(u.getId());
                                }
                            }
                        } else {
                            Acc a = respAllMap.get(u.getId());
                            if (a != null) {
                                a.setStatus(0);
                                insertAccs.add(a);
                                respAllMap.remove(u.getId());
                            }
                        }
                        break;
                    // Type 2 queues a lyric download only for a status 1 row that this run has not
                    // already paused.
                    case 2:
                        if (acc != null && acc.getStatus() == 1 && !pausedIds.contains(acc.getId())) {
                            cacheAccs.add(acc);
                        }
                        break;
                    // Type 3 sets any nonzero status to 2, records the id for the status 2 write
                    // and drops any download queued for it; status 0 rows are left as they are.
                    case 3:
                        if (acc != null) {
                            if (acc.getStatus() != 0) {
                                acc.setStatus(2);
                                pausedIds.add(acc.getId());
                                cacheAccs.remove(acc);
                            }
                        }
                        break;
                    // Type 4 deletes a status 0 row outright and sets a status 1 or 2 row to 3; it
                    // ignores other statuses and deletes no files.
                    case 4:
                        if (acc != null) {
                            if (acc.getStatus() == 0) {
                                accById.remove(acc.getId());
                                deleteOldIds.add(acc.getId());
                                updateIds.remove(u.getId());
                                pausedIds.remove(u.getId());
                            } else if (acc.getStatus() == 1 || acc.getStatus() == 2) {
                                acc.setStatus(3);
                                updateIds.add(acc.getId());
                                pausedIds.remove(u.getId());
                            }
                        }
                        break;
                    // Type 5 removes the row and its folder whether or not a local row exists.
                    // Update types other than 1 to 5 match no case and are ignored.
                    case 5:
                        accById.remove(u.getId());
                        deleteOldIds.add(u.getId());
                        updateIds.remove(u.getId());
                        pausedIds.remove(u.getId());
                        deleteFiles.add(u.getId());
                        break;
                }
            }
        }
        // Server entries no command consumed: new ids are inserted as sent. A local status 3 row
        // becomes status 2 with the server's order and lastModified. Otherwise the server object
        // is stored with the local status kept; e.g. a local status 1 row with a new title is
        // written with the new title and status 1.
        if (respAllMap.keySet().size() > 0) {
            for (String key: respAllMap.keySet()) {
                Acc acc = accById.get(key);
                if (acc == null) {
                    insertAccs.add(respAllMap.get(key));
                } else {
                    Acc a = respAllMap.get(key);
                    if (a != null) {
                        if (acc.getStatus() == 3) {
                            acc.setLastModified(a.getLastModified());
                            acc.setOrderNumber(a.getOrderNumber());
                            acc.setStatus(2);
                            insertAccs.add(acc);
                        } else {
                            a.setStatus(acc.getStatus());
                            insertAccs.add(respAllMap.get(key));
                        }
                    }
                }
            }
        }
        // Files are deleted and downloads are requested before the database writes, and only then
        // is the caller told of success.
        deleteFiles(deleteFiles);
        cacheAccs(cacheAccs);
        commitChanges(deleteOldIds, pausedIds, updateIds, insertAccs);
        AppExecutors.getInstance().getMainThread().execute(() -> onApplied(callback, lang));
    }

    private void updateStatusNow(List<String> ids, int status) {
        database.getAccompanyDao().updateStatusByIds(ids, status);
    }

    /**
     * Runs the status write on the disk executor without reporting completion.
     */
    public void updateStatusAsync(List<String> ids, int status) {
        AppExecutors.getInstance().getDiskIO().execute(() -> updateStatusNow(ids, status));
    }

    /**
     * Fetches one accompaniment and, if it has an id, stores it with status 1; errors are ignored.
     */
    public void requestAcc(String id) {
        ApiClient.getInstance().getAccompanyById(id, new ModelCallback<Acc>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess(Acc acc) {
                if (acc != null && acc.getId() != null) {
                    acc.setStatus(1);
                    database.getAccompanyDao().insert(acc);
                }
            }
        });
    }

    /**
     * A synchronous DAO read on the caller's thread.
     */
    public Acc getAccById(String id) {
        return database.getAccompanyDao().getById(id);
    }

    /**
     * Replaces all three LiveData fields with queries for the current home language; anything
     * observing the old objects must fetch them again through the getters.
     */
    public void reload() {
        String lang = LocaleUtil.toLanguageCode(settings.getHomeCurrentLang());
        localAccs = database.getAccompanyDao().getRecentByLanguage(lang);

        accsTypeA = database.getAccompanyDao().getByLanguageAndAlbum("shxg", lang);
        accsTypeB = database.getAccompanyDao().getByLanguageAndAlbum("jlsg", lang);
    }

    public void sync(BoolCallback callback) {
        fetchSing(null, callback);
    }

    public void fetchSing(final String lang, final BoolCallback callback) {
        // A null or empty lang falls back to the home language.
        final String language = TextUtils.isEmpty(lang) ? LocaleUtil.toLanguageCode(settings.getHomeCurrentLang()) : lang;
        if (loading) {
            return;
        }
        loading = true;
        // Sends the version stored for that language, which applySing later overwrites with the
        // response's version.
        ApiClient.getInstance().getAccompany(language, settings.getVersion(language), new ModelCallback<Sing>() {
            @Override
            public void onError(int code, String error) {
                loading = false;
                if (error != null) {
                    new StringBuilder().append("code: ").append(code).append("msg: ").append(error);
                }
                // On error the callback gets false directly, with no main-thread post.
                if (callback != null) { callback.onFlag(false); }
            }

            @Override
            public void onSuccess(Sing sing) {
                loading = false;
                // loading is cleared before the merge starts, so a new fetch can begin while
                // applySing is still running.
                applySingAsync(sing, language, callback);
            }
        });
    }

    public LiveData<List<Acc>> getAccsTypeB() {
        return accsTypeB;
    }

    public LiveData<List<Acc>> getLocalAccs() {
        return localAccs;
    }

    public LiveData<List<Acc>> getAccsTypeA() {
        return accsTypeA;
    }

    public SingSettings getSettings() {
        return settings;
    }

    /**
     * Inserts the song on the disk executor, off the caller's thread.
     */
    public void insertSongAsync(MySong song) {
        AppExecutors.getInstance().getDiskIO().execute(() -> insertSong(song));
    }
}
