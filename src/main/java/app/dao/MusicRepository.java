/*
 * Local store and server sync of the music library, kept as one shared instance over the Room DAOs
 * of MusicRoomDatabase and the per-language settings of MusicDataConfig. fetchLangTracks sends the
 * stored versions to the server and writes back the new versions and URLs. It then syncs banners,
 * album sections, hymn tracks and languages, with most writes queued on the AppExecutors disk
 * executor. Track sync ends in applyTrackMarks, which applies delete, renew and lyric marks to
 * rows, files, caches and the player's copies, then posts DataRefreshEvent. Alongside this the
 * class holds in-memory home page lists for the language fixed at construction, and manages
 * collections, playlists, the play queue and recent plays, splitting long id lists into chunks
 * through BatchUtils. Methods that do not go through the disk executor run their queries on the
 * caller's thread.
 */
package app.dao;

import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import event.DataRefreshEvent;
import event.MusicLoadedEvent;
import image.ImageLoader2;

import api.ApiClient;
import api.ModelCallback;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.MatchTrackModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.MusicLibraryModel;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.dao.extra.ExtraDao;
import app.media.LyricLoader;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MatchEntity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.RecentPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongBitrate;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalTrackDao;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.RecentTrackRepository;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeleteIntId;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeletePlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.NeedDeleteStringId;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadCollectionTrack;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.UploadPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.AlbumImage;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.trackUpdate;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.update;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicRoom.MusicRoomDatabase;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.MusicPlayerService;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AudioCache;
import org.ElvaNor.NewSongsOfTheKingdom.utils.BatchUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

public class MusicRepository {
    /**
     * Created lazily by getInstance; the null check and the assignment are not synchronized.
     */
    private static MusicRepository instance;
    private List<Banner> banners;
    private List<Track> newSongs;
    private List<Album> hymnAlbums;
    private List<Album> styleAlbums;
    private List<Album> newAlbums;
    /**
     * Read once in the constructor. Every lookup based on languageCode keeps using it, even when
     * fetchLangTracks syncs another language.
     */
    private String languageCode;
    private TrackDao trackDao;
    private BannerDao  bannerDao;
    private AlbumDao albumDao;
    private LocalTrackDao localMusicDao;
    private PlaylistDao playlistDao;
    private PlaylistTrackDao playlistTrackDao;
    private CollectionSyncDao collectionSyncDao;
    private RecentTrackRepository recentDao;
    private AlbumImageDao albumImageDao;
    private LangDao langDao;
    private LiveData<List<Banner>> bannersLiveData;
    private LiveData<List<Lang>> langsLiveData;
    /**
     * Starts from the config's stored hymn list version. loadCachedDataNow overwrites it once the
     * cached hymn albums are read, and syncAlbumSection sets it to true when a section arrives
     * with albums.
     */
    private boolean loaded = false;
    /**
     * Cached by getDefaultPlaylist for the life of the instance.
     */
    private SongPlaylist defaultPlaylist;

    /**
     * Hymn section titles of the latest response, keyed by id plus language with no separator, so
     * "shxg" and "en" give "shxgen". syncAlbumSection fills it and resolveSongType reads it; each
     * successful response clears it first.
     */
    private HashMap<String, String> hymnTitles = new HashMap<>();

    /**
     * Every DAO comes from the one database before observeLangs and init use them. init queues
     * loadCachedDataNow, so the in-memory lists stay null until that task has run on the disk
     * executor.
     */
    private MusicRepository() {
        MusicRoomDatabase db = MusicRoomDatabase.getDatabase(App.getAppContext());
        languageCode = LocaleUtil.getCurrentLanguageCode();
        bannerDao = db.bannerDao();
        langDao = db.langDao();
        albumDao = db.albumDao();
        trackDao = db.trackDao();
        localMusicDao = db.localTrackDao();
        playlistDao = db.playlistDao();
        playlistTrackDao = db.playlistTrackDao();
        albumImageDao = db.albumImageDao();
        collectionSyncDao = db.collectionSyncDao();
        recentDao = db.recentTrackRepository();
        bannersLiveData = bannerDao.getBannersLive(languageCode);
        langsLiveData = observeLangs();
        // An interim value: true when a hymn list version above 0 is stored for this language,
        // until loadCachedDataNow replaces it.
        loaded = getConfig().getHymnListVersion(languageCode) > 0;
        init();

    }



    /**
     * Lazily creates the shared instance on first use.
     */
    public static MusicRepository getInstance() {
        if (instance == null) {
            instance = new MusicRepository();
        }
        return instance;
    }

