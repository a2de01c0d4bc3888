package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import com.blankj.utilcode.util.FileUtils;
import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import cache.CacheManager;
import cache.FileNameEncoder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import event.PlayEvent;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Response;
import okhttp3.Call;

import api.ApiClient;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.StorageUtils;

import app.dao.MusicRepository;
import app.dao.extra.DownloadController;
import app.equalizer.EqualizerConfig;
import app.media.LyricLoader;
import app.media.TrackPathHelper;
import musicplayer.client.MusicPlayerManager;

/**
 * Wraps one player instance for the music service. It prepares sources, turns playback states into
 * handler messages and error reports, applies audio effects, and holds a Wi-Fi lock while a track
 * is prepared. Several methods below read player without a null check, so none of them may be
 * called after release(true).
 */
public class PlaybackController implements CacheManager.CacheListener {
    private final WeakReference<MusicPlayerService> serviceRef;
    private CacheManager cacheManager;
    private ExoPlayer player;
    private Context context = App.getAppContext();
    private final WifiManager.WifiLock wifiLock;
    private String url;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb reverb;
    private Handler handler;
    private boolean hasError;
    private String cachePath;
    private boolean statsSent;
    private int trackId;
    private ProgressiveMediaSource.Factory dataSourceFactory;

    /**
     * Set at most once per play() call, so each track reports at most one error, whichever path
     * finds it first.
     */
    private boolean errorReported;

    private boolean prepared = false;

    boolean isLoading() {
        return loading;
    }

    /**
     * True from prepareMedia or a track change until the ready state, the delayed idle check or
     * stop().
     */
    private boolean loading = false;


