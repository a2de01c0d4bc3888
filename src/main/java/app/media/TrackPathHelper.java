/*
 * Builds the file paths and the download URL for a track's audio and lyrics. Audio and lyrics live
 * either under hymn/<language> in an app storage root or under NewSongs/hymn/<language> in a
 * public directory, and isExternalStorage picks one from the saved storage setting. Cached lyrics
 * go under lrcCache/<language> in the cache directory. A lyric file is always named after the
 * track's hymn id plus .lrc, so disk and URL use the same name. Several getters create their
 * directory as a side effect.
 */
package app.media;

import com.blankj.utilcode.util.FileUtils;
import android.os.Environment;
import android.text.TextUtils;


import java.io.File;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;

public class TrackPathHelper {

    /** 确保指定目录存在 */
    private static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                FileUtils.createOrExistsDir(file);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /** 获取歌词在缓存目录的完整路径 */
    public static String getLrcCachePath(Track track) {
        // Creates the cache directory if needed. For example, language en and hymn id 12 give
        // <cache>/lrcCache/en/12.lrc.
        return getLrcCacheDir(track.getLan()) + "/" + getLyricFileName(track);
    }

    /** 获取 MusicDataConfig 实例 */
    private static MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    /** 根据类型获取歌词下载地址 */
    public static String getLyricUrl(Track music) {
        // A null track or type 0 has no lyric URL, and the result is an empty string.
        if (music == null || music.getType() == 0) {
            return "";
        }

        String lyricUrl;
        if(music.getType()==1){//类型为1读取 shxg 的歌词地址
            lyricUrl = getConfig().getShxgLyricsUrl(music.getLan());
        }else{ //默认取 jlsg 的歌词地址
            lyricUrl = getConfig().getJlsgLyricsUrl(music.getLan());
        }

        // When the config has no URL for the language, a relative path is built from a fixed
        // template with the language in place of /cn/. For example, type 1 with language en gives
        // /medias/en/songs/lyrics/shxg/.
        String baseUrl = lyricUrl.isEmpty()
                ? (music.getType() == 1
                ? ("/medias/cn/songs/lyrics/shxg/")
                : ("/medias/cn/songs/lyrics/jlsg/")).replace("/cn/", "/" + music.getLan() + "/")

                : lyricUrl;

        // App.getLanguage() is put in front of the configured or fallback path, and the lyric file
        // name is added at the end.
        return App.getLanguage() + baseUrl + getLyricFileName(music);
    }

    /** 返回带前缀斜杠的相对路径 */
    private static String withLeadingSlash(String value) {
        return "/" + value;
    }


    /** 生成歌词文件名 */
    public static String getLyricFileName(Track music) {
        return music.getHymnId() + ".lrc";
    }

    /** 获取歌词缓存目录，不存在则创建 */
    public static String getLrcCacheDir(String language) {
        // mkdirs also creates missing parent folders. For example, language en gives
        // <cache>/lrcCache/en.
        File file = new File(org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils.getCacheDirPath(App.getAppContext(), null) + "/lrcCache" + withLeadingSlash(language));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /** 获取歌词文件的存储路径 */
    public static String getHymnLyricPath(Track track) {
        // Always the app-storage location, whatever isExternalStorage says; getExternalLyricPath
        // gives the public-directory counterpart.
        return getHymnDirForLang(track.getLan())
                + "/" + getLyricFileName(track);
    }

    /** 获取指定语言的 hymn 根目录 */
    public static String getHymnDir(String language) {
        return isExternalStorage()
                ? getExternalHymnDir(language)
                : getHymnDirForLang(language);
    }

    /** 获取音轨文件路径 */
    public static String getTrackFilePath(Track track) {
        return isExternalStorage()
                ? getExternalTrackPath(track)
                : getLocalTrackPath(track);
    }

    /** 生成音频缓存文件对象 */
    public static File getAudioCacheFile(String filename) {
        // Audio cache files sit directly in <cache>/audio-cache under the given name. The
        // directory is created if missing, but the file itself is not.
        File file = new File(org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils.getCacheDirPath(App.getAppContext(), null), "audio-cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = file.getAbsolutePath() + "/" + filename;
        return new File(path);
    }

    /** 获取默认 hymn 目录路径 */
    private static String getDefaultHymnDir() {
        // An empty language builds no path; it only shows whether a storage root exists, giving
        // null without a root and an empty string with one.
        return getHymnDirForLang("");
    }

    /** 获取指定语言的 hymn 路径，不存在则创建 */
    private static String getHymnDirForLang(String language) {
        // Returns null when no storage root is known and an empty string for an empty language.
        // Only otherwise is <root>/hymn/<language> built and its directory created.
        String storageRoot = StorageUtils.getInstance().getStorageRoot();
        if (storageRoot == null) {
            return null;
        }
        if (TextUtils.isEmpty(language)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(storageRoot);
        sb.append("/");
        sb.append("hymn");
        sb.append("/");
        sb.append(language);
        ensureDirectory(sb.toString());
        return sb.toString();
    }

    /** 获取外部存储的 hymn 目录 */
    private static String getExternalHymnDir(String language) {
        String basePath;
        // On Android Q and later, DIRECTORY_MUSIC is passed to getPublicDirectoryPath with
        // NewSongs/hymn/<language> appended; earlier versions pass NewSongs and append
        // hymn/<language>.
        if (DeviceUtils.isAndroidQ()) {
            basePath = StorageUtils.getPublicDirectoryPath(
                    Environment.DIRECTORY_MUSIC) + "/NewSongs/hymn/" + language;
        } else {
            basePath = StorageUtils.getPublicDirectoryPath("NewSongs") + "/hymn/" + language;
        }
        File dir = new File(basePath);
        if (!dir.exists()) {
            // If the directory cannot be created, an empty string is returned in place of the
            // path.
            return dir.mkdirs() ? basePath : "";
        }
        return basePath;
    }
    
    /** 获取内部存储音轨路径 */
    private static String getLocalTrackPath(Track track) {
        return getHymnDirForLang(track.getLan()) + "/" + track.getName();
    }

    /** 获取外部存储音轨路径 */
    private static String getExternalTrackPath(Track track) {
        return getExternalHymnDir(track.getLan()) + "/" + track.getName();
    }

    /** 获取外部存储的歌词文件路径 */
    public static String getExternalLyricPath(Track track) {
        return getExternalHymnDir(track.getLan()) + "/" + getLyricFileName(track);
    }

    /** 判断是否使用外部存储 */
    public static boolean isExternalStorage() {
        // External storage is chosen when no target path is saved, when the saved path equals the
        // external storage root, or when no app storage root exists, so that getDefaultHymnDir
        // returns null.
        String path = new PreferenceStore("STORAGE_SETTING").readString("targetPath", "");
        return path.equals("") ||
                path.equals(StorageUtils.externalStorageRoot) ||
                getDefaultHymnDir() == null;
    }
}