    LiveData<List<Banner>> observeBanners() {
        return bannersLiveData;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Picks the LiveData query for an album page. Type "hymn" with source "shxg" gives the type 1
     * tracks and any other source gives type 2; "hymnAlbum" and "hymnStyle" filter by the source
     * name. All queries stay within languageCode.
     */
    LiveData<List<Track>> observeTracksForType(String source, String type) {
        switch (type) {
            case "newSongs":
                return observeTracksByLanguage();
            case "hymn":
                return source.equals("shxg") ? trackDao.observeTracksByIdAndKey(1, languageCode)
                        :  trackDao.observeTracksByIdAndKey(2, languageCode);
            case "hymnAlbum":
                return trackDao.observeTracksByPair(source, languageCode);
            case "hymnStyle":
                return trackDao.observeTracksByArtist(source, languageCode);
            default:
                // Unknown types get an anonymous LiveData on which nothing here ever sets a value,
                // so its observers are never called.
                return new LiveData<List<Track>>() {
                };
        }
    }

    /**
     * Synchronous counterpart of observeTracksForType for the same types. "newSongs" returns the
     * cached list, which is null until loadCachedDataNow has run; unknown types give a new empty
     * list.
     */
    public List<Track> getTracksByAlbum(String source, String type) {
        switch (type) {
            case "newSongs":
                return getNewSongs();
            case "hymn":
                return source.equals("shxg") ? trackDao.getTracksByIdAndKey(1, languageCode)
                        :  trackDao.getTracksByIdAndKey(2, languageCode);
            case "hymnAlbum":
                return trackDao.getTracksByPair(source, languageCode);
            case "hymnStyle":
                return trackDao.getTracksByArtistAndAlbum(source, languageCode);
            default:
                return new ArrayList<>();
        }
    }

    public LiveData<Integer> getLocalCount() {
        return localMusicDao.getCount();
    }

    LiveData<Album> observeAlbumByName(String albumName) {
        return albumDao.observeOneByName(albumName);
    }

    LiveData<List<Album>> observeAlbumsByKeyword(String key) {
        return albumDao.observeByKeyword(key);
    }

    /**
     * Path of the downloaded file behind a library row. A track with matchId 0 is looked up with
     * its own id as music id; any other track is looked up by its path. Gives "" for a null track
     * and null when no local record is found.
     */
    public String getLocalTrackPath(Track track) {
        if (track == null) return "";
        String path;
        //本地资源
        if (track.getMatchId() == 0) {
            path = localPathOf(localMusicDao.getTrackByMusicId(track.getId()));
        } else path = localPathOf(localMusicDao.getTrackByPath(track.getPath()));
        return path;
    }

    LiveData<List<Album>> observeAlbumsByArtist(String artist) {
        return albumDao.observeByArtist(artist);
    }

    LiveData<List<Album>> observeAlbumsByTitle(String title) {
        return albumDao.observeByTitle(title);
    }

    /**
     * The search helpers wrap the text in percent signs, the SQL LIKE wildcard, so the DAO
     * receives a match-anywhere pattern: "love" becomes "%love%".
     */
    public LiveData<List<Track>> searchPlaylistTracks(String filter, String value) {
        return trackDao.observeTracksFiltered("%" + filter + "%", value);
    }

    LiveData<List<Track>> observeTracksByLanguage() {
         return trackDao.observeTracksByLanguage(languageCode);
    }

    LiveData<List<Track>> observeTracksByFolder(String path) {
        return trackDao.observeTracksByFolder(path);
    }

    LiveData<List<Track>> observeTracksByKey(String key) {
        return trackDao.observeTracksByTitle(key);
    }

    public LiveData<List<Track>> getTracksFromIds(List<Integer> ids) {
        return trackDao.getLiveTracksByIds(ids);
    }

    /**
     * Cover rows are stored under the name plus "fx", so album "shxg" is looked up as "shxgfx".
     */
    public String getAlbumCoverPath(String name) {
        return albumImageDao.getPicNameById(name + "fx");
    }

    public LiveData<List<Track>> searchLocalTracks(String title) {
        return trackDao.observeTracksByTitle("%" + title + "%");
    }

    public List<Track> getTracksByKeyword(String key) {
        return trackDao.getTracksByKeyword(key);
    }

    public List<Track> getTracksByName(String key) {
        return trackDao.getTracksByName(key);
    }

    public Track findTrackById(int position) {
        return trackDao.getTrackAt(position);
    }

    LiveData<List<Track>> observeTracksByType(String languageCode, int type) {
        return trackDao.observeTracksByIdAndKey(type, languageCode);
    }

    LiveData<List<Track>> observeTracksByLanguageCode(String languageCode) {
        return trackDao.observeTracksByLanguage(languageCode);
    }

    /**
     * Uses the app language read at call time, which can differ from the languageCode captured at
     * construction.
     */
    public LiveData<List<Track>> searchTracks(String key) {
        return trackDao.observeTracksByAlbum("%" + key + "%", LocaleUtil.getCurrentLanguageCode());
    }

    public LiveData<List<Track>> searchLimitedTracks(String key, String artist, List<Integer> countIds) {
        return trackDao.observeTracksByAlbum("%" + key + "%", artist);
    }

    LiveData<Track> observeTrackById(int id) {
        return trackDao.observeTrackById(id);
    }

    public int getLocalSongCount() {
        return trackDao.getTrackTotal();
    }

    /**
     * "localAlbum" groups by album. Any other group type goes through observeTracksByGroup, while
     * the synchronous getTracksByCategory uses the artist query for it.
     */
    LiveData<List<Track>> getTracksByKeys(String key, String groupType) {
        return groupType.equals("localAlbum") ? trackDao.getLiveTracksByAlbum(key) : trackDao.observeTracksByGroup(key);
    }

    public List<Track> getTracksByCategory(String key, String groupType) {
        return groupType.equals("localAlbum") ? trackDao.getTracksByAlbum(key) : trackDao.getTracksByArtist(key);
    }

    /**
     * Counts the collection rows matching the track by its own id or by its local id, which is
     * matchId when above 0 and id otherwise. A null track gives 0. For id 12 with matchId 340, the
     * DAO is asked about 12 and 340.
     */
    public int getCollectState(Track track) {
        if (track == null) {
            return 0;
        }
        int localId = track.getMatchId() > 0 ? track.getMatchId() : track.getId();
        return collectionSyncDao.countCollectionsOfEither(track.getId(), localId);
    }

    private int getLocalMatchId(int trackId) {
        return localMusicDao.getMatchIdByMusicId(trackId);
    }

    /**
     * The same count for a bare id. The local id here is the match id of the local record whose
     * music id is trackId.
     */
    public int getCollectState(int trackId) {
        int localId = MusicRepository.getInstance().getLocalMatchId(trackId);
        return collectionSyncDao.countCollectionsOfEither(trackId, localId);
    }

    /**
     * Resolves the library id as getCollectState does. The DAO lookup runs only when the path is
     * null or empty.
     */
    public Boolean isAvailable(Track track) {
        int localId = track.getId();
        if (track.getMatchId() > 0) {
            localId = track.getMatchId();
        }
        // A track with a non-empty path counts as available, as does a hymn of the library.
        return (track.getPath() != null && !track.getPath().isEmpty())
                || trackDao.getTrackById(localId) != null;
    }

    /**
     * True when a local record exists under the resolved id, either as music id or as match id
     * (see findDownloaded).
     */
    public Boolean hasLocalFile(Track track) {
        int localId = track.getId();
        if (track.getMatchId() > 0) {
            localId = track.getMatchId();
        }
        return findDownloaded(localId) != null;
    }


    /**
     * Queued on the disk executor, because addRecentTrack inserts a row and then trims the recent
     * list.
     */
    public void increasePlayCount(int trackId) {
        AppExecutors.getInstance().getDiskIO().execute(() -> addRecentTrack(trackId));
    }

    /**
     * Each chunk from BatchUtils.forEachChunk is removed in its own disk task. A null list does
     * nothing.
     */
    public void updateRecent(List<Integer> trackIds) {
        if (trackIds == null) {
            return;
        }
        BatchUtils.forEachChunk(trackIds.size(), (start, end) -> removeRecentChunkAsync(trackIds, start, end));
    }

    public LiveData<Integer> getRecentCount() {
        return recentDao.getCount();
    }

    public RecentTrackRepository getRecentDao() {
        return recentDao;
    }

    public LiveData<List<Track>> getLocalSongs() {
        return trackDao.observeAllTracks();
    }

    public LiveData<List<Track>> getRecentSongs() {
        return recentDao.observeRecentTracks();
    }

    public LiveData<List<Track>> getCollectionSongs() {
        return collectionSyncDao.observeCollectionTracks();
    }

    public LiveData<Integer> getCollectionCount() {
        return collectionSyncDao.observeCollectionCount();
    }

    public List<Album> getNewAlbums() {
        return newAlbums;
    }

    /**
     * These update setters replace only the in-memory lists and write nothing to the database;
     * loadCachedDataNow overwrites them if it runs later.
     */
    public void updateNewAlbums(List<Album> newAlbums) {
        this.newAlbums = newAlbums;
    }

    public List<Track> getNewSongs() {
        return newSongs;
    }

    public List<Track> getQueueTracks() {
        return trackDao.getTracksWithoutPath();
    }

    public List<Track> getLocalTracks() {
        return trackDao.getTracksSnapshot();
    }

    public void updateNewSongs(List<Track> newSongs) {
        this.newSongs = newSongs;
    }

    public List<Album> getHymnAlbums() {
        return hymnAlbums;
    }

    public void updateHymnAlbums(List<Album> hymnAlbums) {
        this.hymnAlbums = hymnAlbums;
    }

    public List<Album> getStyleAlbums() {
        return styleAlbums;
    }

    public void updateStyleAlbums(List<Album> styleAlbums) {
        this.styleAlbums = styleAlbums;
    }

    public void updateBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * Albums are stored under id plus "_" plus language, so id "jlsg" with languageCode "en" reads
     * row "jlsg_en".
     */
    public Album findAlbumByName(String id) {
        String rowId = id + "_" + languageCode;
        return albumDao.findOneByName(rowId);
    }

    /**
     * The constructor sets the field, so the database lookup here runs only if it is null.
     */
    public TrackDao  getTrackDao() {
        if (trackDao == null) {
            trackDao = MusicRoomDatabase.getDatabase(App.getAppContext()).trackDao();
        }
        return trackDao;
    }

    public LocalTrackDao getLocalMusicDao() {
        if (localMusicDao == null) {
            localMusicDao = MusicRoomDatabase.getDatabase(App.getAppContext()).localTrackDao();
        }
        return localMusicDao;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Fetches for languageCode, the language fixed at construction.
     */
    public void loadMusicLibrary() {
        fetchLangTracks(languageCode);
    }

    /**
     * The request carries the stored banner, hymns, hymn list and language versions of the given
     * language, plus the language and "pad" or "phone". The callback stores the versions it gets
     * back, so the next request sends those.
     */
    public void fetchLangTracks(String language) {
        ApiClient.getInstance().getMusicLibrary(new ModelCallback<MusicLibraryModel>() {
            @Override
            public void onSuccess(MusicLibraryModel model) {
                boolean success;
                // Cleared first so that resolveSongType sees only titles from this response;
                // syncAlbumSection refills it below.
                hymnTitles.clear();
                String baseUrl = model.getBaseUrl();
                // Read before the setters below overwrite it, so version holds the hymns version
                // stored before this response.
                int version = getConfig().getHymnsV2Version(language);
                // An empty base URL counts as a failed load: nothing is stored or synced,
                // DataRefreshEvent is posted and MusicLoadedEvent reports false.
                if (!TextUtils.isEmpty(baseUrl)) {
                    getConfig().setBaseUrl(baseUrl);
                    App.setLanguage(baseUrl);
                    getConfig().setHymnsV2Version(model.getHymnsVersion(), language);
                    getConfig().setBannerVersion(model.getBannerVersion(), language);
                    getConfig().setHymnListVersion(model.getHymnListVersion(), language);
                    getConfig().setLangVersion(model.getLangVersion(), language);
                    getConfig().setLangImage(model.getLangImage(), language);
                    getConfig().setSongImage(model.getSongImage(), language);
                    // The six hymn URLs are written only when the response has a hymn list;
                    // otherwise the values from an earlier load stay.
                    if (model.getHymnList() != null) {
                        getConfig().setShxgLyricsUrl(model.getHymnList().getShxglyricsUrl(), language);
                        getConfig().setJlsgLyricsUrl(model.getHymnList().getJlsglyricsUrl(), language);
                        getConfig().setShxgHighUrl(model.getHymnList().getShxgHighUrl(), language);
                        getConfig().setShxgLowUrl(model.getHymnList().getShxgLowUrl(), language);
                        getConfig().setJlsgHighUrl(model.getHymnList().getJlsgHighUrl(), language);
                        getConfig().setJlsgLowUrl(model.getHymnList().getJlsgLowUrl(), language);
                    }
                    // The order matters: syncHymnLists fills hymnTitles, which syncHymnList reads
                    // through resolveSongType, and both read the URLs stored just above. Most
                    // database writes are only queued on the disk executor, so MusicLoadedEvent
                    // can be posted before they finish.
                    syncBanners(model, language);
                    syncHymnLists(model, language);
                    syncHymnList(model, language);
                    syncLangs(model, language);
                    success = true;
                } else {
                    EventBus.getDefault().post(new DataRefreshEvent());
                    success = false;
                }
                EventBus.getDefault().post(new MusicLoadedEvent(success));
                // Matching is queued only after the URLs above are stored, because
                // matchUnmatchedTracks returns early without a lyrics URL.
                if (version == -1) {
                    matchLocalTracks();
                }
            }

            @Override
            public void onError(int code, String msg) {
                EventBus.getDefault().post(new MusicLoadedEvent(false));
                EventBus.getDefault().post(new DataRefreshEvent());
            }
        },
                getConfig().getBannerVersion(language), getConfig().getHymnsV2Version(language),
                getConfig().getHymnListVersion(language), getConfig().getLangVersion(language),
                language, getDeviceType());
    }

    /**
     * Fetches the library again; its sync ends in the DataRefreshEvent that a pushed hymn waits for.
     */
    public void refreshMusicLibrary() {
        loadMusicLibrary();
    }

    /**
     * Sends the unmatched local records to the server in pages of 30 and rewrites the matched ones
     * as library hymns. Does nothing without network, or without an shxg lyrics URL for
     * languageCode, which fetchLangTracks stores.
     */
    private void matchUnmatchedTracks() {
        if (!NetworkUtils2.isNetworkAvailable()
                || TextUtils.isEmpty(getConfig().getShxgLyricsUrl(languageCode))) {
            return;
        }
        // entities and localIds come from separate queries and are paired by position; each page
        // takes the same range from both.
        List<MatchEntity> entities = localMusicDao.getUnmatchedEntities();
        List<Integer> localIds = localMusicDao.getUnmatchedIds();
        int total = entities.size();
        if (total == 0) {
            return;
        } else {
            int pageSize = 30;
            // 45 entities give 45 / 30 + 1 = 2 pages, [0,30) and [30,45). 60 entities give 3
            // pages, the last being the empty range [60,60), which still serializes to a JSON
            // array.
            int pageNumber = total / pageSize + 1;
            Gson gson = new Gson();
            for (int i = 0; i < pageNumber; i++) {
                List<MatchEntity> pageEntities = entities.subList(i * pageSize, Math.min((i + 1) * pageSize, total));
                List<Integer> pageLocalIds = localIds.subList(i * pageSize, Math.min((i + 1) * pageSize, total));

                JsonElement jsonElement = gson.toJsonTree(pageEntities, new TypeToken<List<MatchEntity>>() {}.getType());
                if (!jsonElement.isJsonArray()) {
                    continue;
                }
                JsonElement jsonArray = jsonElement.getAsJsonArray();
                // getMatchList sends the page as a JSON array string. The response handling below
                // runs in the callback, apart from this loop.
                ApiClient.getInstance().getMatchList(new ModelCallback<MatchTrackModel>() {
                    @Override
                    public void onSuccess(MatchTrackModel model) {
                        // Works on a copy of the match list and skips tracks whose language has no
                        // hymn title in LocaleUtil.
                        for (Track track : new ArrayList<>(model.getMatchList())) {
                            if (LocaleUtil.getHymnTitle(track.getLan()) != null) {
                                String lan = track.getLan();
                                // For the first match in a language with no stored URLs, all six
                                // URLs are derived from those of languageCode by replaceLanguage;
                                // with lan "de", a "/en" segment becomes "/de".
                                if (TextUtils.isEmpty(getConfig().getShxgLyricsUrl(track.getLan()))) {
                                    getConfig().setShxgLyricsUrl(replaceLanguage(getConfig().getShxgLyricsUrl(languageCode), lan), lan);
                                    getConfig().setJlsgLyricsUrl(replaceLanguage(getConfig().getJlsgLyricsUrl(languageCode), lan), lan);
                                    getConfig().setShxgHighUrl(replaceLanguage(getConfig().getShxgHighUrl(languageCode), lan), lan);
                                    getConfig().setJlsgHighUrl(replaceLanguage(getConfig().getJlsgHighUrl(languageCode), lan), lan);
                                    getConfig().setShxgLowUrl(replaceLanguage(getConfig().getShxgLowUrl(languageCode), lan), lan);
                                    getConfig().setJlsgLowUrl(replaceLanguage(getConfig().getJlsgLowUrl(languageCode), lan), lan);
                                }
                                // Marks the local records as matched to this server id, then
                                // collects their music ids so that the library rows of those files
                                // take the server's data.
                                localMusicDao.updateMatchByTitleAndSize(track.getId(), track.getTitle(), track.getSizeHigh(), track.getSizeLow());
                                List<Integer> trackIds = localMusicDao.getMusicIdsByMatchId(track.getId());
                                track.setMatchId(track.getId());
                                // An hymnId containing "shxg" makes a type 1 track with the shxg
                                // title and URLs; any other becomes type 2 with the jlsg ones, as
                                // in syncHymnList.
                                if (track.getHymnId().contains("shxg")) {
                                    track.setType(1);
                                    track.setSongType(LocaleUtil.getHymnTitle(lan));
                                    track.setHighDownloadUrl(getConfig().getShxgHighUrl(lan) + track.getName());
                                    track.setLowDownloadUrl(getConfig().getShxgLowUrl(lan) + track.getName());
                                } else {
                                    track.setType(2);
                                    track.setSongType(LocaleUtil.getChurchHymnTitle(lan));
                                    track.setHighDownloadUrl(getConfig().getJlsgHighUrl(lan) + track.getName());
                                    track.setLowDownloadUrl(getConfig().getJlsgLowUrl(lan) + track.getName());
                                }
                                trackDao.updateTracksFromSync(trackIds, track.getMatchId(),
                                        track.getName(), track.getHymnId(),
                                        track.getType(), track.getSongType(),
                                        track.getHighDownloadUrl(), track.getLowDownloadUrl(),
                                        track.getSizeHigh(), track.getSizeLow(),
                                        track.getShare(), track.getVideoId(),
                                        track.getAccompanyId(), track.getLan());
                                // The bitrate and path of the local record with this match id are
                                // copied onto the track before saveTrack, so the saved row points
                                // at the downloaded file; a null result here would throw.
                                SongBitrate songBitrate = localMusicDao.getBitrateByMatchId(track.getId());
                                track.setBitrate(songBitrate.getBitrate());
                                track.setPath(songBitrate.getPath());
                                trackDao.saveTrack(track);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        new StringBuilder().append("code:").append(code);
                    }
                }, jsonArray.toString());
                // Runs right after getMatchList is called and not in its callback, so the page's
                // local ids are marked matched whatever the response turns out to be.
                localMusicDao.markTracksMatched(pageLocalIds);
            }
        }
    }

    /**
     * The device kind sent with the library request; syncBanners makes the same tablet check to
     * pick banner images.
     */
    private String getDeviceType() {
        return App.getInstance().isTablet() ? "pad" : "phone";
    }

    /**
     * Only a non-empty banner list replaces the stored banners. The page's rows are deleted at
     * once on the calling thread, and the new ones are inserted later on the disk executor. Each
     * image URL is the song image base, then "md/" on tablets or "hd/" on phones, then the picture
     * name.
     */
    private void syncBanners(MusicLibraryModel model, String language) {
        List<Banner> banners = model.getBanner();
        if (banners != null && banners.size() > 0) {
            bannerDao.deleteBannersByPage(language);
            for (Banner banner : banners) {
                banner.setImageUrl(getConfig().getSongImage(language) + (App.getInstance().isTablet() ? "md/" : "hd/")
                        + banner.getPicName());
            }
            saveBannersAsync(banners);
        }
    }

    /**
     * Runs on the disk executor. After the insert, deleteBannersByType clears by languageCode, the
     * construction-time language, not the language just synced.
     */
    private void saveBanners(List<Banner> banners) {
        bannerDao.insertBanners(banners);
        deleteBannersByType();
    }

    void saveBannersAsync(List<Banner> banners) {
        AppExecutors.getInstance().getDiskIO().execute(() -> saveBanners(banners));
    }

    /**
     * Called from the constructor. It only queues the cache load, so getBanners, getNewSongs and
     * the album getters return null until that load has run.
     */
    public void init() {
        AppExecutors.getInstance().getDiskIO().execute(() -> loadCachedDataNow());
    }

    private void loadCachedDataNow() {
        banners = bannerDao.getBanners(languageCode);
        newSongs = trackDao.getTracksByKeyword(languageCode);
        hymnAlbums = albumDao.findAllByName(languageCode);
        styleAlbums = albumDao.findByArtist(languageCode);
        newAlbums = albumDao.findByTitle(languageCode);
        // Overwrites the constructor's value: an empty album cache makes loaded false even when a
        // version was stored.
        loaded = hymnAlbums.size() > 0;
    }

    /**
     * Runs on the disk executor for one album section. When the language already has albums, the
     * list goes through insertAll. Otherwise each album is inserted alone, and an id below 1 from
     * insert leads insertDetails to write its fields instead.
     */
    private void syncAlbums(List<Album> albumList, String language, List<update> updateList) {
        if (albumList.size() > 0) {
            if (albumDao.countByName(language) > 0) {
                albumDao.insertAll(albumList);
            } else {
                for (Album album : albumList) {
                    long id = albumDao.insert(album);
                    if (id < 1L) {
                        albumDao.insertDetails(album.getRowId(), album.getId(),
                                album.getTitle(), album.getImageUrl(),
                                album.getCategory(), album.getOrderNumber(),
                                album.getLan());
                    }
                }
            }
        }
        //获取服务端的更新
        if (updateList != null && updateList.size() > 0) {
            // Server updates address the row id + "_" + lan. Type 1 calls updateCounts(rowId, 1,
            // 0), type 3 calls updateCounts(rowId, 0, 1), and other types are ignored.
            for (update item : updateList) {
                String rowId = item.getId() + "_" + item.getLan();
                if (item.getUpdateType() == 1) {
                    albumDao.updateCounts(rowId, 1, 0);
                } else if (item.getUpdateType() == 3) {
                    albumDao.updateCounts(rowId, 0, 1);
                }
            }
        }
        //获取本地的删除
        List<Album> albumList2 = albumDao.findAll();
        // Every album that findAll returns is deleted together with its image rows and their
        // cached images. The cache key is the base URL plus the stored picture name.
        if (albumList2 != null && albumList2.size() > 0) {
            for (Album album : albumList2) {
                albumDao.delete(album);

                List<AlbumImage> imageList = albumImageDao.getByParentIdAndLan(album.getId(), album.getLan());
                //删除缓存图片
                if (albumList2.size() > 0) {
                    for (AlbumImage image : imageList) {
                        ImageLoader2.deleteCachedImage(getConfig().getBaseUrl() + image.getPicName());
                    }
                }
                albumImageDao.deleteByParentIdAndLan(album.getId(), album.getLan());
            }
        }

    }

    /**
     * The argument order differs from syncAlbums: the update list comes second here and third
     * there.
     */
    private void syncAlbumsAsync(List<Album> albumList, List<update> updateList, String language) {
        AppExecutors.getInstance().getDiskIO().execute(() -> syncAlbums(albumList, language, updateList));
    }

    /**
     * Prepares the hymn tracks of one response. Each keeps matchId equal to its id; shxg tracks
     * get type 1 and jlsg tracks type 2, a song type title from resolveSongType, and high and low
     * URLs made of base plus file name. The prepared list and the track updates go to syncTracks
     * on the disk executor.
     */
    private void syncHymnList(MusicLibraryModel model, String language) {
        if (model.getHymnList() != null) {
            List<Track> shxgTracks = model.getHymnList().getShxg();
            List<Track> jlsgTracks = model.getHymnList().getJlsg();
            List<trackUpdate> updateList = model.getHymnList().getUpdate();
            List<Track> tracks = new ArrayList<>();
            String shxgHigh = getConfig().getShxgHighUrl(language);
            String shxgLow = getConfig().getShxgLowUrl(language);
            String jlsgHigh = getConfig().getJlsgHighUrl(language);
            String jlsgLow = getConfig().getJlsgLowUrl(language);
            if (shxgTracks != null && shxgTracks.size() > 0) {
                String type = resolveSongType("shxg", language);
                for (Track track : shxgTracks) {
                        track.setMatchId(track.getId());
                        track.setType(1);
                        track.setSongType(type);
                        track.setHighDownloadUrl(shxgHigh + track.getName());
                        track.setLowDownloadUrl(shxgLow + track.getName());
                    }
                tracks.addAll(shxgTracks);
            }
            if (jlsgTracks != null && jlsgTracks.size() > 0) {
                String type = resolveSongType("jlsg", language);
                for (Track track : jlsgTracks) {
                        track.setMatchId(track.getId());
                        track.setType(2);
                        track.setSongType(type);
                        track.setHighDownloadUrl(jlsgHigh + track.getName());
                        track.setLowDownloadUrl(jlsgLow + track.getName());
                }
                tracks.addAll(jlsgTracks);
            }
            syncTracksAsync(tracks, updateList, language);
        } else {
            // Without a hymn list syncTracks never runs, so applyTrackMarks posts no refresh; this
            // posts it instead.
            EventBus.getDefault().post(new DataRefreshEvent());
        }
    }

    /**
     * Title of a hymn source. Uses this response's hymnTitles entry (source + language, for
     * example "jlsgen") when the map has any entries, else the stored album name. If that is empty
     * too, it falls back to the LocaleUtil hymn title for shxg, or the church hymn title for any
     * other source.
     */
    private String resolveSongType(String source, String language) {
        String type;
        if (hymnTitles != null && hymnTitles.size() > 0) {
            type = hymnTitles.get(source + language);
        } else {
            type = albumDao.findNameByPath(source, language);
        }
        if (TextUtils.isEmpty(type)) {
            type = source.equals("shxg") ? LocaleUtil.getHymnTitle(language)
                    : LocaleUtil.getChurchHymnTitle(language);
        }
        return type;
    }

    /**
     * If this language already has tracks, each track is inserted alone, and an id of -1 from
     * insertTrack leads to the field-by-field insertTrack. With none, the whole list goes through
     * insertAllTracks.
     */
    private void syncTracks(List<Track> tracks, String language, List<trackUpdate> updateList) {
        if (tracks != null && tracks.size() > 0) {
            List<Track> localTracks = trackDao.getTracksByKeyword(language);
            if (localTracks != null && localTracks.size() != 0) {
                for (Track track:tracks) {
                    long id = trackDao.insertTrack(track);
                    if (id == -1) {
                        trackDao.insertTrack(track.getId(), track.getId(), track.getTitle(), track.getName(),
                                track.getType(), track.getSongType(), track.getDuration(),
                                track.getHighDownloadUrl(), track.getLowDownloadUrl(),
                                track.getSizeHigh(), track.getSizeLow(),
                                track.getHymnAlbum(), track.getHymnStyle(),
                                track.getShare(), track.getVideoId(),
                                track.getAccompanyId(), track.getLastModified(),
                                track.getOrderNumber(), track.getLan());
                    }
                }
            } else {
                trackDao.insertAllTracks(tracks);
            }
        }

        //获取服务端的更新
        if (updateList != null && updateList.size() > 0) {
            // Update types map onto DAO calls. Types 1 and 3 set status 1, and type 2 sets the
            // flag. Type 4 sets the counter to 2 when countTracksSince gives 2 and to 1 otherwise.
            // Type 6 sets it to 2. Other types are ignored.
            for (trackUpdate item : updateList) {
                switch (item.getUpdateType()) {
                    case 1:
                        trackDao.updateStatus(item.getId(), 1);
                        break;
                    case 2:
                        trackDao.updateFlag(item.getId(), 1);
                        break;
                    case 3:
                        trackDao.updateStatus(item.getId(), 1);
                        break;
                    case 4:
                        int renew = trackDao.countTracksSince(item.getId());
                        trackDao.updateCounter(item.getId(), 0, renew == 2 ? 2 : 1);
                        break;
                    case 6:
                        trackDao.updateCounter(item.getId(), 0, 2);
                        break;
                }
            }
        }
        // Runs even when neither list had anything, so every track sync ends with a pass over all
        // tracks and a DataRefreshEvent.
        applyTrackMarksAsync();
    }

    private void syncShxgTitle(Album album, String language) {
        trackDao.countTracksInCollection(1, album.getTitle(), language);
    }

    private void syncJlsgTitle(Album album, String language) {
        trackDao.countTracksInCollection(2, album.getTitle(), language);
    }

    /**
     * Queues a task that clears collections, playlists and playlist tracks and then inserts a
     * fresh default playlist.
     */
    public void resetSyncStatus() {
        AppExecutors.getInstance().getDiskIO().execute(() -> resetDefaultPlaylist());
    }

    public List<Integer> getIdsByList(List<Integer> ids) {
        return trackDao.getIdsByList(ids);
    }

    private void replaceTracks(List<Track> tracks) {
        trackDao.insertAllTracks(tracks);
    }

    /**
     * Inserts on the disk executor through insertAllTracks, without the per-row fallback of
     * syncTracks.
     */
    public void saveTracks(List<Track> tracks) {
        AppExecutors.getInstance().getDiskIO().execute(() -> replaceTracks(tracks));
    }

    private void syncTracksAsync(List<Track> tracks, List<trackUpdate> updateList, String language) {
        AppExecutors.getInstance().getDiskIO().execute(() -> syncTracks(tracks, language, updateList));
    }

    private void insertLangs(List<Lang> langs) {
        langDao.insert(langs);
    }

    private void saveAlbumImagesAsync(List<AlbumImage> images) {
        AppExecutors.getInstance().getDiskIO().execute(() -> saveAlbumImages(images));
    }

    /**
     * Insert comes first; an id of -1 means no row was inserted, and the image is then written by
     * update.
     */
    private void saveAlbumImages(List<AlbumImage> images) {
        for (AlbumImage image: images) {
            long id = albumImageDao.insert(image);
            if (id == -1) {
                albumImageDao.update(image);
            }
        }
    }

    private void saveLangs(List<Lang> langs) {
        AppExecutors.getInstance().getDiskIO().execute(() -> insertLangs(langs));
    }

    private void markLangRenewed(String langCode) {
        langDao.markAsRenewed(langCode);
    }

    public void markLangViewed(String langCode) {
        AppExecutors.getInstance().getDiskIO().execute(() -> markLangRenewed(langCode));
    }

    /**
     * Filtered by languageCode, so the list follows the language set at construction.
     */
    private LiveData<List<Lang>> observeLangs() {
        return langDao.observeLangsByLan(languageCode);
    }

    LiveData<List<Lang>> getLangsLiveData() {
        return langsLiveData;
    }

    public List<Lang> getLangList() {
         return langDao.getLangsByLan(languageCode);
    }

    public void saveCollection(SongCollection collection) {
        AppExecutors.getInstance().getDiskIO().execute(() -> saveCollectionItem(collection));
    }

    /**
     * Runs on the caller's thread, unlike saveCollection.
     */
    public void saveCollections(List<SongCollection> collections) {
        collectionSyncDao.saveCollections(collections);
    }

    public void removeCollectionByMatchId(int id) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deleteCollection(id));
    }

    public void removeCollectionByTrackId(int id) {
        AppExecutors.getInstance().getDiskIO().execute(() -> removeCollection(id));
    }

    /**
     * Marks the collections deleted in chunks from BatchUtils, one disk task per chunk. A null
     * list does nothing.
     */
    public void deleteCollections(List<Integer> ids) {
        if (ids == null) {
            return;
        }
        BatchUtils.forEachChunk(ids.size(), (start, end) -> markCollectionsDeletedAsync(ids, start, end));
    }

    public SongCollection getCollectionByTrackId(int id) {
        return collectionSyncDao.getCollection(id);
    }

    public void markCollectionsSynced(List<Integer> ids) {
        if (ids == null) {
            return;
        }
        BatchUtils.forEachChunk(ids.size(), (start, end) -> markCollectionsSyncedAsync(ids, start, end));
    }

    /**
     * insertOrUpdatePlaylist and saveCurrentPlaylist both save through playlistDao.update on the
     * disk executor. insertOrUpdatePlaylist first replaces an orderNumber of -1.
     */
    public void insertOrUpdatePlaylist(SongPlaylist playlist) {
        AppExecutors.getInstance().getDiskIO().execute(() -> savePlaylist(playlist));
    }

    public void saveCurrentPlaylist(SongPlaylist playlist) {
        AppExecutors.getInstance().getDiskIO().execute(() -> upsertPlaylist(playlist));
    }

    public void clearDeletedCovers(List<String> ids) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deletePlaylistIds(ids));
    }

