/*
 * Keeps the local music library (playlists, playlist tracks, favorites and track records) in step
 * with the user's server account. The public entry points upload(), syncUser() and syncIfDue() all
 * go through uploadUserData. When the device is online and the user is verified, that method sends
 * pending local changes as AES-encrypted JSON. For syncIfDue it then downloads the server state
 * through fetchUserHymn. applySyncData stores configuration from the response on the main thread,
 * and processSyncData then writes playlists, deletions, favorites, playlist tracks and missing
 * tracks on a disk executor. The singleton keeps the update and delete version maps across runs,
 * and a companion timestamp throttles syncIfDue.
 */
package sync

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.message.UserManager
import app.message.UserMessageManager
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import api.ApiClient
import org.greenrobot.eventbus.EventBus
import app.callbacks.BoolCallback
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.util.RsaCipher
import app.dao.MusicRepository
import event.MusicLoadedEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCollection
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.SyncFavoriteData
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.SyncSheetData
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.SyncTrack
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.uploadAndSync.model.SyncWholeData
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors
import org.ElvaNor.NewSongsOfTheKingdom.utils.BatchUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.CryptoHelper
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import musicplayer.client.MusicPlayerManager

/**
 * Callers normally reach this through getInstance(), so the listener and all four version maps are
 * shared by every caller and keep their contents between sync runs.
 */
class SyncManager {
    /**
     * Receives true or false from uploadUserData, but only when the caller passed upload = true.
     * It is also given true when the upload is skipped because the device is offline, the user is
     * not allowed to sync, or nothing is sent because syncing is disabled.
     */
    private var listener: BoolCallback? = null

    /**
     * Maps a favorite's track id to the version the server last sent as an update. processSyncData
     * compares it with deleteCollectVersionMap, and the higher version wins.
     */
    private val collectVersionMap = HashMap<Int,Int>()
    /**
     * Maps a favorite's track id to the version of a server-side deletion, filled by
     * deleteRemoved. processSyncData removes an entry when a newer update exists, and any entries
     * left are deleted locally.
     */
    private val deleteCollectVersionMap = HashMap<Int,Int>()

    /**
     * Keys are sheetId followed by the track id as one string, for example "s1" and 42 give
     * "s142". The same key format is used for the delete map and the playlist track primary key.
     */
    private val sheetListVersionMap = HashMap<String,Int>()
    private val deleteSheetListVersionMap = HashMap<String,Int>()

