/*
 * registerCacheListener records the listener under its URL and queues a fetch on one background
 * thread, unless the file already exists or a fetch for that URL is already queued or running.
 * fetch streams the body into a ".download" sidecar and reports percentages to that URL's
 * listeners. It then renames the sidecar to the final name, trims the directory and reports 100.
 * The loading set is shared by the calling thread and the executor, so every access to it
 * synchronizes on the set itself.
 */
package cache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import s2.b_2;

/**
 * Streaming cache for remote audio. A URL that a listener registers for is fetched in the
 * background into the cache directory (named by FileNameEncoder); once complete, getProxyUrl hands
 * the local file to the player. The directory is kept under maxCacheSize, least recently used
 * first out.
 */
public class CacheManager implements s2.f_2 {

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final FileNameEncoder encoder = new FileNameEncoder();
    private final Map<String, List<b_2>> listeners = new ConcurrentHashMap<>();
    /**
     * URLs with a fetch queued or running. A plain HashSet, so it is only touched inside
     * synchronized (loading).
     */
    private final Set<String> loading = new HashSet<>();
    /**
     * A single thread, so downloads run one at a time in the order they were registered.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private CacheManager(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
        this.maxCacheSize = builder.maxCacheSize;
        cacheDirectory.mkdirs();
    }

    @Override
    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    @Override
    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (!file.exists()) return url;
        // Touching the modification time marks the file as recently used, so trim deletes it after
        // older files.
        file.setLastModified(System.currentTimeMillis());
        return Uri.fromFile(file).toString();
    }

    @Override
    public void registerCacheListener(b_2 listener, String url) {
        List<b_2> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) list.add(listener);
        synchronized (loading) {
            // add returns false for a URL that is already loading, so no second fetch starts. The
            // listener was still added above, so it receives the progress of the running fetch.
            if (isCached(url) || !loading.add(url)) return;
        }
        executor.execute(() -> fetch(url));
    }

    @Override
    public void unregisterCacheListener(b_2 listener) {
        for (List<b_2> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private File getCacheFile(String url) {
        return new File(cacheDirectory, encoder.generate(url));
    }

    private void fetch(String url) {
        File file = getCacheFile(url);
        // Writing to the sidecar keeps a partial file invisible to isCached and getProxyUrl until
        // the rename.
        File part = new File(file.getPath() + ".download");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read, percent = -1;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // With total 1,000,000 and done 250,000 this gives 25. With an unknown length
                    // (-1) it stays 0, so only one 0 report is sent. 100 is held back here so that
                    // it is sent only after the rename.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    if (now != percent && now < 100) notifyListeners(part, url, percent = now);
                }
            }
            if (part.renameTo(file)) {
                trim();
                notifyListeners(file, url, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
        } finally {
            // Cleared on success and on failure alike, so a later registration can retry the URL.
            synchronized (loading) {
                loading.remove(url);
            }
        }
    }

    private void notifyListeners(File file, String url, int percent) {
        List<b_2> list = listeners.get(url);
        if (list == null) return;
        for (b_2 listener : list) {
            listener.a(file, url, percent);
        }
    }

    private void trim() {
        // Sidecars of downloads in progress are left out of both the size total and deletion.
        File[] files = cacheDirectory.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) return;
        // Newest files first. Because size keeps counting deleted files, every file after the
        // first overflow is also deleted. With a limit of 10 MB and files of 6, 3 and 4 MB, the
        // totals are 6, 9 and 13, so only the oldest file goes.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        long size = 0;
        for (File f : files) {
            size += f.length();
            if (size > maxCacheSize) f.delete();
        }
    }

    public static class Builder {
        private File cacheDirectory;
        /**
         * 512 MiB unless maxCacheSize is called.
         */
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.cacheDirectory = new File(context.getCacheDir(), "audio-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public CacheManager build() {
            return new CacheManager(this);
        }
    }
}