    public void deletePlaylists(List<String> ids) {
        if (ids == null) {
            return;
        }
        BatchUtils.forEachChunk(ids.size(), (start, end) -> deletePlaylistsByServerIdsAsync(ids, start, end));
    }

    /**
     * Clears banners by type for languageCode; nothing happens while bannerDao is null.
     */
    public void deleteBannersByType() {
        BannerDao dao = bannerDao;
        if (dao != null) {
            dao.deleteBannersByType(languageCode);
        }
    }

    /**
     * Removes the given track ids from playlist id, one disk task per chunk. A null list does
     * nothing.
     */
    public void deleteTracks(String id, List<Integer> ids) {
        if (ids == null) {
            return;
        }
        BatchUtils.forEachChunk(ids.size(), (start, end) -> deleteTracksAsync(id, ids, start, end));
    }

    /**
     * Drops a track from every playlist, from collections and from recent plays, on the caller's
     * thread. applyTrackMarks and deleteTracks call it for each removed track.
     */
    public void onTrackRemoved(int id) {
        playlistTrackDao.deleteByTrackId(id);
        collectionSyncDao.removeCollection(id);
        recentDao.deleteByIds(Collections.singletonList(id));
    }

    /**
     * For each chunk, deleteUploadedTracksChunk first marks the rows synced, then removes the
     * synced rows of that playlist.
     */
    public void deleteUploadedTracks(String id, List<Integer> ids) {
        if (ids == null) {
            return;
        }
        BatchUtils.forEachChunk(ids.size(), (start, end) -> deleteUploadedTracksAsync(id, ids, start, end));
    }

