// Stand-in for the app's outside server (its API, YouTube's data API paths and the files they point to), on a loopback port.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's API (newSong/..., androidservice/...), the YouTube data API v3 paths it calls
 * (videos, search, playlistItems, at the root or under youtube/v3/) and the files the answers
 * point to (under medias/), all computed from the data set in stubs/server/data.
 * <p>
 * The app encrypts some fields with RSA public keys whose private halves are not in its code, and
 * PKCS#1 padding makes every cipher text different, so those fields can neither be read nor
 * compared: the stand-in stores them as received and accepts them (each case says so below). Its
 * own string results (login, register, profile) go out as plain JSON text, which the app's
 * rsaDecrypt hands through unchanged. AES fields (avatar, sync, message bodies) use the key and IV
 * settings the app's CryptoHelper reads (app.aesKey/app.aesIv, app.aesKeyAlt/app.aesIvAlt); while
 * they are unset, or a field can't be read with them, it is kept and sent as it is.
 */
public final class BackendServer {

    /** The salt the app's TokenInterceptor signs androidservice requests with. */
    private static final String SALT = "YOUR_API_SALT";
    private static final long TOKEN_SECONDS = 3600;
    private static final List<String> BOOKS = Arrays.asList("shxg", "jlsg");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject library;
    private final JsonObject videos;
    private final JsonObject content;
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Random random = new Random();
    private volatile Account current;
    private volatile int bytesPerSecond;
    private volatile String resetCode;

    private interface Route {
        Object handle(Req r) throws IOException;
    }

    /** One request: its path, its parameters from query, form and multipart text parts, and headers. */
    private static final class Req {
        String method;
        String path;
        final Map<String, String> params = new HashMap<>();
        final List<String> images = new ArrayList<>();
        HttpExchange exchange;

        String p(String name) {
            return params.get(name);
        }

