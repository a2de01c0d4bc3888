/*
 * This lazily created singleton wraps a Retrofit service for the YouTube Data API. Each fetch
 * method builds a call with the API key from AppStart, enqueues it with the given callback, and
 * registers it with CallManager under a string key. Responses are parsed with Gson and callbacks
 * run on the main thread. Playlist and search callbacks later call fetchVideo to load the details
 * of the videos they list.
 */
package youtube;

import java.io.File;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.ElvaNor.NewSongsOfTheKingdom.api.Youtube.IYoutubeService;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.AppStart;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubePlaylistModel;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeSearchResult;
import org.ElvaNor.NewSongsOfTheKingdom.entity.YoutubeVideoModel;

import api.CallManager;

import app.network.CacheInterceptor;
import app.network.LogInterceptor;
import interceptor.HttpInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YoutubeApi extends CallManager {

    /**
     * Created once in the constructor and used by every fetch method.
     */
    private IYoutubeService service;

    /**
     * A singleton object of YoutubeApi
     */
    private static YoutubeApi instance;

    /**
     * Constructor
     */
    private YoutubeApi() {

        // The base address can be overridden with the youtube.apiUrl system property. Otherwise
        // the default Data API base is used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("youtube.apiUrl", "https://www.googleapis.com/youtube/v3/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildClient())
                // Callbacks run on the main thread on every host, as Retrofit does on a device.
                .callbackExecutor(ContextCompat.getMainExecutor(App.getAppContext()))
                .build();

        service = retrofit.create(IYoutubeService.class);

    }

    /**
     * Obtain the singleton of YoutubeApi
     */
    public static YoutubeApi getInstance() {
        // Built on the first call and then reused, so the client, cache and service are made only
        // once.
        if (instance == null) {
            instance = new YoutubeApi();
        }
        return instance;
    }

    /**
     * Create an okhttp client with caches and interceptors
     */
    private OkHttpClient buildClient() {

        // Responses are cached in a retrofit_youtube folder under the app cache directory, capped
        // at 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(new File(App.getAppContext().getCacheDir(), "retrofit_youtube"), 10 * 1024 * 1024); // 10MB

        // The application interceptors run in the order added, HttpInterceptor then
        // LogInterceptor. The network interceptor runs only for requests that reach the network,
        // not for responses served from the cache.
        return new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HttpInterceptor())
                .addInterceptor(new LogInterceptor())
                .addNetworkInterceptor(new CacheInterceptor())
                .build();
    }

    /**
     * 获取播放列表的视频数据
     */
    public void fetchPlaylist(final String part, String playlistId, String pageToken, PlaylistCallback<YoutubePlaylistModel> callback) {
        Call<YoutubePlaylistModel> call = service.getYoutubePlaylist(part, playlistId, pageToken, AppStart.instance.getYoutubeKey());
        call.enqueue(callback);
        // The registration key is the prefix plus part, so two playlist fetches with the same part
        // give the same key.
        this.addCall("getYoutubePlaylist" + part, call);
    }

    /**
     * 获取搜索结果
     */
    public void fetchSearchResults(final String part, String q, String type, String pageToken, SearchCallback callback) {
        Call<YoutubeSearchResult> call = service.getYoutubeSearchResult(part, q, type, pageToken, AppStart.instance.getYoutubeKey());
        call.enqueue(callback);
        // This uses the same key prefix as fetchPlaylist, so a search and a playlist fetch with
        // equal part produce the same key.
        this.addCall("getYoutubePlaylist" + part, call);
    }

    /**
     * 获取视频内容
     */
    public void fetchVideo(String videoIds, String part, VideoCallback<YoutubeVideoModel> callback) {
        // Only the ids and the key are sent. The part value only goes into the CallManager key:
        // ids "a,b," with part "" give getYoutubeVideoa,b,.
        Call<YoutubeVideoModel> call = service.getYoutubeVideo(videoIds, AppStart.instance.getYoutubeKey());
        call.enqueue(callback);
        this.addCall("getYoutubeVideo" + videoIds + part, call);
    }

    /**
     * 获取视频内容
     */
    public void fetchVideoDescription(String videoIds, String part, VideoCallback<YoutubeVideoModel> callback) {
        // This works like fetchVideo but calls the description endpoint and uses a separate key
        // prefix.
        Call<YoutubeVideoModel> call = service.getYoutubeVideoDes(videoIds, AppStart.instance.getYoutubeKey());
        call.enqueue(callback);
        this.addCall("getYoutubeVideoDes" + videoIds + part, call);
    }

}