    public void deletePlaylistTracks(List<String> ids) {
        if (ids == null) {
            return;
        }
        BatchUtils.forEachChunk(ids.size(), (start, end) -> deletePlaylistTracksAsync(ids, start, end));
    }

    public void clearRenewMark(String name) {
        albumDao.deleteByName(name);
    }

    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    /**
     * The now-playing ('queue') row, cached for the life of the instance. With no stored queue
     * row, the result of createDefaultPlaylist is used and cached.
     */
    public SongPlaylist getDefaultPlaylist() {
        if (defaultPlaylist == null) {
            defaultPlaylist = playlistDao.getSelected();
            if (defaultPlaylist == null) {
                defaultPlaylist = MusicRoomDatabase.createDefaultPlaylist();
            }
        }
        return defaultPlaylist;
    }

    public void insertPlaylistTracks(List<SongPlaylistTrack> songPlaylistTracks) {
        if (songPlaylistTracks == null) {
            return;
        }
        BatchUtils.forEachChunk(songPlaylistTracks.size(), (start, end) -> replacePlaylistTracksChunk(songPlaylistTracks, start, end));
    }

    /**
     * Queues resetSyncFlags, which clears the sync marks of collections, playlists and playlist
     * tracks and removes deleted playlist tracks.
     */
    public void finishSyncStatus() {
        AppExecutors.getInstance().getDiskIO().execute(() -> resetSyncFlags());
    }

