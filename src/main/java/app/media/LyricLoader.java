/*
 * Finds, downloads and parses LRC lyrics for a Track and reports each outcome on EventBus as a
 * TrackStateEvent. loadLyric works on a deep clone kept in currentTrack. It reuses entries already
 * on the track; otherwise it picks a lyric file by the track's match id and the storage setting,
 * reads it when it is on disk, or starts an asynchronous FileDownloader job whose completion calls
 * loadLyric again. Parsing detects the file's charset, reads it line by line and turns every
 * timestamp tag into an LrcEntry. pendingIds allows one download per track id at a time, while
 * downloadLyricFile is a separate blocking OkHttp download that writes beside the audio file.
 */
package app.media;

import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;

import event.TrackStateEvent;

import org.greenrobot.eventbus.EventBus;
import me.dralenor.lyricview.LrcEntry;

import okhttp3.Response;
import okhttp3.Call;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.mozilla.universalchardet.UniversalDetector;

import musicplayer.client.MusicPlayerManager;

public class LyricLoader {

    /**
     * Ids of tracks with a lyric download in progress. An id is added just before downloadLyric
     * runs and removed in each listener outcome, or at once when the target path is empty.
     */
    private HashSet<Integer> pendingIds = new HashSet<>();
    /**
     * One event object is reused for every post, so a subscriber that keeps the reference sees its
     * track and flag change on the next result.
     */
    private TrackStateEvent lyricEvent = new TrackStateEvent();
    /**
     * Deep clone of the track last passed to loadLyric, or null after resetTrack. Download
     * callbacks compare ids against it to decide whether their result still matters.
     */
    private Track currentTrack;

    /** 单例入口 */
    public static LyricLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LyricLoader() {
    }

    private static class InstanceHolder {
        private static final LyricLoader INSTANCE = new LyricLoader();
    }

    /** 将音频路径的扩展名替换为 .lrc */
    private String toLrcFileName(String path) {
        // Strips exactly four characters and appends .lrc, so song.mp3 becomes song.lrc. A null or
        // empty path, or one of four characters or fewer, gives an empty string, which
        // downloadLyricFile and loadLyricFromPath treat as no file.
        return TextUtils.isEmpty(path) || path.length() <= 4
                ? ""
                : path.substring(0, path.length() - 4) + ".lrc";
    }

    /** 获取内部存储歌词文件 */
    private File getHymnLyricFile(Track track) {
        return new File(TrackPathHelper.getHymnLyricPath(track));
    }

    /** 获取外部存储歌词文件 */
    private File getExternalLyricFile(Track track) {
        return new File(TrackPathHelper.getExternalLyricPath(track));
    }

    /** 获取缓存歌词文件对象 */
    private File getLrcCacheFile(Track track) {
        return new File(TrackPathHelper.getLrcCachePath(track));
    }

