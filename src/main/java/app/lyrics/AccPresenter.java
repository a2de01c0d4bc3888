/*
 * Loads timed lyric lines for an Acc, either from a local file or by downloading one, and reports
 * results to an optional AccView listener. Local loading guesses the file's charset with
 * UniversalDetector, falls back to a locale-based default, and retries once with the other of
 * UTF-8 and UTF-16 if nothing parses. Each "[mm:ss.xx]text" line becomes one LrcEntry per leading
 * timestamp. downloadLrc clears the Acc's entries, fetches on an AsyncTask, saves the body to the
 * lyric file path and re-reads it from disk, then reports through onPostExecute on the main
 * thread.
 */
package app.lyrics;

import com.blankj.utilcode.util.ActivityUtils;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.MyanmarConverter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dralenor.lyricview.LrcEntry;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.mozilla.universalchardet.UniversalDetector;

import app.sing.StoragePaths;

public class AccPresenter {

    /**
     * A lyric text equal to any of these aliases is replaced with the "#&" marker in parseLrcLine;
     * the match is exact, so extra characters around the number prevent it.
     */
    private static String[] NUMBER_ALIASES = new String[] { "--", "\u2160", "\u2161", "\u2162", "\u2163", "\u2164", "\u2165", "\u2166", "\u2167", "\u2168", "\u2169", "\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b", "\u4e5d", "\u5341", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };

    /**
     * May be null; every callback site checks it first, so loading without a listener still fills
     * the Acc.
     */
    private AccView listener;

    /**
     * Used when detection yields no charset and for parsing downloaded bytes when saving fails:
     * UTF-16 for Chinese, English and Italian locales, UTF-8 otherwise.
     */
    private String getDefaultCharset() {
        if(LocaleUtil.isChinese() || LocaleUtil.isEnglish() || LocaleUtil.isItalian()) {
            return "UTF-16";
        } else {
            return "UTF-8";
        }
    }

    private File getLrcFile(Acc acc) {
        return new File(StoragePaths.getLrcFilePath(acc));
    }