    public List<Track> getTracksByPath(String path) {
        return trackDao.getTracksByFolder(path);
    }

    public void savePlaylists(List<SongPlaylist> playlists) {
        playlistDao.insertAll(playlists);
    }

    /**
     * Clears every playlist track before inserting, on the caller's thread; an empty list leaves
     * the table empty.
     */
    public void savePlaylistTracks(List<SongPlaylistTrack> tracks) {
        playlistTrackDao.clear();
        if (tracks.size() > 0) {
            playlistTrackDao.insertAll(tracks);
        }
    }

    /**
     * Returns the track's flag when it is non-zero. Otherwise, with a non-empty path, returns the
     * count of tracks with that name; otherwise 0.
     */
    public int checkTracik(int id, String path) {
        int localId = trackDao.getTrackFlag(id);
        if (localId == 0 && !TextUtils.isEmpty(path)) {
            localId = trackDao.countTracksByName(path);
        }
        return localId;
    }

    /**
     * Returns id itself when its flag is above 0, else the number of tracks named title.
     */
    public int resolveTrackId(int id, String title) {
        if (trackDao.getTrackFlag(id) > 0) {
            return id;
        }
        return trackDao.countTracksByName(title);
    }

    /**
     * Sets the range marks to (0, 0, 1) and queues applyTrackMarks, which ends each track's pass
     * by resetting them to (0, 0, 0).
     */
    public void markLrcRenew(int trackId) {
        trackDao.updateTrackRange(trackId, 0, 0, 1);
        applyTrackMarksAsync();
    }