    @SuppressLint("CheckResult")
    private fun fetchUserHymn(uid: String, lifecycleOwner: LifecycleOwner?) {
        if (NetworkUtils2.isNetworkAvailable() && UserManager.getInstance().isVerified()) {
            if (!UserMessageManager.getInstance().isSyncAllowed()) return
            val observable: Observable<BaseModel<SyncWholeData>> = ApiClient.getApiService()
                .getUserHymn(uid, MusicDataConfig.getInstance().getSyncDataVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            lifecycleOwner?.let {
                observable.`as`(AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider
                        .from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            }
            observable.subscribe(object : Observer<BaseModel<SyncWholeData>> {
                override fun onSubscribe(d: Disposable) {}
                // lastSyncTime is set only when a response arrives, so a failed request does not
                // start the syncIfDue throttle. Any response, even one with a non-1 status, does
                // set it.
                override fun onNext(baseModel: BaseModel<SyncWholeData>) {
                    lastSyncTime=System.currentTimeMillis()
                    applySyncData(baseModel)
                }

                // Network and parse errors are ignored, so no state changes and the listener is
                // not called on this path.
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }
    }

    @SuppressLint("CheckResult")
    private fun uploadUserData(
        applyData: Boolean,
        upload: Boolean,
        lifecycleOwner: LifecycleOwner?,
        uploadForce: Boolean
    ) {
        val uid =  UserManager.getInstance().getUserId()
        if (NetworkUtils2.isNetworkAvailable()
            && !UserManager.getInstance().isUnregistered() // 未注册的用户则不允许同步
            && !TextUtils.isEmpty(uid)
            && UserManager.getInstance().isVerified()) {
            try {
                // The user id is encrypted with the embedded public key, and the result is sent as
                // the identifier for both the upload and the later fetchUserHymn call.
                val datajs = RsaCipher.encryptWithPublicKey(uid, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSpHLN1FUtZMphFQfPuxX3Slvjn7HBogDm1Rwq087/+iz0w0BPdBXoKe+qOHz1cy4cZQtW2CEzcnP3b/A4XAddposJHXjZqAPLuFYchfXAgSlwhkfv0f6COHytte3apFDbBxpa5/eWsSquSK3DYw+RbG44K/tmU7W1lo8IczJqIwIDAQAB")
                // With nothing pending, the upload request is skipped entirely and only the
                // optional download runs. On that path the listener is not called even when upload
                // is true.
                val dataHave: Boolean = MusicRepository.getInstance().hasPendingSync()
                if (dataHave) {
                    // Sync disabled and not forced: the upload is skipped, but an explicit upload
                    // is still reported as success.
                    if (!UserMessageManager.getInstance().isSyncAllowed() && !uploadForce) {
                        if (listener != null && upload) {
                            listener!!.onFlag(true)
                        }
                        return
                    }
                    val data = JSONObject()
                    val deleted = JSONObject()
                    // data collects additions and changes and deleted collects removals, each
                    // under the keys sheetList, sheet and favorite. Empty categories are left out
                    // by putJsonList.
                    fillUploadData(data, deleted)
                    val observable = ApiClient.getApiService().setUserHymn(
                        datajs,
                        CryptoHelper.aesEncryptAlt(
                            data.toString()
                        ),
                        CryptoHelper.aesEncryptAlt(deleted.toString())
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    if (lifecycleOwner != null) {
                        observable.`as`(
                            AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider
                                    .from(
                                        lifecycleOwner,
                                        Lifecycle.Event.ON_DESTROY
                                    ))
                        )
                    }
                    // The listener is notified only for explicit uploads, once per request from
                    // onNext or onError.
                    observable.subscribe(object : Observer<BaseModel<*>> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(baseModel: BaseModel<*>) {
                            // Status 1 is treated as success. Only then are the local sync flags
                            // changed by applyPlayState, and only then does the download run, so a
                            // rejected upload keeps the pending rows for the next attempt.
                            if (baseModel.status == 1) {
                                applyPlayState(upload)
                                if (listener != null && upload) {
                                    listener!!.onFlag(true)
                                }
                                if (applyData) {
                                    // The download starts only after the server has accepted the
                                    // upload, so the server state it returns already includes the
                                    // changes just sent.
                                    fetchUserHymn(
                                        datajs,
                                        lifecycleOwner
                                    )
                                }
                            } else {
                                if (listener != null && upload) {
                                    listener!!.onFlag(false)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (listener != null && upload) {
                                listener!!.onFlag(false)
                            }
                        }

                        override fun onComplete() {}
                    })
                } else {
                    if (applyData) {
                        fetchUserHymn(datajs, lifecycleOwner)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (listener != null && upload) {
                listener!!.onFlag(true)
            }
        }
    }

    /**
     * Reads six lists of pending rows from the repository and serializes each into data or
     * deleted. A list that is null or empty adds no key.
     */
    private fun fillUploadData(
        data: JSONObject,
        deleted: JSONObject
    ) {
        val uploadPlaylistTracks = MusicRepository.getInstance().getUploadPlaylistTracks()
        val uploadPlaylists = MusicRepository.getInstance().getUploadPlaylists()
        val uploadfavorites = MusicRepository.getInstance().getUploadCollectionTracks()
        val needDeletePlaylistTracks = MusicRepository.getInstance().getNeedDeletePlaylistTracks()
        val needDeletePlaylists = MusicRepository.getInstance().getNeedDeletePlaylists()
        val needDeleteFavorites = MusicRepository.getInstance().getNeedDeleteCollections()
        putJsonList(data, "sheetList", uploadPlaylistTracks)
        putJsonList(data, "sheet", uploadPlaylists)
        putJsonList(data, "favorite", uploadfavorites)
        putJsonList(deleted, "sheetList", needDeletePlaylistTracks)
        putJsonList(deleted, "sheet", needDeletePlaylists)
        putJsonList(deleted, "favorite", needDeleteFavorites)
    }

    /**
     * 记录服务器上已删除项的版本号，并删除服务器上已删除的歌单
     */
    private fun deleteRemoved(data: SyncWholeData) {
        // Does nothing when the response has no delete part.
        if (data.delete != null) {
            val deleteBean = com.blankj.utilcode.util.GsonUtils.fromJson(
                CryptoHelper.aesDecrypt(data.delete),
                SyncWholeData.DeleteBean::class.java
            )
            val deletedPlaylistTracks = deleteBean!!.getSheetList()
            val deletesdSongPlaylists = deleteBean.getSheet()
            val deletesdFavorites = deleteBean.getFavorite()
            for (deletesdPlaylistTrack in deletedPlaylistTracks) {
                // Only records deletion versions for playlist tracks and favorites. The actual
                // deletion waits for the version comparison in processSyncData.
                deleteSheetListVersionMap[deletesdPlaylistTrack!!.sheetId + deletesdPlaylistTrack.id] = deletesdPlaylistTrack.version
            }
            for (deletesdFavorite in deletesdFavorites) {
                deleteCollectVersionMap[deletesdFavorite!!.id] = deletesdFavorite.version
            }
            val deletesdSongPlaylistIds: MutableList<String> = mutableListOf()
            for (deletesdSongPlaylist in deletesdSongPlaylists) {
                deletesdSongPlaylistIds.add(deletesdSongPlaylist.id)
            }
            // Whole playlists deleted on the server are removed locally at once, without any
            // version check.
            MusicRepository.getInstance().deletePlaylists(deletesdSongPlaylistIds)
        }
    }


    /**
     * Configuration is stored only for a successful response (status 1 with a result), and the
     * database work is handed to the disk IO executor so it stays off the main thread where this
     * callback runs.
     */
    private fun applySyncData(syncData: BaseModel<SyncWholeData>?) {
        if (syncData != null && syncData.status == 1 && syncData.result != null) {
            MusicDataConfig.getInstance().setSyncDataVersion(syncData.result!!.version)
            MusicDataConfig.getInstance().setBaseUrl(syncData.result!!.baseUrl)
            // Every "cn" in the URL is replaced, not only a path segment. With language code "en",
            // ".../cn/lyrics/" becomes ".../en/lyrics/", and the result is stored under "en".
            MusicDataConfig.getInstance().setJlsgLyricsUrl(syncData.result!!.jlsglyricsUrl.replace("cn", LocaleUtil.getCurrentLanguageCode()),LocaleUtil.getCurrentLanguageCode())
            MusicDataConfig.getInstance().setShxgLyricsUrl(syncData.result!!.shxglyricsUrl.replace("cn", LocaleUtil.getCurrentLanguageCode()),LocaleUtil.getCurrentLanguageCode())
            AppExecutors.getInstance().getDiskIO()
                .execute { processSyncData(syncData.result!!) }
        }
    }

    /**
     * 在后台线程中把服务器下发的数据写入数据库
     */
    private fun processSyncData(data: SyncWholeData) {
        //保存歌单
        saveSheets(data)
        //记录服务器删除项的版本号
        deleteRemoved(data)

        //服务器下发的数据
        val sheets = HashMap<String, SyncSheetData>()
        val favorites = HashMap<Int, SyncFavoriteData>()

        // Without a list part, no favorites or playlist tracks are saved or deleted, though any
        // deletions already recorded stay in the maps for the next run.
        if (data.list != null) {
            //更新
            val upSheets = ArrayList<SyncSheetData?>()
            val upFavorites= ArrayList<SyncFavoriteData?>()

            val list = com.blankj.utilcode.util.GsonUtils.fromJson(
                CryptoHelper.aesDecrypt(data.list),
                SyncWholeData.ListBean::class.java
            )
            upSheets.addAll(list!!.getSheetList())
            upFavorites.addAll(list.getFavorite())
            //1、列表，记录版本号
            for (upSheet in upSheets) {
                // The version is recorded in the long-lived map, while sheets only holds this
                // response's items, so the comparison can drop an item from sheets without losing
                // its version.
                sheetListVersionMap[upSheet!!.sheetId + upSheet.id] = upSheet.version
                sheets[upSheet!!.sheetId + upSheet.id] = upSheet
            }



            for (upFavorite in upFavorites) {
                collectVersionMap[upFavorite!!.id] = upFavorite.version
                favorites[upFavorite.id] = upFavorite
            }


            //比较更新与删除的版本号，版本号高的一方生效
            val upFavoriteKeys = collectVersionMap.keys
            val deleteFavoriteKeys = deleteCollectVersionMap.keys
            // favoriteKeys is a separate set, so removing keys from the map views inside the loop
            // does not disturb this iteration.
            val favoriteKeys: MutableSet<Int> = upFavoriteKeys.union(deleteFavoriteKeys) as MutableSet<Int>

            for (key in favoriteKeys) {
                val upFavoriteVersion: Int = collectVersionMap.get(key) ?: 0
                val deleteFavoriteVersion: Int = deleteCollectVersionMap.get(key) ?: 0
                // Example: update 5 and delete 3 keeps the favorite and drops the pending delete.
                // Update 3 and delete 3, a tie, drops the favorite from this save and keeps the
                // delete. Both at most 0 changes nothing, so a key only in the delete map is still
                // deleted.
                if (deleteFavoriteVersion <= 0 && upFavoriteVersion <= 0) {
                    continue
                } else if (upFavoriteVersion > deleteFavoriteVersion) {
                    //更新较新，不再删除
                    deleteFavoriteKeys.remove(key)
                } else {
                    //删除较新，不再更新
                    favorites.remove(key)
                }
            }

            //比较更新与删除的版本号，版本号高的一方生效
            val upSheetListKeys= sheetListVersionMap.keys
            val deleteSheetListKeys= deleteSheetListVersionMap.keys
            val sheetListKeys: MutableSet<String> = upSheetListKeys.union(deleteSheetListKeys) as MutableSet<String>

            for (key in sheetListKeys) {
                val upSheetListVersion: Int = sheetListVersionMap.get(key) ?: 0
                val deleteSheetVersion: Int = deleteSheetListVersionMap.get(key) ?: 0
                // Same rule as for favorites, applied to playlist track keys; a tie again lets the
                // deletion win.
                if (deleteSheetVersion <= 0 && upSheetListVersion <= 0) {
                    continue
                } else if (upSheetListVersion > deleteSheetVersion) {
                    //更新较新，不再删除
                    deleteSheetListKeys.remove(key)
                } else {
                    //删除较新，不再更新
                    sheets.remove(key)
                }
            }


            //删除收藏
            MusicRepository.getInstance().deleteCollections(deleteFavoriteKeys.toMutableList())
            //删除歌单曲目
            MusicRepository.getInstance().deletePlaylistTracks(deleteSheetListKeys.toMutableList())
            // Only items that survived the version comparison are saved.
            saveSyncedTracks(ArrayList(favorites.values), ArrayList(sheets.values), data)
        }
    }

    private fun saveSheets(data: SyncWholeData) {
        // A missing or blank list part means there are no playlists to save.
        if (data.list == null || data.list.isBlank()) {
            return
        }
        /*
        查找是否存在这个歌单ID
        存在就更新
        不存在就插入
         */
        val listBean = com.blankj.utilcode.util.GsonUtils.fromJson(
            CryptoHelper.aesDecrypt(data.list),
            SyncWholeData.ListBean::class.java
        )
        val uploadSheet = listBean!!.getSheet()
        //有更新到的歌单
        if (uploadSheet==null || uploadSheet.size ==0) {
            return
        }
        val oldIds: MutableList<String > = mutableListOf()
        for (uploadPlaylist in uploadSheet) {
            oldIds.add(uploadPlaylist.id)
        }
        val oldPlaylists = mutableListOf<SongPlaylist>()
        // Existing playlists are loaded in chunks, each call getting one index range from
        // BatchUtils that is used as a subList of oldIds.
        BatchUtils.forEachChunk(oldIds.size) { min: Int, max: Int ->
            loadPlaylists(
                oldPlaylists, oldIds, min, max
            )
        }
        val oldPlaylistMap = HashMap<String,SongPlaylist>()
        for (oldPlaylist in oldPlaylists) {
            oldPlaylistMap[oldPlaylist.id] = oldPlaylist
        }

        //创建待插入的数据
        val saveSongPlaylist = mutableListOf<SongPlaylist>()
        for (uploadPlaylist in uploadSheet) {
            //旧的歌单中存在该ID的歌单，只更新
            var songPlaylist = oldPlaylistMap[uploadPlaylist.id]
            // An existing row is updated in place so its other fields stay as stored, and a new
            // row gets only the fields the server sends. Both are marked status 0 before saving.
            if (songPlaylist!=null) {
                songPlaylist.orderNumber = uploadPlaylist.orderNumber //序号
                songPlaylist.title = uploadPlaylist.title
                songPlaylist.albumId = uploadPlaylist.picName
                songPlaylist.status = 0
            } else {
                songPlaylist = SongPlaylist()
                songPlaylist.id = uploadPlaylist.id //注意这个ID是String
                songPlaylist.orderNumber = uploadPlaylist.orderNumber
                songPlaylist.status = 0
                songPlaylist.albumId = uploadPlaylist.picName
                songPlaylist.title = uploadPlaylist.title
            }
            saveSongPlaylist.add(songPlaylist)
        }
        //插入or更新
        MusicRepository.getInstance().savePlaylists(saveSongPlaylist)
    }

    /**
     * @param fav 收藏数据
     * @param list 歌单曲目数据
     * @param data 服务器的data
     */
    private fun saveSyncedTracks(fav: ArrayList<SyncFavoriteData>, list: ArrayList<SyncSheetData>, data: SyncWholeData) {
        val sheets = ArrayList<SyncSheetData>()
        val favorites = ArrayList<SyncFavoriteData>()
        sheets.addAll(list)
        favorites.addAll(fav)

        //1、列表
        val oldSongPlaylistTrackIds: MutableList<String>  = ArrayList()
        val oldTrackIds: MutableList<Number> = ArrayList()
        // Keyed by track id. When the same id appears as both a playlist track and a favorite, the
        // favorite entry put later replaces the other, and the entry is only used for its
        // SyncTrack fields.
        val  oldMap = SparseArray<Any>()
        for (sheet in sheets) {
            //歌单曲目的主键：歌单ID + 媒体ID
            oldSongPlaylistTrackIds.add(sheet.sheetId + sheet.id)
            oldTrackIds.add(sheet.id)
            oldMap.put(sheet.id, sheet)
        }


        //2、收藏
        val collections: MutableList<SongCollection> = ArrayList()
        val currentTrack = MusicPlayerManager.getCurrentTrack()
        for (favorite in favorites) {
            oldTrackIds.add(favorite.id)
            oldMap.put(favorite.id, favorite)
            //收藏
            val songCollection = SongCollection(
                favorite.id,
                favorite.additionDate,
                1,
                0, favorite.lan
            )
            collections.add(songCollection)
            // Posts MusicLoadedEvent(2) once for every saved favorite that matches the playing
            // track by id or matchId, so the player UI can refresh its favorite state.
            if (currentTrack != null && (songCollection.trackId == currentTrack.id || songCollection.trackId == currentTrack
                    .matchId)
            ) {
                EventBus
                    .getDefault()
                    .post(
                        MusicLoadedEvent(
                            2
                        )
                    )
            }
        }
        // The collections are saved as a batch; no existing collection rows are looked up first.
        MusicRepository.getInstance().saveCollections(collections)

        val oldSongPlaylistTracks = mutableListOf<SongPlaylistTrack>()
        BatchUtils.forEachChunk(oldSongPlaylistTrackIds.size) { min: Int, max: Int ->
            loadPlaylistTracks(
                oldSongPlaylistTracks, oldSongPlaylistTrackIds, min, max
            )
        }

        val oldSongPlaylistTrackMap = HashMap<String,SongPlaylistTrack>()
        for (oldSongPlaylistTrack in oldSongPlaylistTracks) {
            oldSongPlaylistTrackMap[oldSongPlaylistTrack.id] = oldSongPlaylistTrack
        }
        //创建待插入的数据
        val saveSongPlaylistTrack = mutableListOf<SongPlaylistTrack>()
        for (sheet in sheets) {
            var songPlaylistTrack = oldSongPlaylistTrackMap[sheet.sheetId + sheet.id]
            // Only additionDate is refreshed on an existing playlist track, while a new one also
            // gets status 0.
            if (songPlaylistTrack!=null) {
                songPlaylistTrack.additionDate = sheet.additionDate
            } else {
                songPlaylistTrack = SongPlaylistTrack(sheet!!.sheetId, sheet.id)
                songPlaylistTrack.additionDate = sheet.additionDate // 新加入时间
                songPlaylistTrack.status = 0
            }
            saveSongPlaylistTrack.add(songPlaylistTrack)
        }
        //插入or更新
        MusicRepository.getInstance().savePlaylistTracks(saveSongPlaylistTrack)

        //3、媒体track表
        //查询媒体表中已存在的ID
        val oldSongTracks = mutableListOf<Int>()
        BatchUtils.forEachChunk(oldTrackIds.size) { min: Int, max: Int ->
            loadTrackIds(
                oldSongTracks, oldTrackIds, min, max
            )
        }
        //剩下的是待插入的ID
        oldTrackIds.removeAll(oldSongTracks)
        //插入
        val trackList: MutableList<Track> = ArrayList()
        for (id in oldTrackIds) {
            // The cast relies on oldMap holding an entry for every remaining id, which holds
            // because both lists above add to oldTrackIds and oldMap together.
            val st = oldMap[id.toInt()] as SyncTrack
            val lan = st.lan
            // Example: lan "en" gives "/en/", so a template ".../cn/high/" plus name "a.mp3"
            // becomes ".../en/high/a.mp3".
            val key = "/$lan/"
            val track = Track()
            track.id = st.id
            track.matchId = st.id
            track.hymnId = st.hymnId
            track.duration = st.duration
            track.orderNumber = st.orderNumber
            track.hymnAlbum = st.hymnAlbum
            track.sizeHigh = st.sizeHigh
            track.name = st.name
            track.share = st.share
            track.videoId = st.videoId
            track.lastModified = st.lastModified
            track.title = st.title
            track.sizeLow = st.sizeLow
            track.lan = lan
            track.accompanyId = st.accompanyId
            //填入歌词URL
            if (MusicDataConfig.getInstance().getShxgLyricsUrl(lan).isEmpty()) {
                MusicDataConfig.getInstance().setShxgLyricsUrl(data!!.shxglyricsUrl.replace("/cn/", key), lan)
            }
            if (MusicDataConfig.getInstance().getJlsgLyricsUrl(lan).isEmpty()) {
                MusicDataConfig.getInstance().setJlsgLyricsUrl(data!!.jlsglyricsUrl.replace("/cn/", key), lan)
            }
            //假如是jlsg
            if ("jlsg".equals(st.type, ignoreCase = true)) {
                track.type = 2
                track.songType = LocaleUtil.getChurchHymnTitle(st.lan)
                track.highDownloadUrl = data!!.jlsgHighUrl.replace("/cn/", key) + st.name
                track.lowDownloadUrl = data.jlsgLowUrl.replace("/cn/", key) + st.name
            } else if ("shxg".equals(st.type, ignoreCase = true)) {
                track.type = 1
                track.songType = LocaleUtil.getHymnTitle(st.lan)
                track.highDownloadUrl = data!!.shxgHighUrl.replace("/cn/", key) + st.name
                track.lowDownloadUrl = data.shxgLowUrl.replace("/cn/", key) + st.name
            }
            trackList.add(track)
        }
        // saveTracks is skipped when every referenced track already exists.
        if (trackList.isNotEmpty()) MusicRepository.getInstance().saveTracks(trackList)
    }


    private fun putJsonList(dest: JSONObject, key: String, list: List<*>?) {
        // Lists are serialized with Gson and parsed back into a JSONArray so they nest as real
        // JSON inside dest, not as a quoted string. On a JSONException the key is simply missing.
        if (list != null && list.isNotEmpty()) {
            try {
                dest.put(key, JSONArray(GsonUtils.getGson().toJson(list)))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A background upload: no listener result is reported and no download follows.
     */
    fun syncUser(attacher: Any?) {
        upload(upload = false, attacher, uploadForce = false)
    }

    /**
     * Any attacher that is neither null nor a LifecycleOwner makes this call do nothing. applyData
     * is always false here, so no download follows.
     */
    fun upload(upload: Boolean, attacher: Any?, uploadForce: Boolean) {
        if (attacher == null) {
            uploadUserData(false, upload, null, uploadForce)
        } else if (attacher is LifecycleOwner) {
            uploadUserData(false, upload, attacher, uploadForce)
        }
    }

    fun setListener(listener: BoolCallback?) {
        this.listener = listener
    }
    fun syncIfDue(attacher: Any?, uploadForce: Boolean) {
        // On Wi-Fi the minimum gap is 5 * 60 * 1000 = 300000 ms (five minutes), otherwise 1000 ms.
        // Example: on Wi-Fi, 120000 ms after the last response the call returns early unless
        // uploadForce is set.
        val interval = if (DeviceUtils.isWifiConnected()) { 5 * 60 * 1000 } else { 1000 }
        if ((System.currentTimeMillis() - lastSyncTime < interval) && !uploadForce) {
            return
        }
        if (attacher == null) {
            // uploadForce only skips the time check here; uploadUserData itself receives false, so
            // the user's sync setting still applies.
            uploadUserData(true, false, null, false)
        } else if (attacher is LifecycleOwner) {
            uploadUserData(true, false, attacher, false)
        }
    }

    /**
     * After an accepted explicit upload, the sync status is reset and the stored version is set to
     * -1, so the next fetch sends -1. After a background upload, the status is finished instead.
     */
    private fun applyPlayState(upload: Boolean) {
        if (upload) {
            MusicRepository.getInstance().resetSyncStatus()
            MusicDataConfig.getInstance().setSyncDataVersion(-1)
        } else {
            MusicRepository.getInstance().finishSyncStatus()
        }
    }

    companion object {
        /**
         * Kept in the companion, so the throttle is shared even if more than one SyncManager is
         * created.
         */
        private var lastSyncTime: Long= 0L
        private var instance: SyncManager? = null

        /**
         * Creates the instance on the first call and returns the same one afterwards.
         */
        fun getInstance(): SyncManager? {
            if (instance == null) {
                instance = SyncManager()
            }
            return instance
        }


        private fun loadPlaylists(
            oldPlaylists: MutableList<SongPlaylist>,
            oldIds: List<String>,
            min: Int,
            max: Int
        ) {
            // Each call queries one slice of the id list and appends the result to the caller's
            // accumulator, so the loaded rows build up over every chunk.
            val datas = MusicRepository.getInstance()!!.getPlaylistsByIds(
                oldIds.subList(
                    min,
                    max
                )
            )
            oldPlaylists!!.addAll(datas)
        }

        private fun loadPlaylistTracks(
            oldSongPlaylistTracks: MutableList<SongPlaylistTrack>,
            oldIds: List<String>,
            min: Int,
            max: Int
        ) {
            //本次查询的结果 子列表->扩展成父列表oldSongPlaylistTracks
            val datas = MusicRepository.getInstance()!!.getPlaylistTracksByIds(
                oldIds.subList(
                    min,
                    max
                )
            )
            oldSongPlaylistTracks!!.addAll(datas)
        }

        private fun loadTrackIds(
            oldSongTracksIds: MutableList<Int>,
            oldIds: List<Number>,
            min: Int,
            max: Int
        ) {
            //本次查询的结果 子列表->扩展成父列表oldSongTracksIds
            val ids = MusicRepository.getInstance()!!.getTrackIds(
                oldIds.subList(min, max)
            )
            oldSongTracksIds!!.addAll(ids)
        }
    }
}