    /**
     * Returns null for empty or non-matching lines, otherwise one entry per timestamp, all sharing
     * the text; "[01:02.50][02:00.00]Hi" gives entries at 62500 ms and 120000 ms.
     */
    private static List<LrcEntry> parseLrcLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }

        line = line.trim();
        // Tags must have exactly two-digit minutes, seconds and hundredths, and at least one
        // character must follow them, so "[1:02.5]x", metadata tags or a bare "[00:01.00]" are
        // skipped.
        Pattern patternTime = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d\\d\\])+)(.+)");
        Matcher matcherTime = patternTime.matcher(line);

        if (!matcherTime.matches()) {
            return null;
        }

        String times = matcherTime.group(1);
        String text = matcherTime.group(3);
        // Conversion runs before the alias check, so the comparison is made on the converted text.
        text = MyanmarConverter.toDisplay(ActivityUtils.getTopActivity(), text);
        if (Arrays.asList(NUMBER_ALIASES).contains(text)) {
            text = "#&";
        }

        List<LrcEntry> arrayList = new ArrayList<>();

        Pattern patternTimeEach = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d\\d)\\]");
        Matcher matcherTimeEach = patternTimeEach.matcher(times);
        while (matcherTimeEach.find()) {
            long min = Long.parseLong(matcherTimeEach.group(1));
            long sec = Long.parseLong(matcherTimeEach.group(2));
            long mil = Long.parseLong(matcherTimeEach.group(3));
            // Hundredths times 10 give milliseconds, e.g. 01:02.50 is 60000 + 2000 + 500 = 62500.
            long time = min * 60 * 1000 + sec * 1000 + mil * 10;

            arrayList.add(new LrcEntry(time, text));
        }
        return arrayList;
    }

    /**
     * Returns null when the file is missing and an empty list when it cannot be opened;
     * loadLocalLrc treats both as a failed attempt.
     */
    private static List<LrcEntry> readLrcFile(File file, String charset) {
        if (file == null || !file.exists()) {
            return null;
        }

        List<LrcEntry> lrcEntries = new ArrayList<>();
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            lrcEntries = parseLrcStream(is, charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return lrcEntries;
    }
    
    /**
     * Reads line by line and keeps only lines that parse; an IOException, including an unsupported
     * charset name, ends reading and returns whatever was collected so far.
     */
    private static List<LrcEntry> parseLrcStream(InputStream is, String charset) {
        List<LrcEntry> lrcEntries = new ArrayList<>();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charset));
            String line;
            while ((line = reader.readLine()) != null) {
                List<LrcEntry> temp = parseLrcLine(line);
                if (temp != null && !temp.isEmpty()) {
                    lrcEntries.addAll(temp);
                }
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return lrcEntries;
    }


    /**
     * Returns true only when at least one entry was parsed and stored on the Acc.
     */
    private boolean loadLocalLrc(Acc acc, boolean reload) {
        File lrcFile = getLrcFile(acc);
        if (!lrcFile.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(lrcFile);
            byte[] buffer = new byte[1024];
            int length;
            UniversalDetector detector = new UniversalDetector(null);
            // Feeds 1024-byte chunks to the detector until end of file or until it has decided.
            while ((length = inputStream.read(buffer)) > 0 && !detector.isDone()) {
                detector.handleData(buffer, 0, length);
            }
            detector.dataEnd();
            String charset = detector.getDetectedCharset();
            detector.reset();
            // This stream serves detection only; readLrcFile opens the file again from the start
            // for parsing.
            inputStream.close();

            if (TextUtils.isEmpty(charset)) {
                charset = getDefaultCharset();
            }
            List<LrcEntry> list = readLrcFile(lrcFile, charset);
            // Second attempt with the other encoding family: a detected "UTF-8" retries as
            // "UTF-16", any other name, such as the default "UTF-16", retries as "UTF-8".
            if (list == null || list.size() == 0) {
                if (charset.contains("UTF-8")) {
                    charset = "UTF-16";
                } else {
                    charset = "UTF-8";
                }
                list = readLrcFile(lrcFile, charset);
            }
            if (list != null && list.size() != 0) {
                acc.setmLrcEntryList(list);
                // Only loadLrc passes reload as true; the download task passes false and reports
                // through onPostExecute, so the listener is not told twice. On failure no callback
                // is made here.
                if(reload && listener != null) {
                    listener.onLyricLoaded(acc, true);
                }
                return true;
            }

            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Entries are cleared before the task starts, so getmLrcEntryList stays null until a load
     * succeeds; the error path in doInBackground relies on that.
     */
    public void downloadLrc(Acc acc) {
        if(acc == null) {
            return;
        }
        acc.setmLrcEntryList(null);
        new LyricDownloadTask().execute(acc);
    }

    public boolean loadLrc(Acc acc) {
        return loadLocalLrc(acc, true);
    }

    public void setListener(AccView listener) {
        this.listener = listener;
    }

    public interface AccView {
        void onLyricLoaded(Acc acc, boolean loaded);
    }
    /**
     * The Acc is kept in a field because doInBackground receives it but onPostExecute needs it for
     * the callback.
     */
    private class LyricDownloadTask extends AsyncTask<Acc, Long, Boolean> {

        private Acc acc;

        @Override
        protected Boolean doInBackground(Acc... accs) {

            acc = accs[0];

            // A fresh client with 15-second connect, read and write timeouts is built for each
            // download.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();

            Request request = new Request.Builder().url(StoragePaths.getRemoteLrcUrl(acc)).get().build();
            Call call = client.newCall(request);
            try{
                Response response = call.execute();
                // Only status 200 counts as success; any other code closes the body and reports
                // false.
                if (response.code() == 200) {
                    InputStream is = null;
                    try {
                        is = response.body().byteStream();
                        // Keeps every byte already read, so if saving fails part way the fallback
                        // parse can replay them ahead of the rest of the network stream.
                        ByteArrayOutputStream copied = new ByteArrayOutputStream();
                        FileOutputStream fos = null;
                        try {
                            String path = StoragePaths.getLrcFilePath(acc);
                            File file = new File(path);
                            fos = new FileOutputStream(file);

                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = is.read(buf)) != -1) {
                                copied.write(buf, 0, len);
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                            fos.close();
                            fos = null;

                            // Re-reads the saved file so charset detection and the retry logic
                            // apply to downloaded lyrics too.
                            return loadLocalLrc(acc, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ignored) {
                                }
                                // A partly written file is removed so a later loadLrc does not
                                // read truncated lyrics; this only happens while fos is still
                                // open.
                                getLrcFile(acc).delete();
                            }
                        }

                        // 保存失败时，直接从在线数据为acc设置歌词
                        List<LrcEntry> list = parseLrcStream(new SequenceInputStream(
                                new ByteArrayInputStream(copied.toByteArray()), is), getDefaultCharset());
                        if (list == null || list.isEmpty()) {
                            return false;
                        } else {
                            acc.setmLrcEntryList(list);
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // After an unexpected error the result depends on whether entries were
                        // already stored on the Acc, for example by loadLocalLrc before the
                        // failure.
                        return acc.getmLrcEntryList() != null;
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }

                } else {
                    response.body().close();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread and passes on the background result, true only when the Acc
            // received entries.
            if (listener != null) {
                listener.onLyricLoaded(acc, aBoolean);
            }
        }
    }

}