    public void removeCacheListener() {
        if (cacheManager != null) {
            cacheManager.unregisterCacheListener(this);
        }
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onTracksChanged(Tracks tracks) {
            // refresh loading stage
            loading = true;
        }

        /**
         * Called a while after the player went idle; skips to the next song if it is still idle
         */
        private void checkIdleState() {
            if (player.getPlaybackState() == 1) {
                // not loading
                loading = false;
                // Nothing is sent for a track that prepareMedia refused or that stop() has ended.
                if (handler.getLooper().getThread().isAlive() && isPrepared()) {
                    // song idle, player failure
                    handler.sendEmptyMessage(1);
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // ExoPlayer states: 1 idle, 2 buffering, 3 ready, 4 ended.
            switch (playbackState) {
                case 3:
                    // playing even paused
                    if (loading) {
                        // stop refreshing loading data
                        loading = false;
                    }
                    // Runs once per play() call, since play() clears statsSent. Later returns to
                    // the ready state only send message 5.
                    if (!statsSent) {
                        EventBus.getDefault().post(new PlayEvent(5));
                        LyricLoader.getInstance().loadLyric(MusicPlayerManager.getCurrentTrack());
                        // Only remote URLs reach maybeCacheTrack, and only when
                        // cacheManager.isCached(url) is true. Local files are never copied here.
                        if (!TextUtils.isEmpty(url) && url.contains("http") && cacheManager.isCached(url)) {
                            maybeCacheTrack(url);
                        }
                        statsSent = true;
                    }
                    handler.sendEmptyMessage(5);
                    break;
                case 4:
                    handler.sendEmptyMessage(3);
                    break;
                case 2:
                    // just buffering, not call anything
                    break;
                case 1:
                    // idle: check again later
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // A new main-looper handler is made for every idle state. The check reads the
                    // player state as it is 3000 ms later, not as it was now.
                    mainHandler.postDelayed(this::checkIdleState, 3000);
                    break;
                default:
                    break;
            }
            new StringBuilder().append("playbackState:").append(playbackState);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Track track = MusicPlayerManager.getCurrentTrack();
            if (!errorReported && track != null) {
                errorReported = true;
                // Only source errors on an http URL probe the URL itself. A 404 marks the track
                // missing and reports code 2 with the cache key. A failed request reports 3, and
                // any other response reports nothing.
                if (error instanceof ExoPlaybackException && ((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_SOURCE && !TextUtils.isEmpty(url) && url.startsWith("http")) {
                    if (NetworkUtils.isConnected()) {
                        okhttp3.Request request =
                                new okhttp3.Request.Builder()
                                        .url(url)
                                        .get()
                                        .build();
                        ApiClient.getInstance().buildHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                serviceRef.get().postPlayerError(3, trackId, "");
                            }

                            @Override
                            public void onResponse(Call call, Response response) {

                                if (response.code() == 404) {
                                    serviceRef.get().postPlayerError(2, trackId, cachePath);
                                    MusicRepository.getInstance().markTrackMissing(trackId);
                                }

                            }
                        });
                    } else {
                        // no network
                        serviceRef.get().postPlayerError(1, trackId, "");
                    }

                } else if (NetworkUtils2.isNetworkAvailable()) {

                    serviceRef.get().postPlayerError(3, trackId, "");
                } else {
                    serviceRef.get().postPlayerError(1, trackId, "");
                }
            }
        }
    };

    PlaybackController(MusicPlayerService service) {
        serviceRef = new WeakReference<>(service);

        cacheManager = App.getProxy();
        if (player == null) {
            player = new ExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(new DefaultTrackSelector(context)).setLoadControl(new DefaultLoadControl()).build();
        }
        player.addListener(playerListener);
        player.setRepeatMode(0);
        WifiManager wm =
                (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "new_song_lock");
        // Each audio session change rebuilds all three effects from the current EqualizerConfig, releasing
        // the old instances first.
        player.addAnalyticsListener(new AnalyticsListener() {

            @Override
            public void onAudioSessionIdChanged(EventTime eventTime, int state) {
                applyEffects(true);
            }
        });
    }

    /**
     * Runs on the disk IO executor. It puts the cached file for cacheFileName at the track's final
     * path and records the track as a download. If a file is already at that path, the cache
     * replaces it only when the track has no stored path; a track that already has a path is left
     * untouched. If no file is there, the copy needs free space for the cache length in the hymn
     * directory.
     */
    private void cacheTrack(Track track, String cacheFileName) {
        File source = new File(TrackPathHelper.getTrackFilePath(track));
        File cache = TrackPathHelper.getAudioCacheFile(new FileNameEncoder().generate(cacheFileName));
        DownloadController.getInstance().removeSelected(track.getId());
        if (source.exists()) {
            if (TextUtils.isEmpty(track.getPath())) {
                if (cache.exists()) {
                    // replace the existing file with the cached one
                    try {
                        FileUtils.delete(source);
                        FileUtils.move(cache, source);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The path is stored even when no cache file exists or replacing failed, because a
                // file is already at the path.
                track.setPath(source.getAbsolutePath());
                // update database
                DownloadJob job = new DownloadJob(track);
                job.url = url;
                DownloadController.getInstance().toggleDownload(job);
            }
        } else {
            if (cache.exists()) {
                if (!hasCacheSpace(TrackPathHelper.getHymnDir(track.getLan()), cache.length())) {
                    return;
                }
                try {
                    FileUtils.move(cache, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recorded only if the file actually landed, so a failed transfer leaves the track
                // without a path.
                if (source.exists()) {
                    track.setPath(source.getAbsolutePath());
                    // update database
                    DownloadJob job = new DownloadJob(track);
                    job.url = url;
                    DownloadController.getInstance().toggleDownload(job);
                }
            }
        }

    }

    private void releaseBassBoost() {
        if (bassBoost != null) {
            bassBoost.setEnabled(false);
            bassBoost.release();
            bassBoost = null;
        }
    }

    private void releaseEqualizer() {
        if (equalizer != null) {
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
        }
    }

    private void releaseReverb() {
        if (reverb != null) {
            reverb.setEnabled(false);
            reverb.release();
            player.clearAuxEffectInfo();
            reverb = null;
        }
    }

    /**
     * Applies the configured bass boost
     *
     * @param create recreate the bass boost first
     */
    private void applyBassBoost(boolean create) {
        if (create) {
            releaseBassBoost();
        }
        // Precedence is (bassBoost == null && getAudioSessionId() != 0) || create, so with create the effect is
        // built even when getAudioSessionId() returns 0.
        if (bassBoost == null && player.getAudioSessionId() != 0 || create) {
            bassBoost = new BassBoost(0, player.getAudioSessionId());
        }
        if (bassBoost != null) {
            final short strength =
                    (short) (EqualizerConfig.getInstance().getPresetBassStrength() * 90.90909f);
            bassBoost.setStrength(strength);
            bassBoost.setEnabled(true);
        }
    }

    /**
     * Sets src on the player and returns whether it may start. A remote URL is refused when
     * offline and not cached. A local path must exist, otherwise src becomes "" and code 0 is
     * reported. In both refusal cases a source is still set, but hasError makes w() receive false.
     */
    private boolean prepareMedia(String src) {
        loading = true;
        if (player.getPlayWhenReady()) {
            player.stop();
        }
        // music content, media usage
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(2)
                .setUsage(1)
                .build();
        player.setAudioAttributes(audioAttributes, false);
        boolean start = true;

        if (!TextUtils.isEmpty(src) && src.contains("http")) {
            if (!NetworkUtils2.isNetworkAvailable() && !cacheManager.isCached(src)) {
                // offline and not cached
                hasError = true;
                if (!errorReported) {
                    serviceRef.get().postPlayerError(1, trackId, "");
                    errorReported = true;
                }
                start = false;
            }
        } else {
            if (!TextUtils.isEmpty(src) && FileUtils.isFileExists(src)) {
                serviceRef.get().resetSkipCount();
            } else {
                hasError = true;
                if (!errorReported) {
                    serviceRef.get().postPlayerError(0, trackId, "");
                    errorReported = true;
                }

                src = "";
                start = false;
            }
        }

        // src is never null here, because null took the local branch and became "".
        if (src.contains("http")) {
            cacheManager.registerCacheListener(this, src);
            src = cacheManager.getProxyUrl(src);
        }
        MediaSource mediaSource = getDataSourceFactory().createMediaSource(MediaItem.fromUri(Uri.parse(src)));
        this.player.prepare(mediaSource);
        // hasError, whether set above or by markError(), is used once: w() gets its negation, then
        // the flag is cleared for the next track.
        this.player.setPlayWhenReady(!this.hasError);
        this.hasError = false;

        // A WifiLock is reference counted by default. The isHeld() checks here and in stop/release
        // keep at most one hold, so a single release frees it.
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        return start;
    }

    private void applyEqualizer(boolean create) {
        if (create) {
            releaseEqualizer();
        }

        if (equalizer == null && player.getAudioSessionId() != 0 || create) {
            // Highest priority, so this instance keeps control of the session over lower-priority
            // equalizers.
            equalizer = new Equalizer(Integer.MAX_VALUE, player.getAudioSessionId());
        }

        if (equalizer != null) {
            final short minEqualizer = equalizer.getBandLevelRange()[0];
            final short maxEqualizer = equalizer.getBandLevelRange()[1];
            final int equalizerRang = maxEqualizer - minEqualizer;
            final short bands = equalizer.getNumberOfBands();

            for (short i = 0; i < bands; i++) {
                int band = EqualizerConfig.getInstance().getPlayerGain(i);
                // A config level of 0 maps to the device minimum and 1000 to the maximum. With a
                // range of -1500..1500, level 500 gives 0.5 * 3000 - 1500 = 0.
                equalizer.setBandLevel(i,
                        (short) ((band / 1000f) * equalizerRang + minEqualizer));
            }

            equalizer.setEnabled(true);
        }
    }

    private void applyReverb(boolean create) {
        if (create) {
            releaseReverb();
        }
        if (reverb == null && player.getAudioSessionId() != 0 || create) {
            // Built on session 0 rather than getAudioSessionId(); getAudioSessionId() only gates creation. The reverb reaches
            // the player through its effect id with a send level of 1.0.
            reverb = new PresetReverb(1, 0);
        }

        if (reverb != null) {
            // Integer division: level 11 gives 66 / 11 = 6, the highest PresetReverb preset, and
            // level 5 gives 30 / 11 = 2.
            reverb.setPreset((short) ((EqualizerConfig.getInstance().getPresetReverb() * 6) / 11));
            reverb.setEnabled(true);
            AuxEffectInfo audioProcessor = new AuxEffectInfo(reverb.getId(), 1.0f);
            player.setAuxEffectInfo(audioProcessor);
        }
    }

    /**
     * Queues cacheTrack only when online, cache downloading is on, the service's current track has
     * a stream, and no download job exists for it. Called from the ready state and from onCacheAvailable at 100
     * percent.
     */
    private void maybeCacheTrack(String cacheKey) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            return;
        }
        Track track = serviceRef.get().currentTrack;

        if (!MusicDataConfig.getInstance().isCacheDownload() || TextUtils.isEmpty(track.getStream())) {
            return;
        }

        if (DownloadController.getInstance().hasDownloadJob(track.getId())) {
            return;
        }

        // The track is captured now, so a later track change does not alter what the disk task
        // works on.
        AppExecutors.getInstance().getDiskIO().execute(() -> cacheTrack(track, cacheKey));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Built once and reused for every later source.
     */
    private ProgressiveMediaSource.Factory getDataSourceFactory() {
        if (dataSourceFactory == null) {
            DefaultDataSourceFactory dataSource =
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, "newSong"),null);
            DefaultExtractorsFactory bandwidthMeter = new DefaultExtractorsFactory();
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(dataSource, bandwidthMeter);
            dataSourceFactory = factory;
        }
        return dataSourceFactory;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private static boolean hasCacheSpace(String cacheDir, long size) {
        return StorageUtils.getInstance().hasEnoughSpaceAt(cacheDir, size);
    }

    /**
     * Affects only the next prepareMedia call, which clears it.
     */
    void markError() {
        this.hasError = true;
    }

    /**
     * Resets the once-per-track flags before preparing. prepared then holds whether prepareMedia
     * accepted src.
     */
    void play(String src, int trackId, String cacheKey) {
        this.trackId = trackId;
        this.cachePath = cacheKey;
        this.url = src;
        errorReported = false;
        this.statsSent = false;
        this.prepared = prepareMedia(src);
    }


    /**
     * Effect constructors and setters can throw a RuntimeException when the device refuses the
     * effect or session. The single catch stops the remaining calls, so a failing equalizer also
     * skips bass boost and reverb.
     */
    public void applyEffects(boolean create) {
        if (player != null) {
            if (EqualizerConfig.getInstance().isEnabled()) {
                try {
                    applyEqualizer(create);
                    applyBassBoost(create);
                    applyReverb(create);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            } else {
                // With effects off in the config, all three are released whatever create says.
                releaseEqualizer();
                releaseBassBoost();
                releaseReverb();
            }

        }
    }




    /**
     * Leaves the player and its source in place. It only clears the flags and gives up the Wi-Fi
     * lock.
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
        this.loading = false;
        this.prepared = false;
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * With bytrack false only the Wi-Fi lock is given up. With true the player is also released
     * and nulled, and nothing here recreates it.
     */
    public void release(boolean bytrack) {
        if (player != null && bytrack) {
            player.release();
            player.removeListener(playerListener);
            player = null;
            prepared = false;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

    }

    public void setVolume(float vol) {
        if (player != null) {
            player.setVolume(vol);
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void resume() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // release(false) only drops the Wi-Fi lock; the player stays.
        release(false);
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percent) {
        // Acts only at exactly 100 percent.
        if (percent == 100) {
            maybeCacheTrack(url);
        }
    }

    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public long getDuration() {
        // Milliseconds to whole seconds: 215999 ms gives 215. Returns 0 once the player is
        // released.
        return player == null ? 0 : player.getDuration() / 1000L;
    }

    boolean isPlayingNow() {
        return player != null && player.getPlayWhenReady();
    }

    public boolean isIdle() {
        return player.getPlaybackState() == 1;
    }

    public boolean isCompleted() {
        return player.getPlaybackState() == 4;
    }

    public boolean isReady() {
        return player != null && (player.getPlayWhenReady() && player.getPlaybackState() == 3);
    }

}
