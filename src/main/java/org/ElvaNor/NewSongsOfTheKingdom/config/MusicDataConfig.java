/*
 * Preferences store ("MusicData") for playback, scanning, lyrics and per-language catalog data.
 * Most values map one key to one getter/setter pair. Language-specific values append "_" plus the
 * language code to the key, and the download-manager flag appends the locale suffix. Setters for
 * versions and URLs go through putNonZeroInt or putNonEmptyString, so a 0 or empty value never
 * overwrites what is stored.
 */
package org.ElvaNor.NewSongsOfTheKingdom.config;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.localMusic.ScanFolder;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class MusicDataConfig extends PreferenceStore {

    public MusicDataConfig() {
        super("MusicData");
    }

    public static MusicDataConfig getInstance() {
        // InstanceHolder defers creation until the first call, and the JVM initializes the holder
        // class once.
        return InstanceHolder.INSTANCE;
    }

    public String getBaseUrl() {
        // Falls back to a built-in default server address until a non-empty one is saved.
        return readString("baseUrl", "https://appserver.hymns.example");
    }

    public void setBaseUrl(String baseUrl) {
        // An empty or null value is ignored, so the previous or default address stays.
        putNonEmptyString("baseUrl", baseUrl);
    }

    public void setCacheDownload(boolean isCacheDownload) {
        writeBoolean("isCacheDownload", isCacheDownload);
    }

    public boolean isCacheDownload() {
        return readBoolean("isCacheDownload", false);
    }

    public long getCuePosition() {
        return readLong("cuePosition", 0);
    }

    public void setCuePosition(long position) {
        // Written through writeLongSync; the playlist position and scan folders also use the Sync
        // writers, while the other setters use the plain ones.
        writeLongSync("cuePosition", position);
    }

    public void setListenQuality(boolean listenQuality) {
        writeBoolean("listenQuality", listenQuality);
    }

    public boolean isListenQuality() {
        return readBoolean("listenQuality", false);
    }

    public void setDownloadQuality(int downloadQuality) {
        writeInt("download_quality_key", downloadQuality);
    }

    public int getDownloadQuality() {
        return readInt("download_quality_key", 0);
    }

    public boolean isScanFilter1000k() {
        // Both scan filters default to on.
        return readBoolean("ScanFilter1000k", true);
    }

    public void setScanFilter1000k(boolean scanfilter) {
        writeBoolean("ScanFilter1000k", scanfilter);
    }

    public boolean isScanFilter60s() {
        return readBoolean("ScanFilter60s", true);
    }

    public void setScanFilter60s(boolean scanfilter) {
        writeBoolean("ScanFilter60s", scanfilter);
    }

    public boolean isFirstScan() {
        return readBoolean("firstScan", true);
    }

    public void setFirstScan(boolean value) {
        writeBoolean("firstScan", value);
    }

    public void setPlaylistPosition(int position) {
        writeIntSync("playlist_position", position);
    }

    public int getPlaylistPosition() {
        // -1 when no position has been saved.
        return readInt("playlist_position", -1);
    }

    public int getPrompt() {
        return readInt("prompt", 0);
    }

    public void setPrompt(int auth) {
        writeInt("prompt", auth);
    }

    public int getRepeatMode() {
        return readInt("RepeatMode", 0);
    }

    public void setRepeatMode(int sleepmode) {
        writeInt("RepeatMode", sleepmode);
    }

    public int getShuffleMode() {
        return readInt("ShuffleMode", 0);
    }

    public void setShuffleMode(int shuffle) {
        writeInt("ShuffleMode", shuffle);
    }

    public boolean isListShuffleOn() {
        return readBoolean("ListShuffleOn", false);
    }

    public void setListShuffleOn(boolean on) {
        writeBoolean("ListShuffleOn", on);
    }

    public boolean isSongListSortAsc() {
        return readBoolean("songListSortAsc", true);
    }

    public void setSongListSortAsc(boolean asc) {
        writeBoolean("songListSortAsc", asc);
    }

    public List<ScanFolder> getScanFolders() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ScanFolder>>() {}.getType();
        // Gson returns null for the empty default, so this yields null until setScanFolders has
        // stored a list. The TypeToken keeps the element type, so items come back as ScanFolder
        // objects.
        String scanFoldersStr = readString("scanFolders", "");

        return gson.fromJson(scanFoldersStr, type);
    }

    public void setScanFolders(List<ScanFolder> scanFolders) {
        Gson gson = new Gson();
        // The whole list becomes one JSON string; a null list is stored as the JSON text null,
        // which reads back as null.
        String scanFoldersStr = gson.toJson(scanFolders);

        writeStringSync("scanFolders", scanFoldersStr);
    }

    public int getSyncDataVersion() {
        // -1 means no sync data version is stored yet.
        return readInt("sync_data_version", -1);
    }

    public void setSyncDataVersion(int version) {
        writeInt("sync_data_version", version);
    }

    public boolean isShowLrcView() {
        return readBoolean("showLrcView", false);
    }

    public void setShowLrcView(boolean show) {
        writeBoolean("showLrcView", show);
    }

    public long getLrcOffsetTime() {
        return readLong("lrcOffsetTime", 0);
    }

    public void setLrcOffsetTime(long time) {
        writeLong("lrcOffsetTime", time);
    }

    public int getLrcColor() {
        return readInt("lrcColor", 0);
    }

    public void setLrcColor(int color) {
        writeInt("lrcColor", color);
    }

    public int getLrcSize() {
        return readInt("lrcSize", 0);
    }

    public void setLrcSize(int size) {
        writeInt("lrcSize", size);
    }

    public boolean isNeedRefreshPlaylist() {
        return readBoolean("needRefreshPlaylist", false);
    }

    public void setNeedRefreshPlaylist(boolean need) {
        writeBoolean("needRefreshPlaylist", need);
    }

    public int getHymnsV2Version(String lang) {
        // Per-language version; -1 means none is stored. Example: setHymnsV2Version(0, "en")
        // writes nothing, so an "en" version that was never set still reads -1.
        return readInt("hymnsV2Version_" + lang, -1);
    }
    public void setHymnsV2Version(int version, String lang) {
        putNonZeroInt("hymnsV2Version_" + lang, version);
    }

    public int getHymnListVersion(String lang) {
        // Follows the same -1 default and non-zero write rule, as do the language and banner
        // versions below.
        return readInt("hymnListVersion_" + lang, -1);
    }
    public void setHymnListVersion(int version, String lang) {
        putNonZeroInt("hymnListVersion_" + lang, version);
    }

    public int getLangVersion(String lang) {
        return readInt("langVersion_" + lang, -1);
    }

    public String getLangImage(String lang) {
        return readString("langImage_" + lang, "");
    }

    public void setLangVersion(int value, String lang) {
        putNonZeroInt("langVersion_" + lang, value);
    }

    public void setLangImage(String value, String lang) {
        putNonEmptyString("langImage_" + lang, value);
    }

    public int getBannerVersion(String lang) {
        return readInt("bannerVersion_" + lang, -1);
    }

    public void setBannerVersion(int version, String lang) {
        putNonZeroInt("bannerVersion_" + lang, version);
    }

    public String getSongImage(String lang) {
        return readString("songImage_" + lang, "");
    }

    public void setSongImage(String url, String lang) {
        putNonEmptyString("songImage_" + lang, url);
    }

    public String getShxgHighUrl(String lang) {
        return readString("shxgHighUrl_" + lang, "");
    }

    public void setShxgHighUrl(String shxgHighUrl, String lang) {
        putNonEmptyString("shxgHighUrl_" + lang, shxgHighUrl);
    }

    public String getShxgLowUrl(String lang) {
        return readString("shxgLowUrl_" + lang, "");
    }

    public void setShxgLowUrl(String shxgLowUrl, String lang) {
        putNonEmptyString("shxgLowUrl_" + lang, shxgLowUrl);
    }

    public String getShxgLyricsUrl(String lang) {
        // The key spells "lyricsUrl" in lowercase, unlike the method name; renaming it would
        // orphan saved values.
        return readString("shxglyricsUrl_" + lang, "");
    }

    public void setShxgLyricsUrl(String shxgLyricsUrl, String lang) {
        putNonEmptyString("shxglyricsUrl_" + lang, shxgLyricsUrl);
    }

    public boolean isDownloadManager() {
        // The key depends on the current locale suffix, so each locale keeps its own flag, and a
        // locale change reads a different value.
        String suffix = LocaleUtil.getLocaleSuffix();
        return readBoolean("downloadManager" + suffix, false);
    }

    public void setDownloadManager(boolean downloadManager) {
        String suffix = LocaleUtil.getLocaleSuffix();
        // Writes under the suffix in effect now, which must match the suffix in effect when
        // isDownloadManager reads.
        writeBoolean("downloadManager" + suffix, downloadManager);
    }

    public String getJlsgHighUrl(String lang) {
        return readString("jlsgHighUrl_" + lang, "");
    }

    public void setJlsgHighUrl(String jlsgHighUrl, String lang) {
        putNonEmptyString("jlsgHighUrl_" + lang, jlsgHighUrl);
    }

    public String getJlsgLowUrl(String lang) {
        return readString("jlsgLowUrl_" + lang, "");
    }

    public void setJlsgLowUrl(String jlsgLowUrl, String lang) {
        putNonEmptyString("jlsgLowUrl_" + lang, jlsgLowUrl);
    }

    public String getJlsgLyricsUrl(String lang) {
        // Same lowercase key spelling as the shxg lyrics key.
        return readString("jlsglyricsUrl_" + lang, "");
    }

    public void setJlsgLyricsUrl(String jlsgLyricsUrl, String lang) {
        putNonEmptyString("jlsglyricsUrl_" + lang, jlsgLyricsUrl);
    }

    private static class InstanceHolder {
        private static final MusicDataConfig INSTANCE = new MusicDataConfig();
    }

    private void putNonZeroInt(String key, int value) {
        // Skips 0, so these setters never store 0; a stored version is only replaced by another
        // non-zero value.
        if (value == 0)
            return;
        super.writeInt(key, value);
    }

    private void putNonEmptyString(String key, String value) {
        // Skips null and empty strings, so a stored value can be replaced but never cleared
        // through these setters.
        if (TextUtils.isEmpty(value))
            return;
        super.writeString(key, value);
    }
}
