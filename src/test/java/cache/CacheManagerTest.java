/*
 * Runs a local JDK HttpServer that answers every path with the same 60000-byte body and counts the
 * requests it gets, then builds CacheManager instances over a test cache directory with different
 * size caps. The cache helper registers a listener and blocks until it reports 100 percent for
 * that URL, which is how each test waits for a download. Before caching, getProxyUrl returns the
 * URL unchanged; afterwards it returns a file URI whose bytes match the body. The second test
 * checks which file is evicted once the cap is passed.
 */
package cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The streaming cache behind App.getProxy: a played URL is fetched once into the cache directory,
 * then handed to the player as a local file; the directory stays under its size cap.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private final byte[] body = new byte[60000];
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Byte i is i × 7 cast to a byte, so a misplaced or shortened file would not match the
        // body.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "audio-cache-test");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hymn/" + name;
    }

    private void cache(CacheManager manager, String url) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        manager.registerCacheListener((file, u, percent) -> {
            // Only the 100 percent event for this exact URL releases the latch; progress reported
            // for other URLs is ignored.
            if (percent == 100 && u.equals(url)) done.countDown();
        }, url);
        // Fails the test if the download does not finish within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void playedUrlIsFetchedOnceAndThenServedFromFile() throws Exception {
        CacheManager manager = new CacheManager.Builder(RuntimeEnvironment.getApplication())
                .cacheDirectory(dir).maxCacheSize(1000000).build();
        String url = url("a.mp3");
        assertFalse(manager.isCached(url));
        assertEquals(url, manager.getProxyUrl(url));

        cache(manager, url);

        assertTrue(manager.isCached(url));
        Uri proxy = Uri.parse(manager.getProxyUrl(url));
        assertEquals("file", proxy.getScheme());
        assertTrue(proxy.getPath().endsWith(".mp3"));
        assertArrayEquals(body, Files.readAllBytes(new File(proxy.getPath()).toPath()));
        // Registering again for a cached URL must not fetch it: after a short wait, the server has
        // still seen only one request.
        manager.registerCacheListener((file, u, percent) -> { }, url);
        Thread.sleep(200);
        assertEquals(1, requests.get());
    }

    @Test
    public void leastRecentlyUsedFileLeavesWhenTheCapIsPassed() throws Exception {
        // The cap holds exactly two bodies, so caching a third one forces one file out.
        CacheManager manager = new CacheManager.Builder(RuntimeEnvironment.getApplication())
                .cacheDirectory(dir).maxCacheSize(2 * body.length).build();
        cache(manager, url("a.mp3"));
        // Pauses of over a second separate the uses of a and b; using a again through getProxyUrl
        // makes b the least recently used, so caching c evicts b.
        Thread.sleep(1100);
        cache(manager, url("b.mp3"));
        Thread.sleep(1100);
        manager.getProxyUrl(url("a.mp3"));
        cache(manager, url("c.mp3"));

        assertTrue(manager.isCached(url("a.mp3")));
        assertFalse(manager.isCached(url("b.mp3")));
        assertTrue(manager.isCached(url("c.mp3")));
    }
}
