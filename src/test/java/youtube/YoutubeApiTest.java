/*
 * Checks that YoutubeApi loads one playlist page and then the details of that page's videos, using
 * the key that AppStartPage has stored. The test runs against an in-process JDK HttpServer on a
 * free loopback port, and startServer points the youtube.apiUrl property at it before any test
 * runs. handle logs every request's path and query into the shared requests list and answers with
 * fixed JSON. The test then keeps running the Robolectric main looper until the callback counts
 * the latch down.
 */
package youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.pages.AppStartPage;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * YoutubeApi against a local HTTP server standing in for the YouTube Data API.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeApiTest {

    private static HttpServer server;
    /**
     * The server's handler thread writes to this list while the test thread reads it, so a
     * copy-on-write list is used.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", YoutubeApiTest::handle);
        server.start();
        // The /youtube/v3/ root here has to match the exact paths that handle compares against.
        System.setProperty("youtube.apiUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        // A request with no query is logged as "path?null", and the test's key check would then
        // fail on it.
        requests.add(path + "?" + query);
        String body;
        int code = 200;
        if (path.equals("/youtube/v3/playlistItems")) {
            // The same page comes back whatever the query holds, so the test expects the next
            // token "p2" and the two ids a1 and b2.
            body = "{\"nextPageToken\":\"p2\",\"pageInfo\":{\"totalResults\":30},\"items\":["
                    + "{\"snippet\":{\"resourceId\":{\"videoId\":\"a1\"}}},{\"snippet\":{\"resourceId\":{\"videoId\":\"b2\"}}}]}";
        } else if (path.equals("/youtube/v3/videos")) {
            body = "{\"items\":["
                    + video("a1", "Hymn one", "PT4M13S", "1234567") + ","
                    + video("b2", "Hymn two", "PT59S", "12") + "]}";
        } else {
            // Any other path gets a 404, so an unexpected request shows up as an error rather than
            // as data.
            code = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // The length sent is the number of UTF-8 bytes, not the number of characters.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String video(String id, String title, String duration, String views) {
        return "{\"id\":\"" + id + "\",\"snippet\":{\"title\":\"" + title + "\",\"publishedAt\":\"2020-01-02T03:04:05Z\"},"
                + "\"contentDetails\":{\"duration\":\"" + duration + "\"},\"statistics\":{\"viewCount\":\"" + views + "\"}}";
    }

    @Test
    public void aPlaylistPageLoadsItsVideosWithTheStartupKey() throws Exception {
        // This stores the startup answer that carries the key, and the test then requires
        // key=key-1 on every request.
        new AppStartPage("").write("{\"YoutubeDataKey\":\"key-1\"}");
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays let the anonymous callback hand its results back, because captured
        // locals must be effectively final.
        PlaylistData[] page = new PlaylistData[1];
        String[] next = new String[1];
        YoutubeApi.getInstance().fetchPlaylist("PL1", "2", null, new PlaylistCallback<YoutubePlaylistModel>() {
            @Override
            public void onPlaylistPage(PlaylistData playlistData, String nextPageToken, boolean hasNextPage) {
                page[0] = playlistData;
                next[0] = nextPageToken;
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                // An error also releases the latch so the wait ends early; the assertions below
                // then fail because the page is missing.
                done.countDown();
            }
        });
        // For up to 10 seconds, idle() runs whatever was posted to the main looper, and the short
        // sleep gives the HTTP threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, done.getCount());
        assertEquals("p2", next[0]);
        List<GospelVideo> videos = page[0].getVideos();
        assertEquals(2, videos.size());
        assertEquals("Hymn one", videos.get(0).getTitle());
        // The raw count "1234567" is expected back grouped with commas.
        assertEquals("1,234,567", videos.get(0).getViewCount());
        assertEquals("b2", videos.get(1).getId());
        for (String request : requests) {
            assertTrue(request, request.contains("key=key-1"));
        }
        // The second logged request is the videos call, and it must name the ids joined by commas
        // with a trailing comma.
        assertTrue(requests.get(1), requests.get(1).contains("id=a1,b2,"));
    }
}
