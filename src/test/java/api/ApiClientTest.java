/*
 * Starts one HttpServer on a free loopback port and publishes its address as the app.serverUrl
 * system property. The handler answers by path suffix and logs each request's path, query and
 * token header in requests. Before each test the ApiClient singleton is cleared so the next
 * getInstance builds a fresh client. Each test makes an asynchronous call and waits in await,
 * which runs the Robolectric main looper until a latch reaches zero. Assertions then check the
 * callback's values and, through lastRequest, what was sent. validToken is shared with the handler
 * so a test can make the client's token stale.
 */
package api;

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

import org.ElvaNor.NewSongsOfTheKingdom.api.model.CheckUpdateModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.HotlineModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ApiClient against a local HTTP server standing in for the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static HttpServer server;
    /**
     * Copy-on-write because the server thread appends while the test thread iterates in
     * lastRequest.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because a test writes it and the server thread reads it.
     */
    private static volatile String validToken = "t0";

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ApiClientTest::handle);
        server.start();
        // Built from the chosen port after the server has started.
        System.setProperty("app.serverUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Other test classes in this sandbox may have built the client against another server. */
    @org.junit.Before
    public void useThisServer() throws Exception {
        // Clears the static field named instance by reflection; renaming that field would break
        // every test here.
        java.lang.reflect.Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // String.valueOf turns a missing query into the text "null", so the contains checks below
        // never meet a null.
        String query = String.valueOf(exchange.getRequestURI().getRawQuery());
        String token = exchange.getRequestHeaders().getFirst("token");
        requests.add(path + "?" + query + " token=" + token);
        int code = 200;
        String body;
        if (path.endsWith("/getGospelhotlines")) {
            // A version of 404 or 500 in the query picks that status code. Any other value, such
            // as -1, gets 200, and the same JSON body is sent in every case.
            code = query.contains("version=404") ? 404 : query.contains("version=500") ? 500 : 200;
            body = "{\"status\":1,\"result\":{\"flagBase\":\"/flags\",\"version\":7,"
                    + "\"list\":[{\"name\":\"Hope line\",\"country\":\"tw\",\"phone\":[\"0800\",\"0900\"]}]}}";
        } else if (path.endsWith("/verifyPara")) {
            // Hands out whatever validToken currently holds.
            body = "{\"token\":\"" + validToken + "\",\"verifyString\":\"v\",\"timeMillis\":\"1\",\"expiration\":600}";
        } else if (path.endsWith("/updateInfo")) {
            // Succeeds only when the token header equals validToken; otherwise it sends status 0
            // with the expiry message the retry test relies on.
            body = validToken.equals(token)
                    ? "{\"status\":1,\"result\":{\"code\":42,\"lastCode\":40,\"url\":\"/app.apk\",\"name\":\"4.2\",\"info\":\"new\"}}"
                    : "{\"status\":0,\"result\":\"Token is expiration!\"}";
        } else if (path.endsWith("/forgetPwd.userPwd")) {
            // A status of 3 with no result is what the failure-mapping test expects to surface.
            body = "{\"status\":3}";
        } else {
            code = 404;
            body = "";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // -1 tells HttpServer there is no body; 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the main looper, where the callbacks arrive, until done counts down. */
    static void await(CountDownLatch done) throws InterruptedException {
        // Waits up to 10 seconds, polling every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            // Runs whatever has been posted to the main looper, where the client delivers its
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with "no callback" if the deadline passes before the latch reaches zero.
        assertEquals("no callback", 0, done.getCount());
    }

    /**
     * Returns the latest match, because requests keeps accumulating across tests; null if there is
     * none.
     */
    private static String lastRequest(String path) {
        String last = null;
        for (String request : requests) {
            if (request.contains(path)) {
                last = request;
            }
        }
        return last;
    }

    /** Records what a ModelCallback or ApiCallback receives. */
    private static class Result<T> {
        /**
         * Counted down by either callback, so await returns after success or error.
         */
        final CountDownLatch done = new CountDownLatch(1);
        volatile T value;
        volatile int errorCode;

        void await() throws InterruptedException {
            ApiClientTest.await(done);
        }

        ModelCallback<T> modelCallback() {
            return new ModelCallback<T>() {
                @Override
                public void onError(int code, String message) {
                    errorCode = code;
                    done.countDown();
                }

                @Override
                public void onSuccess(T result) {
                    value = result;
                    done.countDown();
                }
            };
        }
    }

    @Test
    public void hotlinesArriveSignedAndReachTheSuccessPath() throws Exception {
        Result<HotlineModel> result = new Result<>();
        ApiClient.getInstance().getHotline(-1, result.modelCallback());
        result.await();
        // Values come from the fixed body the handler sends for getGospelhotlines.
        assertEquals(7, result.value.getVersion());
        assertEquals("tw", result.value.getList().get(0).getCountry());
        assertEquals("0900", result.value.getList().get(0).getPhone().get(1));
        String request = lastRequest("/getGospelhotlines");
        // Only the presence of the signing parameters is checked, not their values.
        assertTrue(request, request.contains("verifyPara=") && request.contains("key=") && request.contains("lt="));
    }

    @Test
    public void httpErrorsMapToTheirCodes() throws Exception {
        Result<HotlineModel> notFound = new Result<>();
        // 404 ends up in the query as version=404, so the handler answers with that status.
        ApiClient.getInstance().getHotline(404, notFound.modelCallback());
        notFound.await();
        assertEquals(404, notFound.errorCode);

        Result<HotlineModel> serverError = new Result<>();
        ApiClient.getInstance().getHotline(500, serverError.modelCallback());
        serverError.await();
        assertEquals(500, serverError.errorCode);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        // A unique token makes any token the client already holds stale, so the first updateInfo
        // call is refused.
        validToken = "t" + System.nanoTime();
        Result<CheckUpdateModel> result = new Result<>();
        ApiClient.getInstance().getAppVersion("en", result.modelCallback());
        result.await();
        assertEquals(42, result.value.getCode());
        String last = lastRequest("/updateInfo");
        // Passes only if the client fetched verifyPara again and retried with the new token.
        assertTrue(last, last.endsWith("token=" + validToken));
    }

    @Test
    public void aStatusOtherThanOneIsAFailureWithThatStatus() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // -100 stays in place if onSuccess runs instead, so the assertion then fails.
        int[] failure = {-100};
        ApiClient.getInstance().forgetPwd("someone@example.com", new ApiCallback<User>() {
            @Override
            public void onFailure(int code, String message) {
                failure[0] = code;
                done.countDown();
            }

            @Override
            public void onSuccess(User data) {
                done.countDown();
            }
        });
        await(done);
        // The code passed to onFailure must be the status from the body, 3.
        assertEquals(3, failure[0]);
    }
}