        int i(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private static final class Resp {
        final int code;
        final String type;
        final byte[] body;

        Resp(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** An account kept in memory. pwd is the md5 the app sends, null until a login binds it. */
    private static final class Account {
        String clientId;
        String pwd;
        JsonObject profile = new JsonObject();
        String userCipher;
        String avatarCipher;
        String recoveryEmail;
        String avatar = "";
        int syncVersion;
        String syncSave;
        String syncDelete;
    }

    private BackendServer(int port, Path data) throws IOException {
        library = read(data.resolve("library.json")).getAsJsonObject();
        videos = read(data.resolve("videos.json")).getAsJsonObject();
        content = read(data.resolve("content.json")).getAsJsonObject();
        for (JsonElement e : read(data.resolve("accounts.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            Account a = new Account();
            a.clientId = o.remove("clientId").getAsString();
            a.pwd = o.remove("pwd").getAsString();
            a.profile = o;
            accounts.add(a);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        addRoutes();
    }

    /** Binds 127.0.0.1 on the port (0 = any free port) and starts serving. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port, dataDir());
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Server URL without a trailing slash, as App.serverUrl is written; set as app.serverUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The YouTube data API root, set as youtube.apiUrl. */
    public String youtubeUrl() {
        return baseUrl() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** What was recorded under a kind: feedback, leaveMessage, fcmToken, fcmStatistic, resetCode, recoveryEmail, profileUpdate, syncUpload, syncFetch. */
    public List<JsonObject> records(String kind) {
        return records.getOrDefault(kind, new ArrayList<>());
    }

    /** Sends answers at this many bytes a second, as over a slow line (0, the default: at once); only tests set it. */
    public void throttle(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    /** Takes a hymn's files off the server, as when it is withdrawn: its audio and lyrics then answer 404. */
    public void withdraw(int id) {
        library.getAsJsonArray("tracks").remove(track(id));
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app.serverUrl=" + s.baseUrl());
        System.out.println("youtube.apiUrl=" + s.youtubeUrl());
        Thread.currentThread().join();
    }

    /** The data folder: -Dbackend.data, else stubs/server/data under the working folder or one above it. */
    private static Path dataDir() {
        String set = System.getProperty("backend.data");
        if (set != null) {
            return Paths.get(set);
        }
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/server/data not found from " + dir + "; set -Dbackend.data");
    }

    private static JsonElement read(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = parse(ex);
            resp = dispatch(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = json(500, fail(0, "server error: " + e));
        }
        // a byte range, as a file server answers it: the downloader's first request asks for bytes 0-0
        // and reads the file's length from Content-Range (a whole answer leaves it unknown: no progress)
        Matcher range = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        // A Range whose start is at or past the body's end, or one in suffix or multi-range form,
        // gets the whole body with 200 here; a standard HTTP server answers a range it cannot
        // satisfy with 416.
        if (resp.code == 200 && range.matches() && Integer.parseInt(range.group(1)) < resp.body.length) {
            int from = Integer.parseInt(range.group(1));
            int to = range.group(2).isEmpty() ? resp.body.length - 1 : Math.min(Integer.parseInt(range.group(2)), resp.body.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + resp.body.length);
            resp = new Resp(206, resp.type, Arrays.copyOfRange(resp.body, from, to + 1));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(resp.code, -1);
        } else {
            ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                int step = bytesPerSecond > 0 ? Math.max(1, bytesPerSecond / 10) : Math.max(1, resp.body.length);
                for (int i = 0; i < resp.body.length; i += step) {
                    out.write(resp.body, i, Math.min(step, resp.body.length - i));
                    if (bytesPerSecond > 0) {
                        out.flush();
                        Thread.sleep(100);
                    }
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        ex.close();
    }

    private Resp dispatch(Req r) throws IOException {
        String path = r.path;
        if (path.startsWith("youtube/v3/")) {
            path = path.substring("youtube/v3/".length());
        }
        switch (path) {
            case "videos":
            case "search":
            case "playlistItems":
                return youtube(path, r);
            default:
                break;
        }
        if (path.startsWith("medias/")) {
            return file(path);
        }
        Route route = routes.get(path);
        if (route == null) {
            return json(404, fail(0, "no such endpoint: " + path));
        }
        // androidservice requests are signed by TokenInterceptor (the avatar form carries the same pair)
        if (path.startsWith("androidservice/")) {
            String verifyPara = r.p("verifyPara");
            if (verifyPara == null || !md5(verifyPara + SALT).equals(r.p("key"))) {
                return json(401, fail(0, "Invalid API key"));
            }
        } else if (!path.equals("newSong/v1/verifyPara")
                && !"false".equals(System.getProperty("backend.requireToken"))) {
            // other requests carry the token from newSong/v1/verifyPara; TokenInterceptor refreshes it on these two answers
            Long issued = tokens.get(String.valueOf(r.exchange.getRequestHeaders().getFirst("token")));
            if (issued == null) {
                return json(401, fail(0, "Invalid API key"));
            }
            if (System.currentTimeMillis() - issued > TOKEN_SECONDS * 1000) {
                return json(401, fail(0, "Token is expiration!"));
            }
        }
        Object out = route.handle(r);
        return out instanceof Resp ? (Resp) out : json(200, out);
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.exchange = ex;
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        r.path = path;
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        }
        return r;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; parts named image are kept in order. A JSON string part (Gson-converted) is unquoted. */
    private void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (value.startsWith("\"") && part.substring(0, split).contains("application/json")) {
                value = gson.fromJson(value, String.class);
            }
            if (name.equals("image")) {
                r.images.add(value);
            } else {
                r.params.put(name, value);
            }
        }
    }

    // ---------------------------------------------------------------- envelopes and helpers

    private JsonObject ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        if (result != null) {
            o.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        }
        return o;
    }

    private static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private Resp json(int code, Object body) {
        return new Resp(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Resp missing(String name) {
        return json(404, fail(0, "missing parameter " + name));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private static List<JsonObject> list(JsonObject from, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (from.has(name)) {
            for (JsonElement e : from.getAsJsonArray(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int v(JsonObject o) {
        return o.has("v") ? o.get("v").getAsInt() : 1;
    }

    private static int maxV(List<JsonObject> items) {
        int max = 0;
        for (JsonObject o : items) {
            max = Math.max(max, v(o));
        }
        return max;
    }

    /** The text for lan from a {lan: text} map, else English, else none. */
    private static String text(JsonObject o, String name, String lan) {
        JsonObject texts = o.getAsJsonObject(name);
        if (texts == null) {
            return null;
        }
        return str(texts, lan) != null ? str(texts, lan) : str(texts, "en");
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private void record(String kind, JsonObject entry) {
        entry.addProperty("time", System.currentTimeMillis());
        records.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>()).add(entry);
    }

    /** AES/CBC/PKCS5 as the app's CryptoHelper does it, with the key and IV settings named; null when they are unset or the text can't be read. */
    private static String aes(int mode, String text, String keySetting, String ivSetting) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(mode, new SecretKeySpec(System.getProperty(keySetting).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(System.getProperty(ivSetting).getBytes(StandardCharsets.UTF_8)));
            return mode == Cipher.ENCRYPT_MODE
                    ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                    : new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The sync and message cipher (CryptoHelper's aesEncryptAlt / aesDecrypt). */
    private static String alt(int mode, String text) {
        return aes(mode, text, "app.aesKeyAlt", "app.aesIvAlt");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the library

    private List<JsonObject> tracks(String lan) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list(library, "tracks")) {
            if (lan == null || lan.equals(str(t, "lan"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static String trackName(JsonObject t) {
        return str(t, "hymnId") + ".mp3";
    }

    private String songUrl(String lan, String quality, String book) {
        return "/medias/" + lan + "/songs/" + quality + "/" + book + "/";
    }

    private byte[] trackAudio(JsonObject t, boolean high) {
        String key = "audio:" + str(t, "hymnId") + (high ? ":high" : ":low");
        return files.computeIfAbsent(key, k -> Media.mp3(str(t, "title"), t.get("seconds").getAsInt(), high ? 128 : 64));
    }

    /** A track as the app's Track model reads it; sizes and duration come from the generated audio. */
    private JsonObject trackJson(JsonObject t) {
        String lan = str(t, "lan");
        String book = str(t, "book");
        return obj("id", t.get("id").getAsInt(), "matchId", t.get("id").getAsInt(), "type", book.equals("shxg") ? 1 : 2, "title", str(t, "title"), "name", trackName(t),
                "hymnId", str(t, "hymnId"), "duration", t.get("seconds").getAsLong() * 1000,
                "sizeHigh", trackAudio(t, true).length, "sizeLow", trackAudio(t, false).length,
                "hymnAlbum", str(t, "hymnAlbum"), "hymnStyle", str(t, "hymnStyle"),
                "share", baseUrl() + songUrl(lan, "high", book) + trackName(t),
                "videoId", str(t, "videoId"), "accompanyId", str(t, "accompanyId"),
                "lastModified", t.get("lastModified").getAsLong(), "orderNumber", t.get("orderNumber").getAsInt(),
                "lan", lan);
    }

    /** newSong/v2/home: each group is sent when the client's version is older; the hymn list only carries what changed since. */
    private Object home(Req r) {
        String lan = r.p("lan");
        if (lan == null) {
            return missing("lan");
        }
        int bannerV = r.i("bannerVersion", -1);
        int hymnsV = r.i("hymnsVersion", -1);
        int listV = r.i("hymnListVersion", -1);
        int langV = r.i("langVersion", -1);
        JsonObject m = obj("baseUrl", baseUrl(), "langImage", "/medias/images/lang/",
                "songImage", "/medias/" + lan + "/images/");

        List<JsonObject> langs = new ArrayList<>();
        for (JsonObject l : list(library, "langs")) {
            if (l.getAsJsonObject("titles").has(lan)) {
                langs.add(l);
            }
        }
        m.addProperty("langVersion", maxV(langs));
        if (langV < maxV(langs)) {
            List<JsonObject> items = new ArrayList<>();
            List<JsonObject> updates = new ArrayList<>();
            for (JsonObject l : langs) {
                items.add(obj("id", str(l, "id"), "title", text(l, "titles", lan), "image", str(l, "image"),
                        "orderNumber", l.get("orderNumber").getAsInt(), "lan", lan));
                if (langV > 0 && v(l) > langV) {
                    updates.add(obj("id", str(l, "id"), "lan", lan, "updateType", 1));
                }
            }
            m.add("lang", obj("list", array(items), "update", array(updates)));
        }

        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : list(library, "banners")) {
            if (lan.equals(str(b, "lan"))) {
                banners.add(b);
            }
        }
        m.addProperty("bannerVersion", maxV(banners));
        if (bannerV < maxV(banners)) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject b : banners) {
                items.add(obj("id", b.get("id").getAsInt(), "videoId", str(b, "videoId"),
                        "orderNumber", b.get("orderNumber").getAsInt(), "lan", lan, "picName", str(b, "picName")));
            }
            m.add("banner", array(items));
        }

        List<JsonObject> albums = new ArrayList<>();
        for (JsonObject a : list(library, "albums")) {
            if (a.getAsJsonObject("titles").has(lan)) {
                albums.add(a);
            }
        }
        m.addProperty("hymnsVersion", maxV(albums));
        if (hymnsV < maxV(albums)) {
            for (String category : Arrays.asList("hymns", "hymnAlbum", "hymnStyle")) {
                List<JsonObject> items = new ArrayList<>();
                List<JsonObject> updates = new ArrayList<>();
                for (JsonObject a : albums) {
                    if (!category.equals(str(a, "category"))) {
                        continue;
                    }
                    JsonArray images = new JsonArray();
                    images.add(obj("type", "cover", "picName", str(a, "image")));
                    items.add(obj("id", str(a, "id"), "title", text(a, "titles", lan), "lan", lan,
                            "category", category, "orderNumber", a.get("orderNumber").getAsInt(), "image", images));
                    if (hymnsV > 0 && v(a) > hymnsV) {
                        updates.add(obj("id", str(a, "id"), "lan", lan, "updateType", 1));
                    }
                }
                m.add(category, obj("list", array(items), "update", array(updates)));
            }
        }

        List<JsonObject> tracks = tracks(lan);
        List<JsonObject> trackUpdates = new ArrayList<>();
        for (JsonObject u : list(library, "trackUpdates")) {
            if (lan.equals(str(u, "lan"))) {
                trackUpdates.add(u);
            }
        }
        int hymnListVersion = Math.max(maxV(tracks), maxV(trackUpdates));
        m.addProperty("hymnListVersion", hymnListVersion);
        if (listV < hymnListVersion) {
            JsonObject hymnList = new JsonObject();
            for (String book : BOOKS) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject t : tracks) {
                    if (book.equals(str(t, "book")) && v(t) > listV) {
                        items.add(trackJson(t));
                    }
                }
                hymnList.add(book, array(items));
                hymnList.addProperty(book + "HighUrl", songUrl(lan, "high", book));
                hymnList.addProperty(book + "LowUrl", songUrl(lan, "low", book));
                hymnList.addProperty(book + "lyricsUrl", songUrl(lan, "lyrics", book));
            }
            List<JsonObject> updates = new ArrayList<>();
            for (JsonObject u : trackUpdates) {
                if (listV > 0 && v(u) > listV) {
                    updates.add(obj("id", u.get("id").getAsInt(), "lan", lan, "updateType", u.get("updateType").getAsInt()));
                }
            }
            hymnList.add("update", array(updates));
            m.add("hymnList", hymnList);
        }
        return ok(m);
    }

    /** newSong/v1/hymnCheck: a local file matches a hymn of the same title whose high or low file has its size. */
    private Object hymnCheck(Req r) {
        String checkArr = r.p("checkArr");
        if (checkArr == null) {
            return missing("checkArr");
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(checkArr).getAsJsonArray()) {
            JsonObject local = e.getAsJsonObject();
            String title = str(local, "title");
            long size = local.has("size") ? local.get("size").getAsLong() : -1;
            for (JsonObject t : tracks(null)) {
                JsonObject json = trackJson(t);
                if (str(t, "title").equals(title)
                        && (json.get("sizeHigh").getAsLong() == size || json.get("sizeLow").getAsLong() == size)
                        && !matches.contains(json)) {
                    matches.add(json);
                }
            }
        }
        return ok(obj("matchList", array(matches)));
    }

    /** androidservice/lrcSearch: hymns of language lt with a lyric line holding the keyword (any case). */
    private Object lrcSearch(Req r) {
        String keyword = r.p("keyword");
        if (keyword == null || keyword.trim().isEmpty()) {
            return missing("keyword");
        }
        String needle = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : tracks(r.p("lt"))) {
            for (JsonElement line : t.getAsJsonArray("lyrics")) {
                if (line.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                    hits.add(obj("rowId", t.get("id").getAsInt(), "content", line.getAsString()));
                    break;
                }
            }
        }
        return ok(hits);
    }

    // ---------------------------------------------------------------- accompaniments

    private JsonObject track(int id) {
        for (JsonObject t : tracks(null)) {
            if (t.get("id").getAsInt() == id) {
                return t;
            }
        }
        throw new IllegalStateException("accompaniment names unknown track " + id);
    }

    private JsonObject findAcc(String id) {
        for (JsonObject a : list(library, "accompaniments")) {
            if (str(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private byte[] pack(JsonObject a) {
        return files.computeIfAbsent("pack:" + str(a, "id"), k -> Media.pack(str(a, "id"), a.get("seconds").getAsInt()));
    }

    /** An accompaniment as the app's Acc reads it: album is the book, duration in seconds. */
    private JsonObject accJson(JsonObject a) {
        JsonObject t = track(a.get("track").getAsInt());
        int unpacked = 2 * (44 + a.get("seconds").getAsInt() * 22050 * 2);
        return obj("id", str(a, "id"), "title", str(t, "title"), "duration", a.get("seconds").getAsInt(),
                "orderNumber", a.get("orderNumber").getAsInt(), "album", str(t, "book"), "lan", str(t, "lan"),
                "status", 0, "lastModified", a.get("lastModified").getAsLong(), "size", unpacked,
                "sizeZip", pack(a).length, "insider", a.get("insider").getAsBoolean());
    }

    /** newSong/v3/accompany: what changed since the client's version; ids above 999 only with exceed999=true. */
    private Object accompany(Req r) {
        String lan = r.p("lan");
        if (lan == null) {
            return missing("lan");
        }
        int version = r.i("version", -1);
        boolean exceed999 = !"false".equals(r.p("exceed999"));
        List<JsonObject> accs = new ArrayList<>();
        for (JsonObject a : list(library, "accompaniments")) {
            boolean small = !str(a, "id").matches("\\d+") || Integer.parseInt(str(a, "id")) <= 999;
            if (lan.equals(str(track(a.get("track").getAsInt()), "lan")) && (exceed999 || small)) {
                accs.add(a);
            }
        }
        List<JsonObject> updates = new ArrayList<>();
        for (JsonObject u : list(library, "accompanyUpdates")) {
            if (lan.equals(str(u, "lan")) && version > 0 && v(u) > version && findAcc(str(u, "id")) != null) {
                updates.add(u);
            }
        }
        List<JsonObject> sent = new ArrayList<>();
        for (JsonObject a : accs) {
            boolean updated = false;
            for (JsonObject u : updates) {
                updated |= str(u, "id").equals(str(a, "id")) && u.get("updateType").getAsInt() == 1;
            }
            if (v(a) > version || updated) {
                sent.add(accJson(a));
            }
        }
        List<JsonObject> updateJson = new ArrayList<>();
        for (JsonObject u : updates) {
            updateJson.add(obj("id", str(u, "id"), "updateType", u.get("updateType").getAsInt()));
        }
        return ok(obj("accAudioUrl", "/medias/" + lan + "/accompany/audio/", "accLrcUrl", "/medias/" + lan + "/accompany/lyrics/",
                "version", Math.max(maxV(accs), maxV(updates)), "accompany", array(sent), "update", array(updateJson)));
    }

    private Object accompanyById(Req r) {
        JsonObject a = r.p("id") == null ? null : findAcc(r.p("id"));
        return a == null ? json(404, fail(0, "no accompaniment " + r.p("id"))) : ok(accJson(a));
    }

    // ---------------------------------------------------------------- files under medias/

    private Resp file(String path) {
        String[] s = path.split("/");
        if (s.length == 6 && s[2].equals("songs")) {
            for (JsonObject t : tracks(s[1])) {
                if (!s[4].equals(str(t, "book"))) {
                    continue;
                }
                if ((s[3].equals("high") || s[3].equals("low")) && s[5].equals(trackName(t))) {
                    return new Resp(200, "audio/mpeg", trackAudio(t, s[3].equals("high")));
                }
                if (s[3].equals("lyrics") && s[5].equals(str(t, "hymnId") + ".lrc")) {
                    return lrc(t, t.get("seconds").getAsInt());
                }
            }
        }
        if (s.length == 6 && s[2].equals("accompany")) {
            JsonObject a = findAcc(s[5].replaceAll("\\.(zip|lrc)$", ""));
            JsonObject t = a == null ? null : track(a.get("track").getAsInt());
            if (t != null && s[1].equals(str(t, "lan")) && s[4].equals(str(t, "book"))) {
                if (s[3].equals("audio") && s[5].endsWith(".zip")) {
                    return new Resp(200, "application/zip", pack(a));
                }
                if (s[3].equals("lyrics") && s[5].endsWith(".lrc")) {
                    return lrc(t, a.get("seconds").getAsInt());
                }
            }
        }
        if (path.matches(".*\\.(png|jpg|jpeg)$")) {
            boolean wide = path.contains("/hd/") || path.contains("banner") || path.contains("_bg");
            return new Resp(200, "image/png", files.computeIfAbsent("image:" + path,
                    k -> Media.png(path, wide ? 320 : 120, wide ? 180 : 120)));
        }
        return new Resp(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private Resp lrc(JsonObject t, int seconds) {
        List<String> lines = new ArrayList<>();
        t.getAsJsonArray("lyrics").forEach(e -> lines.add(e.getAsString()));
        return new Resp(200, "text/plain; charset=utf-8",
                Media.lrc(str(t, "title"), lines, seconds).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- YouTube data API v3

    private Resp youtube(String path, Req r) {
        // No quota is counted here, so the quotaExceeded error that the YouTube Data API gives
        // once a project's daily quota is spent never occurs.
        String key = str(content.getAsJsonObject("appStart"), "youtubeKey");
        if (!key.equals(r.p("key"))) {
            return ytError(400, "keyInvalid", "API key not valid. Please pass a valid API key.");
        }
        JsonObject byId = new JsonObject();
        for (JsonObject v : list(videos, "videos")) {
            byId.add(str(v, "id"), v);
        }
        if (path.equals("videos")) {
            // The part parameter is ignored, and snippet, contentDetails and statistics always
            // come back; the YouTube Data API requires part and returns only the parts it names.
            // Of fields, only the presence of snippet/description is checked, and it can only drop
            // the description, while YouTube filters the whole answer by it.
            String fields = r.p("fields");
            boolean description = fields == null || fields.contains("snippet/description");
            List<JsonObject> items = new ArrayList<>();
            for (String id : String.valueOf(r.p("id")).split(",")) {
                JsonObject v = byId.getAsJsonObject(id.trim());
                if (v != null) {
                    // The snippet holds only title, publishedAt and description, and items have no
                    // kind or etag; YouTube's video resource also carries the channel, thumbnails
                    // and more.
                    items.add(obj("id", str(v, "id"),
                            "snippet", obj("title", str(v, "title"), "publishedAt", str(v, "publishedAt"),
                                    "description", description ? str(v, "description") : null),
                            "contentDetails", obj("duration", str(v, "duration")),
                            "statistics", obj("viewCount", str(v, "viewCount"))));
                }
            }
            return json(200, obj("items", array(items)));
        }
        List<String> ids = new ArrayList<>();
        if (path.equals("search")) {
            String channel = r.p("channelId");
            String q = r.p("q") == null ? "" : r.p("q").toLowerCase(Locale.ROOT).trim();
            List<String> words = q.isEmpty() ? new ArrayList<>() : Arrays.asList(q.split("\\s+"));
            // Search here keeps, in data order, every video whose title and description contain
            // each query word as a substring, and it returns only videos. YouTube ranks its
            // results and, without type=video, also returns channels and playlists.
            if (channel == null || channel.equals(str(videos, "channelId"))) {
                for (JsonObject v : list(videos, "videos")) {
                    String hay = (str(v, "title") + " " + str(v, "description")).toLowerCase(Locale.ROOT);
                    if (words.stream().allMatch(hay::contains)) {
                        ids.add(str(v, "id"));
                    }
                }
            }
        } else {
            JsonObject playlist = null;
            for (JsonObject p : list(videos, "playlists")) {
                if (str(p, "id").equals(r.p("playlistId"))) {
                    playlist = p;
                }
            }
            if (playlist == null) {
                return ytError(404, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
            }
            playlist.getAsJsonArray("videos").forEach(e -> ids.add(e.getAsString()));
        }
        int max = Math.max(0, Math.min(50, r.i("maxResults", 5)));
        int from = 0;
        String token = r.p("pageToken");
        if (token != null && !token.isEmpty()) {
            // Page tokens here are just "p" plus the offset of the first item, so any such token
            // works for any query or path; YouTube's tokens are opaque strings taken from an
            // earlier answer.
            if (!token.matches("p\\d+")) {
                return ytError(400, "invalidPageToken", "The request specifies an invalid page token.");
            }
            from = Math.min(ids.size(), Integer.parseInt(token.substring(1)));
        }
        int to = Math.min(ids.size(), from + max);
        List<JsonObject> items = new ArrayList<>();
        for (String id : ids.subList(from, to)) {
            // Items carry only the video id, with no kind or etag. Playlist items also lack
            // YouTube's id, title, position and contentDetails.
            items.add(path.equals("search") ? obj("id", obj("kind", "youtube#video", "videoId", id))
                    : obj("snippet", obj("resourceId", obj("kind", "youtube#video", "videoId", id))));
        }
        JsonObject page = obj("items", array(items), "nextPageToken", to < ids.size() ? "p" + to : null);
        // Only playlistItems gets pageInfo here, while YouTube's search answers also carry
        // pageInfo; neither answer has the list's kind or etag.
        if (path.equals("playlistItems")) {
            page.add("pageInfo", obj("totalResults", ids.size(), "resultsPerPage", max));
        }
        return json(200, page);
    }

    private Resp ytError(int code, String reason, String message) {
        JsonArray errors = new JsonArray();
        errors.add(obj("reason", reason, "message", message));
        // YouTube's error body also gives a status text, and each of its errors names a domain;
        // this body has neither.
        return json(code, obj("error", obj("code", code, "message", message, "errors", errors)));
    }

    // ---------------------------------------------------------------- accounts

    /** The account a request that names its user only in cipher text is taken to be: the last one logged in, else the first. */
    private Account currentAccount() {
        return current != null ? current : accounts.isEmpty() ? null : accounts.get(0);
    }

    private String userJson(Account a) {
        JsonObject u = a.profile.deepCopy();
        u.addProperty("clientId", a.clientId);
        u.addProperty("avatar", a.avatar);
        return gson.toJson(u);
    }

    /** Registration: the user JSON is RSA cipher text, so it is stored as received and the account is accepted; status 2 (taken) can't be told. */
    private Object register(Req r) {
        if (r.p("user") == null && r.p("sequence") == null) {
            return missing("user");
        }
        Account a = new Account();
        a.clientId = "c-" + UUID.randomUUID();
        a.userCipher = r.p("user");
        accounts.add(a);
        current = a;
        return ok(gson.toJson(obj("clientId", a.clientId)));
    }

    /**
     * Email login: the email is RSA cipher text, the password an md5 the stand-in can read. The
     * account with that password hash logs in; else an account registered here whose hash was
     * unreadable takes it; else the login fails with status 3.
     */
    private Object login(Req r) {
        String pwd = r.p("pwd");
        if (pwd == null || !pwd.matches("[0-9a-f]{32}")) {
            return fail(-1, "bad password hash");
        }
        Account found = null;
        for (Account a : accounts) {
            if (pwd.equals(a.pwd)) {
                found = a;
            }
        }
        for (Account a : accounts) {
            if (found == null && a.pwd == null) {
                found = a;
            }
        }
        if (found == null) {
            return fail(3, "wrong email or password");
        }
        found.pwd = pwd;
        current = found;
        return ok(userJson(found));
    }

    /** Facebook, Google and anonymous logins: every field is RSA cipher text, so they are accepted for the current account, or a new one. */
    private Object socialLogin(Req r) {
        Account a = currentAccount();
        if (a == null) {
            register(r);
            a = current;
        }
        current = a;
        return ok(userJson(a));
    }

    /** Forgotten password: a 6-digit code is "mailed" (recorded under resetCode) for the current account. */
    private Object sendResetCode(Req r) {
        if (r.p("userId") == null) {
            return missing("userId");
        }
        resetCode = String.format("%06d", random.nextInt(1000000));
        record("resetCode", obj("code", resetCode, "userCipher", r.p("userId")));
        return r.path.endsWith("forgetPwd.userPwd") ? ok(new JsonObject()) : ok(null);
    }

    /** The code comes RSA-encrypted, so any code is accepted while one is outstanding; status 0 when none is. */
    private Object verifyResetCode(Req r) {
        return resetCode != null && r.p("verifyCode") != null ? ok(null) : fail(0, "no reset code outstanding");
    }

    private Object newPassword(Req r) {
        String pwd = r.p("pwd");
        Account a = currentAccount();
        if (resetCode == null || a == null || pwd == null || !pwd.matches("[0-9a-f]{32}")) {
            return fail(0, "no reset code outstanding");
        }
        a.pwd = pwd;
        resetCode = null;
        return ok(null);
    }

    /** Change password: both hashes are readable, so the old one must be an account's password (status 0 if not). */
    private Object changePassword(Req r) {
        String oldPwd = r.p("oldPwd");
        String newPwd = r.p("newPwd");
        if (newPwd == null || !newPwd.matches("[0-9a-f]{32}")) {
            return fail(-1, "bad password hash");
        }
        Account current = currentAccount();
        Account found = current != null && oldPwd != null && oldPwd.equals(current.pwd) ? current : null;
        for (Account a : accounts) {
            if (found == null && oldPwd != null && oldPwd.equals(a.pwd)) {
                found = a;
            }
        }
        if (found == null) {
            return fail(0, "old password is wrong");
        }
        found.pwd = newPwd;
        return ok(null);
    }

    /** Profile fields come as RSA cipher text: recorded as received and accepted. */
    private Object updateProfile(Req r) {
        Account a = currentAccount();
        if (a == null || r.p("user") == null) {
            return fail(0, "no account");
        }
        record("profileUpdate", obj("clientId", a.clientId, "userCipher", r.p("user"), "appName", r.p("appName")));
        return ok(gson.toJson(obj("insider", str(a.profile, "insider") == null ? "" : str(a.profile, "insider"))));
    }

    /** The picture comes AES-encrypted (base64 of the file): read with the settings, it is served at the new avatar path; else a placeholder is. */
    private Object updateAvatar(Req r) {
        Account a = currentAccount();
        if (a == null || r.p("avatar") == null) {
            return fail(0, "no account");
        }
        a.avatar = "/medias/avatar/" + a.clientId + "-" + System.currentTimeMillis() + ".png";
        a.avatarCipher = r.p("avatar");
        String picture = aes(Cipher.DECRYPT_MODE, a.avatarCipher, "app.aesKey", "app.aesIv");
        if (picture != null) {
            files.put("image:" + a.avatar.substring(1), Base64.getMimeDecoder().decode(picture));
        }
        return ok(gson.toJson(obj("avatar", a.avatar, "insider", "")));
    }

    private Object recoveryEmail(Req r) {
        Account a = currentAccount();
        if (a == null || r.p("recoveryEmail") == null) {
            return obj("status", 0);
        }
        a.recoveryEmail = r.p("recoveryEmail");
        record("recoveryEmail", obj("clientId", a.clientId, "emailCipher", a.recoveryEmail));
        return obj("status", 1);
    }

    // ---------------------------------------------------------------- sync of favourites and playlists

    /**
     * The upload's save and delete parts are AES cipher text the app reads back itself, holding
     * only what changed since the app's last upload: each is merged into the current account's
     * stored part (the userId is RSA cipher text), which is handed back to a client whose version
     * is older.
     */
    private Object setUserHymn(Req r) {
        Account a = currentAccount();
        if (a == null) {
            return fail(0, "no account");
        }
        a.syncVersion++;
        a.syncSave = merge(a.syncSave, r.p("save"));
        a.syncDelete = merge(a.syncDelete, r.p("delete"));
        record("syncUpload", obj("clientId", a.clientId, "version", a.syncVersion));
        return ok(null);
    }

    private Object getUserHymn(Req r) {
        Account a = currentAccount();
        if (a == null) {
            return fail(0, "no account");
        }
        boolean newer = r.i("version", -1) < a.syncVersion;
        record("syncFetch", obj("clientId", a.clientId, "version", r.i("version", -1)));
        JsonObject m = obj("baseUrl", baseUrl(), "version", a.syncVersion);
        for (String book : BOOKS) {
            m.addProperty(book + "HighUrl", songUrl("cn", "high", book));
            m.addProperty(book + "LowUrl", songUrl("cn", "low", book));
            m.addProperty(book + "lyricsUrl", songUrl("cn", "lyrics", book));
        }
        if (newer && a.syncSave != null && !a.syncSave.isEmpty()) {
            m.addProperty("list", a.syncSave);
        }
        if (newer && a.syncDelete != null && !a.syncDelete.isEmpty()) {
            m.addProperty("delete", a.syncDelete);
        }
        return ok(m);
    }

    /**
     * The stored sync part with the upload's items merged in, by the keys the app's reader uses
     * (sheetList: sheetId + id; sheet, favorite: id), an item of the same or a higher version
     * taking the place of the stored one; each of sheetList, sheet and favorite present. An
     * unreadable upload leaves the stored part as it is.
     */
    private String merge(String stored, String upload) {
        String plain = upload == null ? null : alt(Cipher.DECRYPT_MODE, upload);
        if (plain == null) {
            return stored;
        }
        JsonObject into = stored == null ? new JsonObject() : JsonParser.parseString(alt(Cipher.DECRYPT_MODE, stored)).getAsJsonObject();
        JsonObject add = JsonParser.parseString(plain).getAsJsonObject();
        for (String name : new String[]{"sheetList", "sheet", "favorite"}) {
            Map<String, JsonObject> byKey = new java.util.LinkedHashMap<>();
            for (JsonObject part : new JsonObject[]{into, add}) {
                for (JsonElement e : part.has(name) ? part.getAsJsonArray(name) : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    String key = ("sheetList".equals(name) ? str(item, "sheetId") : "") + str(item, "id");
                    JsonObject old = byKey.get(key);
                    if (old == null || version(item) >= version(old)) {
                        byKey.put(key, item);
                    }
                }
            }
            JsonArray merged = new JsonArray();
            byKey.values().forEach(merged::add);
            into.add(name, merged);
        }
        return alt(Cipher.ENCRYPT_MODE, gson.toJson(into));
    }

    private static int version(JsonObject item) {
        return item.has("version") ? item.get("version").getAsInt() : 0;
    }

    // ---------------------------------------------------------------- content

    private JsonObject c(String name) {
        return content.getAsJsonObject(name);
    }

    private JsonObject updateInfo(String lan) {
        JsonObject u = c("update");
        return obj("code", u.get("code").getAsInt(), "lastCode", u.get("lastCode").getAsInt(),
                "url", baseUrl() + str(u, "url"), "name", str(u, "name"), "info", text(u, "info", lan));
    }

    private List<JsonObject> messages(String lan) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list(content, "messages")) {
            out.add(obj("id", m.get("id").getAsInt(), "title", text(m, "titles", lan),
                    "message", encrypted(text(m, "messages", lan)), "type", m.get("type").getAsInt(), "lan", lan));
        }
        return out;
    }

    /** A message body as the app's aesDecrypt reads it; as it is while the settings are unset. */
    private static String encrypted(String body) {
        String sealed = alt(Cipher.ENCRYPT_MODE, body);
        return sealed != null ? sealed : body;
    }

    private JsonObject absoluteIcons(JsonObject chat) {
        JsonObject copy = chat.deepCopy();
        List<JsonObject> beans = new ArrayList<>(list(copy, "other"));
        beans.add(copy.getAsJsonObject("home"));
        for (JsonObject b : beans) {
            b.addProperty("icon", baseUrl() + str(b, "icon"));
        }
        return copy;
    }

    private Object appStart(Req r) {
        String lan = r.p("lan") == null ? "en" : r.p("lan");
        JsonObject s = c("appStart");
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject a : list(s, "recommendApps")) {
            apps.add(obj("appId", str(a, "appId"), "icon", str(a, "icon"), "name", str(a, "name"),
                    "url", str(a, "url"), "info", text(a, "info", lan)));
        }
        return ok(obj("updateInfo", updateInfo(lan), "recommendApp", array(apps),
                "online", absoluteIcons(s.getAsJsonObject("online")),
                "userMessage", obj("message", array(messages(lan)), "userId", r.p("userId")),
                "YoutubeDataKey", str(s, "youtubeKey"), "platform", s.get("platform")));
    }

    /** Themes and covers: the items added or changed since the client's version, and those deleted since. */
    private Object delta(JsonObject group, int version, boolean themes) {
        List<JsonObject> changed = new ArrayList<>();
        List<JsonObject> all = list(group, "list");
        for (JsonObject o : all) {
            if (v(o) > version) {
                JsonObject item = o.deepCopy();
                item.remove("v");
                changed.add(item);
            }
        }
        JsonArray deleted = new JsonArray();
        List<JsonObject> gone = list(group, "deleted");
        for (JsonObject d : gone) {
            if (version > 0 && v(d) > version) {
                deleted.add(themes ? d.get("id") : d.get("picName"));
            }
        }
        int latest = Math.max(maxV(all), maxV(gone));
        return ok(obj("imagePath", str(group, "imagePath"), "status", themes ? (Object) 1 : "1", "version", latest,
                themes ? "list" : "coverList", array(changed), "delete", deleted));
    }

    private Object help(Req r) {
        String lan = r.p("lan") == null ? "en" : r.p("lan");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject h : list(content, "help")) {
            items.add(obj("id", helpId(h, lan), "order", h.get("order").getAsInt(), "title", text(h, "titles", lan)));
        }
        return obj("list", array(items), "status", "1");
    }

    /** A help article id holds the topic and the language: topic * 100 + the language's place in its titles. */
    private static int helpId(JsonObject h, String lan) {
        List<String> lans = new ArrayList<>(h.getAsJsonObject("titles").keySet());
        return h.get("id").getAsInt() * 100 + Math.max(0, lans.indexOf(lan));
    }

    private Object helpDetail(Req r) {
        int id = r.i("id", -1);
        for (JsonObject h : list(content, "help")) {
            List<String> lans = new ArrayList<>(h.getAsJsonObject("titles").keySet());
            if (id >= 0 && h.get("id").getAsInt() == id / 100 && id % 100 < lans.size()) {
                String lan = lans.get(id % 100);
                return obj("id", id, "title", text(h, "titles", lan), "content", text(h, "content", lan),
                        "date", h.get("date").getAsLong(), "status", "1");
            }
        }
        return obj("id", id, "status", "0");
    }

    private Object videoList(Req r) {
        String lan = r.p("lan") == null ? "en" : r.p("lan");
        JsonObject vl = videos.getAsJsonObject("videoList");
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject l : list(vl, "list")) {
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject ch : list(l, "childList")) {
                children.add(obj("listId", str(ch, "listId"), "orderNumber", str(ch, "orderNumber"), "title", text(ch, "titles", lan)));
            }
            lists.add(obj("orderNumber", l.get("orderNumber").getAsInt(), "title", text(l, "titles", lan), "childList", array(children)));
        }
        return ok(obj("channelId", str(videos, "channelId"), "platform", str(vl, "platform"),
                "version", vl.get("version").getAsInt(), "list", array(lists)));
    }

    private Object contacts() {
        JsonObject group = c("contacts");
        List<JsonObject> links = new ArrayList<>();
        for (JsonObject l : list(group, "list")) {
            JsonObject copy = l.deepCopy();
            copy.addProperty("image", baseUrl() + str(l, "image"));
            links.add(copy);
        }
        return ok(obj("version", group.get("version").getAsInt(), "contactLink", array(links)));
    }

    private Object about() {
        JsonObject group = c("about");
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("images")) {
            images.add(obj("name", baseUrl() + "/medias/about/" + e.getAsString()));
        }
        return ok(obj("version", group.get("version").getAsInt(), "images", array(images)));
    }

    private Object verifyPara() {
        String token = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        tokens.put(token, now);
        return obj("expiration", TOKEN_SECONDS, "timeMillis", String.valueOf(now), "token", token,
                "verifyString", md5(token + now));
    }

    /** Records the named parameters (as received, cipher text included) under kind and answers status 1. */
    private Route recorder(String kind, String required, String... names) {
        return r -> {
            if (r.p(required) == null) {
                return missing(required);
            }
            JsonObject entry = new JsonObject();
            for (String n : names) {
                entry.addProperty(n, r.p(n));
            }
            if (kind.equals("feedback")) {
                entry.addProperty("images", r.images.size());
            }
            record(kind, entry);
            return kind.equals("fcmStatistic") ? ok(obj("status", 1)) : ok(null);
        };
    }

    private void addRoutes() {
        routes.put("newSong/v2/home", this::home);
        routes.put("newSong/v3/accompany", this::accompany);
        routes.put("newSong/v1/accompanyById", this::accompanyById);
        routes.put("newSong/v1/hymnCheck", this::hymnCheck);
        routes.put("androidservice/lrcSearch", this::lrcSearch);
        routes.put("newSong/v1/verifyPara", r -> verifyPara());
        routes.put("newSong/v1/updateInfo", r -> ok(updateInfo(r.p("lan") == null ? "en" : r.p("lan"))));
        routes.put("newSong/v3/AppStart", this::appStart);
        routes.put("newSong/v1/getMessage", r -> ok(messages(r.p("lan") == null ? "en" : r.p("lan"))));
        routes.put("newSong/v1/videoList", this::videoList);
        routes.put("newSong/v1/guide", this::help);
        routes.put("newSong/v1/guideDetails", this::helpDetail);
        routes.put("newSong/v1/cover", r -> delta(c("covers"), r.i("version", 0), false));
        routes.put("newSong/v1/personalise", r -> delta(c("themes"), r.i("version", 0), true));
        routes.put("androidservice/v2/getGospelhotlines", r -> ok(c("hotlines")));
        routes.put("androidservice/getContactLink", r -> contacts());
        routes.put("androidservice/getAboutUs", r -> about());
        routes.put("newSong/v1/sendFeedBack", recorder("feedback", "message", "message", "type", "userId", "lan", "platform"));
        routes.put("newSong/v1/sendMessage", recorder("leaveMessage", "message", "message", "contactInfo", "userId", "lan", "platform"));
        routes.put("androidservice/syncFcmToken", recorder("fcmToken", "token", "userId", "deviceId", "deviceType", "token"));
        routes.put("newSong/v1/fcm.statistics", recorder("fcmStatistic", "notificationId", "notificationId", "platform"));
        routes.put("androidservice/v2/userLogin", this::login);
        routes.put("androidservice/v2/email.registered", this::register);
        routes.put("androidservice/v2/facebook.registered", this::register);
        routes.put("newSong/v1/google.registered", this::register);
        routes.put("androidservice/anonymous.registered", this::register);
        routes.put("androidservice/v1/userGoLogin", this::socialLogin);
        routes.put("androidservice/v3/userFbLogin", this::socialLogin);
        routes.put("androidservice/anonymousLogin", this::socialLogin);
        routes.put("androidservice/v2/forgetPwd.userPwd", this::sendResetCode);
        routes.put("androidservice/sendResetCode.userPwd", this::sendResetCode);
        routes.put("androidservice/v2/verifyResetCode.userPwd", this::verifyResetCode);
        routes.put("androidservice/newPwd.userPwd", this::newPassword);
        routes.put("androidservice/resetPwd.userPwd", this::changePassword);
        routes.put("androidservice/v2/all.userUpdate", this::updateProfile);
        routes.put("androidservice/v2/avatar.userUpdate", this::updateAvatar);
        routes.put("androidservice/v1/recoveryEmail", this::recoveryEmail);
        routes.put("newSong/v1/get.userHymn", this::getUserHymn);
        routes.put("newSong/v1/set.userHymn", this::setUserHymn);
    }
}