    public List<UploadCollectionTrack> getUploadCollectionTracks() {
        return collectionSyncDao.getPendingUploads();
    }

    public List<NeedDeleteIntId> getNeedDeleteCollections() {
        return collectionSyncDao.getNeedDeleteIds();
    }

    public List<NeedDeletePlaylistTrack> getNeedDeletePlaylistTracks() {
        return playlistTrackDao.getNeedDelete();
    }

    public List<NeedDeleteStringId> getNeedDeletePlaylists() {
        return playlistDao.getNeedDeleteIds();
    }

    public List<UploadPlaylist> getUploadPlaylists() {
        return playlistDao.getUploadPlaylists();
    }

    public List<UploadPlaylistTrack> getUploadPlaylistTracks() {
        return playlistTrackDao.getNeedUpload();
    }

    public List<SongPlaylist> getPlaylists() {
        return playlistDao.getAll();
    }

    public List<SongPlaylist> getPlaylistsByIds(List<String> ids) {
        return playlistDao.getByIds(ids);
    }

    public List<SongPlaylistTrack> getPlaylistTracksByIds(List<String> ids) {
        return playlistTrackDao.getByPlaylistIds(ids);
    }

    public void updatePlaylists(List<SongPlaylist> playlists) {
        AppExecutors.getInstance().getDiskIO().execute(() -> replacePlaylists(playlists));
    }

    /**
     * True when any collection or playlist track is pending, or when any playlist row exists at
     * all; for playlists the check is a plain count.
     */
    public boolean hasPendingSync() {
        return collectionSyncDao.countPending() > 0
                || playlistDao.count() > 0
                || playlistTrackDao.countPending() > 0;
    }

    private void removeCollection(int id) {
        collectionSyncDao.removeCollection(id);
    }

    private void deleteCollection(int id) {
        collectionSyncDao.deleteCollection(id);
    }

    private void markCollectionsDeletedChunk(List<Integer> ids, int start, int end) {
        collectionSyncDao.markCollectionsDeleted(ids.subList(start, end));
    }