    /** 解析单行歌词 */
    private static List<LrcEntry> parseLrcLine(String line) {
        try {
            // A blank line gives null, which parseLyricStream skips. A line that does not match,
            // such as a metadata tag like [ar:...], also gives null.
            if (TextUtils.isEmpty(line)) return null;

            line = line.trim();

            // 使用正则一次性提取时间标签和歌词内容
            Matcher matcher = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d\\d])+)(.+)").matcher(line);

            if (!matcher.matches()) return null;

            String timeTag = matcher.group(1);      // 时间标签部分
            String lyricText = matcher.group(3);    // 歌词内容部分

            // The text is converted with the top activity as context before it is stored, so every
            // entry holds the converted form.
            lyricText = com.blankj.utilcode.util.MyanmarConverter.toDisplay(ActivityUtils.getTopActivity(), lyricText);

            List<LrcEntry> entries = new ArrayList<>();
            Matcher timeMatcher = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d\\d)]").matcher(timeTag);

            while (timeMatcher.find()) {
                long minute = Long.parseLong(timeMatcher.group(1));
                long second = Long.parseLong(timeMatcher.group(2));
                long mills = Long.parseLong(timeMatcher.group(3));
                // The two fraction digits are hundredths, hence the factor of ten: [01:02.50]
                // gives 60000 + 2000 + 500 = 62500 ms.
                long time = (minute * 60 * 1000) + (second * 1000) + (mills * 10);
                // A line with several tags gives one entry per tag with the same text. For
                // example, [00:10.00][01:10.00]Chorus gives entries at 10000 and 70000 ms. This
                // method does not sort the entries.
                entries.add(new LrcEntry(time, lyricText));
            }

            return entries;

        } catch (Exception e) {
            // Any exception makes the line count as unparsed, so one bad line does not stop the
            // rest of the file from being read.
            return null;
        }
    }

    /** 读取歌词文件 */
    private static List<LrcEntry> readLyricFile(File file, String charset) {
        // Returns null for a null or missing file, an empty list if the stream could not be
        // opened, and otherwise what parseLyricStream collected. loadLyricFile treats null and
        // empty alike.
        if (file != null && file.exists()) {
            List<LrcEntry> entryList = new ArrayList<>();
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                entryList = parseLyricStream(fileInputStream, charset);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return entryList;
        } else {
            return null;
        }
    }

    /** 使用流解析歌词内容 */
    private static List<LrcEntry> parseLyricStream(InputStream inputStream, String charset) {
        List<LrcEntry> entryList = new ArrayList<>();
        // The try-with-resources closes both the reader and the stream that was passed in on every
        // exit, so the caller gives up that stream. An unknown charset name or a read error is
        // logged, and the entries gathered so far are returned.
        try (InputStream in = inputStream;
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset))) {
            String str;
            while ((str = reader.readLine()) != null) {
                List<LrcEntry> entries = parseLrcLine(str);
                if (entries != null && !entries.isEmpty()) {
                    entryList.addAll(entries);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entryList;
    }

    /** 加载本地歌词文件到 Track */
    private boolean loadLyricFile(Track track, File file) {
        // file must not be null. A null track or a missing file gives false and leaves the track
        // untouched.
        if (track == null || !file.exists()) return false;

        try (FileInputStream inputStream = new FileInputStream(file)) {
            byte[] buf = new byte[1024];
            int len = 0;

            UniversalDetector detector = new UniversalDetector(null);
            // Feeds the detector 1 KB chunks and stops early once it reports that it is done, or
            // when the file ends.
            while ((len = inputStream.read(buf)) > 0) {
                if (detector.isDone()) {
                    break;
                }
                detector.handleData(buf, 0, len);
            }
            detector.dataEnd();
            String charset = detector.getDetectedCharset();
            detector.reset();
            // readLyricFile opens the file again from the start with its own stream, so this one
            // is finished once detection is done.
            inputStream.close();

            // Only when detection gives no answer is the fallback taken from the device locale
            // through getCharset.
            if (TextUtils.isEmpty(charset)) {
                charset = getCharset();
            }

            List<LrcEntry> entryList = readLyricFile(file, charset);
            // If the first charset yields nothing, a detected or fallback UTF-8 is retried as
            // UTF-16, and any other charset, UTF-16 included, is retried as UTF-8.
            if (entryList == null || entryList.size() == 0) {
                // 换用另一种编码再次尝试
                entryList = readLyricFile(file, charset.contains("UTF-8") ? "UTF-16" : "UTF-8");
            }

            if (entryList == null || entryList.size() == 0) {
                return false;
            } else {
                // Only a non-empty result replaces the track's entry list.
                track.setLrcEntryList(entryList);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /** 根据歌词文件路径尝试加载歌词 */
    private boolean loadLyricFromPath(Track track, String lyricPath) {
        if (TextUtils.isEmpty(lyricPath)) {
            return false;
        }
        return loadLyricFile(track, new File(lyricPath));
    }

    /** 通知歌词加载结果 */
    private void notifyLyricLoaded(Track track, boolean loadLrc) {

        // track may be null, as when loadLyric is given null. In that case loadLrc is false, so
        // the check below stops before it dereferences track.
        lyricEvent.setTrack(track);
        lyricEvent.setLoaded(loadLrc);
        EventBus.getDefault().post(lyricEvent);

        // loadLyric parses into a clone, so the entries are copied onto the player's own current
        // Track only when the ids match; otherwise the player's track would stay without lyrics.
        if (loadLrc && MusicPlayerManager.getCurrentTrack() != null && track.getId() == MusicPlayerManager.getCurrentTrackId()) {
            MusicPlayerManager.getCurrentTrack().setLrcEntryList(track.getLrcEntryList());
        }
    }

    /** 删除指定歌曲的歌词文件 */
    public void deleteLyric(Track track) {
        // Removes the cache copy and both storage copies. The .lrc beside the audio file is
        // removed only by deleteLrcFile.
        deleteCachedLrc(track);
        deleteLyricFiles(track);
    }

    /** 删除缓存目录中的歌词 */
    public void deleteCachedLrc(Track track) {
        File lyricFile = getLrcCacheFile(track);
        if (lyricFile.exists()) {
            lyricFile.delete();
        }
    }

    /** 删除内部与外部存储的歌词文件 */
    private void deleteLyricFiles(Track track) {
        File externalLyricFile = getExternalLyricFile(track);
        if (externalLyricFile.exists()) {
            externalLyricFile.delete();
        }

        File hymnLyricFile = getHymnLyricFile(track);
        if (hymnLyricFile.exists()) {
            hymnLyricFile.delete();
        }
    }

    /** 清除当前歌曲并删除其歌词文件 */
    public void resetTrack(Track track) {
        if (track == null) {
            return;
        }
        // currentTrack is cleared first, so a download still running for this track neither
        // reloads nor reports when it finishes.
        currentTrack = null;
        deleteLyric(track);
    }

    /** 删除与音频同名的 .lrc 文件 */
    public void deleteLrcFile(String musicPath) {
        FileUtils.deleteFile(toLrcFileName(musicPath));
    }


    /** 下载LRC文件 */
    public void downloadLyricFile(Track track) {

        // The HTTP call below runs synchronously with execute, so this method must run off the
        // main thread, where Android forbids network access.
        String path = toLrcFileName(track.getPath());
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Fetches the same URL as the asynchronous downloadLyric, but writes beside the audio file
        // and not into the hymn or cache directories.
        final Call call = ApiClient.getInstance().buildHttpClient().newCall(
                        new okhttp3.Request.Builder().url(TrackPathHelper.getLyricUrl(track)).get().build()
        );
        try (Response response = call.execute()) {
            // When response.code() is not 200, no file is created.
            if (response.code() != 200) {
                return;
            }
            try (InputStream is = response.body().byteStream();
                 FileOutputStream fos = new FileOutputStream(new File(path))) {
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // A truncated lyric file would be loaded later as if whole
                FileUtils.deleteFile(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets which track's lyrics are shown. It reuses entries already on the track. A track with
     * matchId > 0 and a path tries the preferred storage file, then the other storage, then a
     * download to the preferred storage; when offline it reads the .lrc beside the audio. A
     * matched track without a path uses the cache file or a download into the cache. An unmatched
     * track only reads the .lrc beside its audio path. Every branch posts one result, except a
     * download that starts or is already pending, which reports later through its listener.
     */
    public void loadLyric(Track track) {
        if (track == null) {
            notifyLyricLoaded(null, false);
            return;
        }

        // Working on a clone keeps parsed entries, and the null that downloadLyric sets, off the
        // caller's Track; notifyLyricLoaded copies entries to the player's track when the ids
        // match.
        currentTrack = track.deepClone(track);

        if (currentTrack.getLrcEntryList() != null && currentTrack.getLrcEntryList().size() > 0) {
            notifyLyricLoaded(currentTrack, true);
            return;
        }

        boolean loadLrc;
        String path = currentTrack.getPath();
        if (currentTrack.getMatchId() > 0) {
            if (!TextUtils.isEmpty(currentTrack.getPath())) {
                // This flag decides which storage is tried first and where a download is written.
                boolean external = TrackPathHelper.isExternalStorage();
                File lyricFile = external
                        ? getExternalLyricFile(currentTrack)
                        : getHymnLyricFile(currentTrack);
                if (lyricFile.exists()) {
                    loadLrc = loadLyricFile(currentTrack, lyricFile);
                    notifyLyricLoaded(currentTrack, loadLrc);
                } else {
                    lyricFile = external
                            ? getHymnLyricFile(currentTrack)
                            : getExternalLyricFile(currentTrack);
                    if (lyricFile.exists()) {
                        loadLrc = loadLyricFile(currentTrack, lyricFile);
                        notifyLyricLoaded(currentTrack, loadLrc);
                    } else if (NetworkUtils2.isNetworkAvailable()) {
                        // A second request while this id's download is running returns with no
                        // event; the first download's listener reports the result.
                        if (pendingIds.contains(currentTrack.getId())) {
                            return;
                        }

                        pendingIds.add(currentTrack.getId());
                        String lyricPath = external
                                ? TrackPathHelper.getExternalLyricPath(currentTrack)
                                : TrackPathHelper.getHymnLyricPath(currentTrack);
                        downloadLyric(currentTrack, lyricPath);

                    } else {
                        // Offline fallback: an audio file at folder/song.mp3 is read as
                        // folder/song.lrc.
                        path = toLrcFileName(path);
                        loadLrc = loadLyricFromPath(currentTrack, path);
                        notifyLyricLoaded(currentTrack, loadLrc);
                    }
                }
            } else {
                File lyricFile = getLrcCacheFile(currentTrack);
                if (lyricFile.exists()) {
                    loadLrc = loadLyricFile(currentTrack, lyricFile);
                    notifyLyricLoaded(currentTrack, loadLrc);
                } else if (NetworkUtils2.isNetworkAvailable()) {
                    if (pendingIds.contains(currentTrack.getId())) {
                        return;
                    }

                    pendingIds.add(currentTrack.getId());
                    String cachePath = TrackPathHelper.getLrcCachePath(currentTrack);
                    downloadLyric(currentTrack, cachePath);

                } else {
                    notifyLyricLoaded(currentTrack, false);
                }
            }
        } else {
            path = toLrcFileName(path);
            loadLrc = loadLyricFromPath(currentTrack, path);
            notifyLyricLoaded(currentTrack, loadLrc);
        }
    }

    /**
     * Used only when UniversalDetector returns nothing: UTF-16 for Chinese, English or Italian
     * locales, and UTF-8 for any other locale.
     */
    private String getCharset() {
        if (LocaleUtil.isChinese() || LocaleUtil.isEnglish() || LocaleUtil.isItalian()) {
            return "UTF-16";
        }
        return "UTF-8";
    }

    /** 异步下载歌词并在成功后重新解析 */
    private void downloadLyric(final Track track, String path) {
        // An empty target path ends the attempt at once, reporting failure and freeing the pending
        // id so a later call can try again.
        if (TextUtils.isEmpty(path)) {
            notifyLyricLoaded(track, false);
            pendingIds.remove(track.getId());
            return;
        }

        // Clearing the entries makes the loadLyric call from completed() skip the reuse branch and
        // parse the newly written file.
        track.setLrcEntryList(null);
        final String urlStr = TrackPathHelper.getLyricUrl(track);

        // setForceReDownload(true) replaces any earlier file at the path, and setAutoRetryTimes(3)
        // lets the library retry before error() fires.
        FileDownloader.getImpl()
                .create(urlStr)
                .setPath(path)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadListener() {
                    // 下载完成后重新加载歌词
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The id is freed before the reload; loadLyric then finds the file on disk
                        // and posts the result itself.
                        pendingIds.remove(track.getId());
                        if (currentTrack != null && track.getId() == currentTrack.getId()) {
                            loadLyric(track);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Both error and warn report failure only for the current track, and both
                        // free the id, so a later loadLyric can try again.
                        if (currentTrack != null && track.getId() == currentTrack.getId()) {
                            notifyLyricLoaded(track, false);
                        }
                        pendingIds.remove(track.getId());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int progress, int total) {
                    }

                    @Override
                    protected void pending(BaseDownloadTask task, int progress, int total) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int progress, int total) {
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if (currentTrack != null && track.getId() == currentTrack.getId()) {
                            notifyLyricLoaded(track, false);
                        }
                        pendingIds.remove(track.getId());
                    }
                })
                .start();
    }
}