    private void markCollectionsDeletedAsync(List<Integer> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> markCollectionsDeletedChunk(ids, start, end));
    }

    private void markCollectionsSyncedChunk(List<Integer> ids, int start, int end) {
        collectionSyncDao.markCollectionsSynced(ids.subList(start, end));
    }

    private void markCollectionsSyncedAsync(List<Integer> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> markCollectionsSyncedChunk(ids, start, end));
    }

    private void saveCollectionItem(SongCollection collection) {
        collectionSyncDao.saveCollection(collection);
    }

    /**
     * An orderNumber of -1 becomes the selected count plus 1: with 4 selected playlists it becomes
     * 5.
     */
    private void savePlaylist(SongPlaylist playlist) {
        if (playlist.orderNumber == -1) {
            playlist.orderNumber = playlistDao.getSelectedCount() + 1;
        }
        playlistDao.update(playlist);
    }

    private void upsertPlaylist(SongPlaylist playlist) {
        playlistDao.update(playlist);
    }

    private void deletePlaylistIds(List<String> ids) {
        playlistDao.deleteIds(ids);
    }

    private void deletePlaylistsByServerIdsChunk(List<String> ids, int start, int end) {
        playlistDao.deleteByServerIds(ids.subList(start, end));
    }

    private void deletePlaylistsByServerIdsAsync(List<String> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deletePlaylistsByServerIdsChunk(ids, start, end));
    }

    public void deletePlaylist(SongPlaylist playlist) {
        AppExecutors.getInstance().getDiskIO().execute(() -> applyPlaylistDeletion(playlist));
    }

    /**
     * A playlist with status 1 is removed outright together with its tracks. Any other status
     * deletes the row by server id and only marks its tracks deleted.
     */
    private void applyPlaylistDeletion(SongPlaylist playlist) {
        if (playlist.status == 1) {
            playlistDao.deleteById(playlist.id);
            playlistTrackDao.deleteByPlaylistId(playlist.id);
        } else {
            playlistDao.deleteByServerId(playlist.id);
            playlistTrackDao.markDeletedByPlaylistId(playlist.id);
        }
    }

    private void deleteTracksChunk(String playlistId, List<Integer> ids, int start, int end) {
        playlistTrackDao.deleteTracks(playlistId, ids.subList(start, end));
    }

    private void deleteTracksAsync(String playlistId, List<Integer> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deleteTracksChunk(playlistId, ids, start, end));
    }

    private void deleteUploadedTracksChunk(String playlistId, List<Integer> ids, int start, int end) {
        playlistTrackDao.markSynced(playlistId, ids.subList(start, end));
        playlistTrackDao.removeSynced(playlistId, ids.subList(start, end));
    }

    private void deleteUploadedTracksAsync(String playlistId, List<Integer> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deleteUploadedTracksChunk(playlistId, ids, start, end));
    }

    private void replacePlaylists(List<SongPlaylist> playlists) {
        playlistDao.replaceAll(playlists);
    }

    private void replacePlaylistTracksChunk(List<SongPlaylistTrack> tracks, int start, int end) {
        playlistTrackDao.insertAll(tracks.subList(start, end));
    }

    private void removeRecentChunk(List<Integer> ids, int start, int end) {
        recentDao.deleteByIds(ids.subList(start, end));
    }

    private void removeRecentChunkAsync(List<Integer> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> removeRecentChunk(ids, start, end));
    }

    /**
     * Clears all three sync tables, then inserts one default playlist with id "default_playlist",
     * an empty title, order 0 and isDefault 1.
     */
    private void resetDefaultPlaylist() {
        collectionSyncDao.clear();
        playlistDao.clear();
        playlistTrackDao.clear();
        SongPlaylist playlist = new SongPlaylist();
        playlist.id = "default_playlist";
        playlist.title = "";
        playlist.orderNumber = 0;
        playlist.isDefault = 1;
        playlistDao.insert(playlist);
    }

    private void applyTrackMarksAsync() {
        AppExecutors.getInstance().getDiskIO().execute(() -> applyTrackMarks());
    }

    /**
     * Walks every track row and applies its marks to the database, the files, the caches and the
     * copy held by MusicPlayerService. Ends by setting the playlist refresh flag and posting
     * DataRefreshEvent.
     */
    private void applyTrackMarks() {

        for(Track track: trackDao.getAllTracks()) {
           // The player's copy of the track, null when the player does not hold it; its marks are
           // changed in place below.
           Track currentTrack = MusicPlayerService.getInstance().getTrackById(track.getId());
            // Delete mark 1: the row is deleted unless renewMark is 1. removeTrack clears the
            // local records and the cached lyric and audio, and the track leaves playlists,
            // collections and recents.
            if(track.getDeleteMark() == 1){
                if(track.getRenewMark() != 1){
                    trackDao.deleteTrackById(track.getId());
                }
                if (currentTrack != null) {
                    currentTrack.setDeleteMark(1);
                }
                removeTrack(track);
                //删除collection
                onTrackRemoved(track.getId());
            }else if(track.getDeleteMark() == 2){
                // Delete mark 2 keeps the row but drops the download: the player copy loses its
                // bitrate and path, and clearLocal runs on the row.
                if (currentTrack != null) {
                    currentTrack.setDeleteMark(2);
                    currentTrack.setBitrate(0);
                    currentTrack.setPath("");
                }
                trackDao.clearLocal(track.getId());
                // The local records are read before deleteByMatchId so their file paths are still
                // known for deletion. The lyric is deleted only when at least one local record
                // existed.
                List<LocalTrack> localTracks = localMusicDao.getTracksByMatchId(track.getId());
                localMusicDao.deleteByMatchId(track.getId());
                //删除本地文件
                if(localTracks.size() > 0){
                   for(LocalTrack localTrack:localTracks){
                       FileUtils.deleteFile(localTrack.path);
                   }
                    LyricLoader.getInstance().deleteLyric(track);
                }
                deleteCachedFiles(track);
                //更新ExtraDao
                ExtraDao.getInstance().removeById(track.getId());

                //删除collection
                onTrackRemoved(track.getId());
            }

            if (track.getLrcRenew() == 1) {
                if (track.getRenewMark() == 0 && !TextUtils.isEmpty(track.getPath())) {
                    // 本地文件未删除时先删除歌词，再重新下载歌词
                    LyricLoader.getInstance().deleteLyric(track);
                    LyricLoader.getInstance().downloadLyricFile(track);
                } else {
                    // renewMark 不为 0 或文件已删除，只删缓存
                    LyricLoader.getInstance().deleteCachedLrc(track);
                }
            }


            // Renew mark 1 resets the player copy, sets status 0 and removes the local data
            // through removeTrack. A track with delete mark 1 and renew mark 1 goes through both
            // branches.
            if(track.getRenewMark() == 1) {
                if (currentTrack != null) {
                    currentTrack.setDeleteMark(0);
                    currentTrack.setBitrate(0);
                    currentTrack.setPath("");
                }
                trackDao.updateStatus(track.getId(), 0);
                removeTrack(track);
            }

            //在最后再更新状态
            trackDao.updateTrackRange(track.getId(), 0, 0, 0);
        }

        // Set and posted once after the whole pass, not once per track.
        getConfig().setNeedRefreshPlaylist(true);
        EventBus.getDefault().post(new DataRefreshEvent());
    }

    private void deletePlaylistTracksChunk(List<String> ids, int start, int end) {
        playlistTrackDao.deleteByIds(ids.subList(start, end));
    }

    private void deletePlaylistTracksAsync(List<String> ids, int start, int end) {
        AppExecutors.getInstance().getDiskIO().execute(() -> deletePlaylistTracksChunk(ids, start, end));
    }

    /**
     * Used by the delete and renew branches and by deleteTracks. Removes the local records by
     * match id, sets the delete mark on the row, and clears the cached lyric, the extra data and
     * the cached audio.
     */
    private void removeTrack(Track track) {
        localMusicDao.deleteByMatchId(track.getId());
        trackDao.updateTrackDeleteMark(track.getId());
        LyricLoader.getInstance().deleteCachedLrc(track);
        ExtraDao.getInstance().removeById(track.getId());
        deleteCachedFiles(track);
    }

    /**
     * The cache keys are the base URL plus each download URL, so both the high and the low
     * versions are removed.
     */
    private void deleteCachedFiles(Track track) {
        AudioCache.deleteCachedAudio(getConfig().getBaseUrl() + track.getHighDownloadUrl());
        AudioCache.deleteCachedAudio(getConfig().getBaseUrl() + track.getLowDownloadUrl());
    }

    private void removeRecentRange(List<Integer> ids, int start, int end) {
        recentDao.deleteByIds(ids.subList(start, end));
    }

    /**
     * Keeps the last 100 entries. getIds lists them newest first, so the excess is what follows
     * the first 100: 103 stored ids remove the 3 oldest.
     */
    private void addRecentTrack(int trackId) {
        recentDao.insert(new RecentPlaylistTrack(trackId));
        List<Integer> ids = recentDao.getIds();
        int max = 100;
        if (ids.size() > max) {
            // Chunk bounds are counted within the excess, so adding max maps chunk (0, 3) to the
            // sublist (100, 103).
            BatchUtils.forEachChunk(ids.size() - max, (start, end) -> removeRecentRange(ids, max + start, max + end));
        }
    }

    /**
     * Runs the three sections in this order; each queues its own syncAlbums task.
     */
    private void syncHymnLists(MusicLibraryModel model, String language) {
        syncAlbumSection(model, "hymns", language);
        syncAlbumSection(model, "hymnAlbum", language);
        syncAlbumSection(model, "hymnStyle", language);
    }

    /**
     * A missing section returns before any write. A present but empty list still reaches
     * syncAlbums, which then applies only the updates and the deletions.
     */
    private void syncAlbumSection(MusicLibraryModel model, String category, String language) {
        List<update> updates = new ArrayList<>();
        List<Album> list = new ArrayList<>();
        switch (category) {
            case "hymns":
                if (model.getHymns() == null) return;
                list = model.getHymns().getList();
                updates = model.getHymns().getUpdateList();
                break;
            case "hymnAlbum":
                if (model.getHymnAlbum() == null) return;
                list = model.getHymnAlbum().getList();
                updates = model.getHymnAlbum().getUpdateList();
                break;
            case "hymnStyle":
                if (model.getHymnStyle() == null) return;
                list = model.getHymnStyle().getList();
                updates = model.getHymnStyle().getUpdateList();
                break;
        }
        if (list.size() > 0) {
            // Any section with albums marks the repository loaded.
            loaded = true;
            for (Album album : list) {
                // For example, id "shxg" with lan "en" gives "shxg_en". findAlbumByName and
                // syncAlbums rely on this format.
                album.setRowId(album.getId() + "_" + album.getLan());
                album.setCategory(category);
                // The cover is read from the first image before the loop below prefixes every
                // picName, so it gets the base only once. An album with no images throws
                // IndexOutOfBoundsException here.
                String folder = album.getImageList().get(0).getPicName();
                album.setImageUrl(mdImageBase(language) + folder);
                List<AlbumImage> seats = album.getImageList();
                for (AlbumImage seat : seats) {
                    // Image ids are the row id plus the image type, for example "shxg_en" followed
                    // by the type.
                    seat.setId(album.getRowId() + seat.getType());
                    seat.setParentId(album.getId());
                    seat.setLan(album.getLan());
                    seat.setPicName(mdImageBase(language) + seat.getPicName());
                }
                saveAlbumImagesAsync(seats);
                // For hymn sections, a stored title that differs from the new one queues
                // syncShxgTitle for shxg or syncJlsgTitle for jlsg. The new title is kept in
                // hymnTitles for resolveSongType.
                if (category.equals("hymns")) {
                    String title = albumDao.findNameByPath(album.getId(), album.getLan());
                    if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, album.getTitle())) {
                        if (album.getId().equals("shxg")) {
                            AppExecutors.getInstance().getDiskIO().execute(() -> syncShxgTitle(album, language));
                        } else if (album.getId().equals("jlsg")) {
                            AppExecutors.getInstance().getDiskIO().execute(() -> syncJlsgTitle(album, language));
                        }
                    }
                    hymnTitles.put(album.getId() + album.getLan(), album.getTitle());
                }
            }
        }

        // Queued after the image saves above.
        syncAlbumsAsync(list, updates, language);
    }

    /**
     * The rows of this language are deleted at once on the calling thread, and the new list is
     * inserted later on the disk executor. Rows are keyed by id plus lan with no separator. An
     * update of type 1 sets renewMark on the language with the same id; updates for ids not in the
     * list are ignored.
     */
    private void syncLangs(MusicLibraryModel model, String language) {
        if (model.getLang() != null) {
            langDao.deleteByLan(language);
            List<Lang> langs = model.getLang().getList();
            List<update> updates = model.getLang().getUpdateList();
            HashMap<String, Lang> langMap = new HashMap<>();
            if (langs != null && langs.size() > 0) {
                for (Lang lang : langs) {
                    langMap.put(lang.getId(), lang);
                    lang.setRowId(lang.getId() + lang.getLan());
                    lang.setImageUrl(langImageBase(language) + lang.getImage());
                }
            }
            if (updates != null && updates.size() > 0) {
                for (update item : updates) {
                    Lang lang = langMap.get(item.getId());
                    if (item.getUpdateType() == 1 && lang != null) {
                        lang.setRenewMark(1);
                    }
                }
            }

            saveLangs(langs);
        }
    }

    private MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    private String mdImageBase(String language) {
        return getConfig().getSongImage(language) + "md/";
    }

    private String langImageBase(String language) {
        return getConfig().getLangImage(language) + "md/";
    }

    private void resetSyncFlags() {
        collectionSyncDao.markAllSynced();
        collectionSyncDao.resetUploads();
        playlistDao.resetSelection();
        playlistDao.clearDirty();
        playlistTrackDao.resetSyncMarks();
        playlistTrackDao.removeDeleted();
    }

    /**
     * Replaces every occurrence of "/" + languageCode: with languageCode "en" and language "fr",
     * ".../en/shxg/" becomes ".../fr/shxg/".
     */
    private String replaceLanguage(String oldUrl, String language) {
        return oldUrl.replace("/" + languageCode, "/" + language);
    }

    public LocalTrackDao getHymnDao() {
        return getLocalMusicDao();
    }

    public List<Lang> getLangs() {
        return getLangList();
    }

    /**
     * Lookup by type alone; "hymnAlbum" and "hymnStyle" then query with an empty source.
     */
    public List<Track> getSongsByType(String type) {
        return getTracksByAlbum("", type);
    }

    public List<Track> loadAlbumTracks(String album, String type) {
        return getTracksByAlbum(album, type);
    }

    // The three tabs of a language page: its newest tracks, shxg (type 1) and jlsg (type 2).
    public List<Track> getHymnTracks(String lan) {
        return trackDao.getTracksByKeyword(lan);
    }

    public List<Track> getSongTracks(String lan) {
        return trackDao.getTracksByName(lan);
    }

    public List<Track> getAlbumTracks(String lan) {
        return trackDao.getTracksByPath(lan);
    }

    /** The song count of the My page's first row, the favourites. */
    public LiveData<Integer> getPlaylistCount() {
        return getCollectionCount();
    }

    /** The cover image of an album, by its row id (for example "shxg_en"). */
    public String getAlbumPath(String albumRowId) {
        Album album = albumDao.findOneByName(albumRowId);
        return album == null ? "" : album.getImageUrl();
    }

    /** 1 when the track is a hymn of the library the server still offers, so it can be downloaded, else 0. */
    public int getDownloadState(int id, String path) {
        Track hymn = trackDao.getTrackById(id);
        return hymn != null && hymn.getDeleteMark() == 0 ? 1 : 0;
    }

    // A downloaded track keeps its lyric file beside the audio file.
    public int countLyrics(int id, String path) {
        // A track counts as downloaded when a local record is found by id through findDownloaded
        // or, with a non-empty path, by that path.
        boolean local = findDownloaded(id) != null
                || (!TextUtils.isEmpty(path) && localMusicDao.getTrackByPath(path) != null);
        return local ? 1 : 0;
    }

    /**
     * Passes path as the title that resolveTrackId counts by.
     */
    public int findPlayRecordId(int id, String path) {
        return resolveTrackId(id, path);
    }

    public void matchLocalTracks() {
        AppExecutors.getInstance().getDiskIO().execute(() -> matchUnmatchedTracks());
    }

    public void markTrackMissing(int trackId) {
        trackDao.updateTrackDeleteMark(trackId);
    }

    public void onTracksRemoved(List<Integer> trackIds) {
        updateRecent(trackIds);
    }

    public void onLocalTrackReplaced(int trackId) {
        EventBus.getDefault().post(new DataRefreshEvent());
    }

    public void removeDeleted(List<String> covers) {
        clearDeletedCovers(covers);
    }

    public void removeTracks(List<Integer> trackIds) {
        deleteCollections(trackIds);
    }

    public void updateMatchedCollection(List<Integer> trackIds) {
        deleteCollections(trackIds);
    }

    public void updateCollection(List<Integer> trackIds) {
        markCollectionsSynced(trackIds);
    }

    /** Replaces the rows of the play queue (playlist "queue"). */
    public void saveQueueTracks(List<SongPlaylistTrack> queue) {
        // The delete and the insert run in one disk task, in that order, so the old queue rows are
        // gone before the new ones are inserted.
        AppExecutors.getInstance().getDiskIO().execute(() -> {
            playlistTrackDao.deleteByPlaylistId("queue");
            playlistTrackDao.insertAll(queue);
        });
    }

    // Tracks stored under their server id are only marked, so the next sync removes them on the
    // server too; local tracks never reached the server and go at once.
    public void removePlaylistTracksByMatchId(String playlistId, List<Integer> matchIds) {
        deleteTracks(playlistId, matchIds);
    }

    public void removeMatchedTracksFromPlaylist(String playlistId, List<Integer> matchIds) {
        deleteTracks(playlistId, matchIds);
    }

    public void removeByMatchIds(String playlistId, List<Integer> matchIds) {
        deleteTracks(playlistId, matchIds);
    }

    public void removePlaylistTracks(String playlistId, List<Integer> trackIds) {
        deleteUploadedTracks(playlistId, trackIds);
    }

    public void removeTracksFromPlaylist(String playlistId, List<Integer> trackIds) {
        deleteUploadedTracks(playlistId, trackIds);
    }

    public void removeByTrackIds(String playlistId, List<Integer> trackIds) {
        deleteUploadedTracks(playlistId, trackIds);
    }

    /** Deletes songs from the device: their files, local records and list entries. */
    public void deleteTracks(List<Integer> trackIds) {
        // Runs on the caller's thread. A track row found by findTrack has its file deleted and
        // goes through removeTrack. Playlists, collections and recents are cleared for every id,
        // found or not, and a negative id also deletes its track row.
        for (int id : trackIds) {
            Track track = trackDao.findTrack(id);
            if (track != null) {
                FileUtils.deleteFile(track.getPath());
                removeTrack(track);
            }
            onTrackRemoved(id);
            if (id < 0) {
                trackDao.deleteTrackById(id);
            }
        }
    }

    /**
     * Looks first for a local record whose music id is trackId, then for the first record matched
     * to it; null when neither exists.
     */
    private LocalTrack findDownloaded(int trackId) {
        LocalTrack localTrack = localMusicDao.getTrackByMusicId(trackId);
        if (localTrack == null) {
            List<LocalTrack> matches = localMusicDao.getTracksByMatchId(trackId);
            localTrack = matches.isEmpty() ? null : matches.get(0);
        }
        return localTrack;
    }

    private static String localPathOf(LocalTrack localTrack) {
        return localTrack == null ? null : localTrack.path;
    }

    /** Those of the given ids that are in the library. */
    public List<Integer> getTrackIds(List<? extends Number> ids) {
        // Numbers are narrowed with intValue, so a long or double id is truncated: 7.9 becomes 7.
        List<Integer> intIds = new ArrayList<>();
        for (Number id : ids) {
            intIds.add(id.intValue());
        }
        return getIdsByList(intIds);
    }
}
