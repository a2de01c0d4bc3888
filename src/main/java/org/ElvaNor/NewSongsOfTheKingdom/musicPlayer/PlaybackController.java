/*
 * Drives one audio player for the music service. play() resets per-track flags, and prepareMedia
 * checks a local file or http stream, routes streams through the cache manager from
 * App.getProxy(), loads the source and holds a Wi-Fi lock. playerListener turns player state
 * changes into handler messages and, on the first state-3 callback per track, posts a PlayEvent,
 * loads lyrics and may move a fully cached stream to the track's file. Errors found while
 * preparing or playing reach the service at most once per track through postPlayerError.
 * Equalizer, bass boost and reverb are rebuilt from EqualizerConfig on each prepare and on the
 * player's z() event.
 */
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
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;


import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import event.PlayEvent;

import org.greenrobot.eventbus.EventBus;

import o4.d1_2;
import o4.r_2;
import o4.u0_2;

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

public class PlaybackController implements s2.b_2 {
    private final WeakReference<MusicPlayerService> serviceRef;
    /**
     * Http sources pass through it in prepareMedia, and its m() result gates the caching attempt
     * in the state-3 callback.
     */
    private s2.f_2 cacheManager;
    private d1_2 player;
    private Context context = App.getAppContext();
    private final WifiManager.WifiLock wifiLock;
    private String url;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private PresetReverb reverb;
    /**
     * Has to be set through setHandler before any state callback arrives, since those callbacks
     * send messages 1, 3 and 5 to it.
     */
    private Handler handler;
    private boolean hasError;
    private String cachePath;
    /**
     * Cleared by play() and set at the first state-3 callback, so the PlayEvent post, lyric load
     * and cache attempt run once per track.
     */
    private boolean statsSent;
    private int trackId;
    private ProgressiveMediaSource.Factory dataSourceFactory;

    /**
     * Cleared by play(); whichever of prepareMedia and the l() callback reports first sets it, so
     * a track posts at most one player error.
     */
    private boolean errorReported;

    /**
     * Holds prepareMedia's result; the delayed idle check escalates only while it is true, and
     * stop() and release(true) clear it.
     */
    private boolean prepared = false;

    /**
     * loading is set by prepareMedia and the n() callback, and cleared by state 3, the idle check
     * and stop().
     */
    boolean isBuffering() {
        return loading;
    }

    private boolean loading = false;


    /**
     * Passes this controller to cacheManager.s, the counterpart of the cacheManager.p(this, src)
     * call in prepareMedia.
     */
    public void removeCacheListener() {
        if (cacheManager != null) {
            cacheManager.s(this);
        }
    }

    /**
     * Only n, B and l carry logic of their own; each other override forwards to the interface's
     * default method.
     */
    private final u0_2.a_2 playerListener = new u0_2.a_2() {
        @Override
        public void n(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // refresh loading stage
            loading = true;
        }

        @Override
        public void v(boolean isPlaying) {
            u0_2.a_2.super.v(isPlaying);
        }

        /**
         * Called a while after the player went idle; skips to the next song if it is still idle
         */
        private void checkIdleState() {
            // Runs on the main looper 3000 ms after a state-1 callback and acts only if the state
            // is still 1. Message 1 is sent only while the handler's thread is alive and prepared
            // is true, so a stop() in between suppresses it.
            if (player != null && player.getPlaybackState() == 1) {
                // not loading
                loading = false;
                if (handler.getLooper().getThread().isAlive() && isPrepared()) {
                    // song idle, player failure
                    handler.sendEmptyMessage(1);
                }
            }
        }

        @Override
        public void B(boolean playWhenReady, int playbackState) {
            // States 3 and 4 post messages 5 and 3 to the handler; state 1 schedules
            // checkIdleState instead of acting at once, so a brief pass through that state sends
            // nothing.
            switch (playbackState) {
                case 3:
                    // playing even paused
                    if (loading) {
                        // stop refreshing loading data
                        loading = false;
                    }
                    // Runs once per play() call however often state 3 is reported.
                    if (!statsSent) {
                        EventBus.getDefault().post(new PlayEvent(5));
                        LyricLoader.getInstance().loadLyric(MusicPlayerManager.getCurrentTrack());
                        // Streams are cached here only when cacheManager.m(url) is true; the a()
                        // callback at 100 percent is the other route into maybeCacheTrack.
                        if (!TextUtils.isEmpty(url) && url.contains("http") && cacheManager.m(url)) {
                            maybeCacheTrack(url);
                        }
                        statsSent = true;
                    }
                    // Sent on every state-3 callback, not only the first.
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
                    mainHandler.postDelayed(this::checkIdleState, 3000);
                    break;
                default:
                    break;
            }
            new StringBuilder().append("playbackState:").append(playbackState);
        }

        @Override
        public void R(boolean isLoading) {
            u0_2.a_2.super.R(isLoading);
        }

        @Override
        public void c(PlaybackParameters playbackParameters) {
            u0_2.a_2.super.c(playbackParameters);
        }

        @Override
        public void d(int reason) {
            u0_2.a_2.super.d(reason);
        }

        @Override
        public void g(int repeatMode) {
            u0_2.a_2.super.g(repeatMode);
        }

        @Override
        public void e(boolean shuffleModeEnabled) {
            u0_2.a_2.super.e(shuffleModeEnabled);
        }

        @Override
        public void f(Timeline timeline, Object manifest, int reason) {
            u0_2.a_2.super.f(timeline, manifest, reason);
        }

        @Override
        public void C(Timeline timeline, int reason) {
            u0_2.a_2.super.C(timeline, reason);
        }

        @Override
        public void l(ExoPlaybackException error) {
            // Reports only the first error per track, and only while a current track exists. For a
            // source error on an http URL with a connection, the URL is requested again: a network
            // failure posts code 3, a 404 posts code 2 with cachePath and marks the track missing,
            // and any other response posts nothing. Without a connection code 1 is posted; other
            // errors post 3 or 1 depending on network availability.
            Track track = MusicPlayerManager.getCurrentTrack();
            if (!errorReported && track != null) {
                errorReported = true;
                if (error.type == ExoPlaybackException.TYPE_SOURCE && !TextUtils.isEmpty(url) && url.startsWith("http")) {
                    if (NetworkUtils.isConnected()) {
                        okhttp3.Request request =
                                new okhttp3.Request.Builder()
                                        .url(url)
                                        .get()
                                        .build();
                        // The request is enqueued, so the error is posted from OkHttp's callback
                        // thread after errorReported is already set.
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
                                // Closed for every response, the 404 case included, to free the
                                // connection.
                                response.close();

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

        @Override
        public void m() {
            u0_2.a_2.super.m();
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            u0_2.a_2.super.onRepeatModeChanged(repeatMode);
        }
    };

    /**
     * Builds the player, attaches playerListener (removed again by release(true)), creates the
     * Wi-Fi lock and adds an event listener whose z() rebuilds the effects.
     */
    PlaybackController(MusicPlayerService service) {
        serviceRef = new WeakReference<>(service);

        cacheManager = App.getProxy();
        if (player == null) {
            player = r_2.c(context, new DefaultRenderersFactory(context), new DefaultTrackSelector(context), new DefaultLoadControl());
        }
        player.I(playerListener);
        player.setRepeatMode(0);
        WifiManager wm =
                (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
        // Acquired in prepareMedia and released by stop(), pause() and release().
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "new_song_lock");
        player.r0(new p4.c_2() {

            @Override
            public void z(a_2 eventTime, int state) {
                // Each call rebuilds all three effects, whatever the state value.
                applyEffects(true);
            }

            // The remaining overrides only forward to the static helpers of p4.b_2.
            @Override
            public void A(a_2 eventTime) {
                p4.b_2.v(this, eventTime);
            }

            @Override
            public void B(a_2 eventTime) {
                p4.b_2.C(this, eventTime);
            }

            @Override
            public void C(a_2 eventTime) {
                p4.b_2.i(this, eventTime);
            }

            @Override
            public void D(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
                p4.b_2.b(this, eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate);
            }

            @Override
            public void E(a_2 eventTime, int audioSessionId, com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
                p4.b_2.d(this, eventTime, audioSessionId, decoderCounters);
            }

            @Override
            public void F(a_2 eventTime, boolean shuffleModeEnabled) {
                p4.b_2.H(this, eventTime, shuffleModeEnabled);
            }

            @Override
            public void G(a_2 eventTime) {
                p4.b_2.G(this, eventTime);
            }

            @Override
            public void H(a_2 eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                p4.b_2.r(this, eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
            }

            @Override
            public void I(a_2 eventTime, float volume) {
                p4.b_2.M(this, eventTime, volume);
            }

            @Override
            public void J(a_2 eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                p4.b_2.q(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void K(a_2 eventTime) {
                p4.b_2.F(this, eventTime);
            }

            @Override
            public void L(a_2 eventTime, Exception e) {
                p4.b_2.l(this, eventTime, e);
            }

            @Override
            public void M(a_2 eventTime, int state) {
                p4.b_2.y(this, eventTime, state);
            }

            @Override
            public void N(a_2 eventTime) {
                p4.b_2.u(this, eventTime);
            }

            @Override
            public void a(a_2 eventTime, int bufferSize, Format format) {
                p4.b_2.g(this, eventTime, bufferSize, format);
            }

            @Override
            public void b(a_2 eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                p4.b_2.s(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void c(a_2 eventTime) {
                p4.b_2.j(this, eventTime);
            }

            @Override
            public void d(a_2 eventTime, int reason) {
                p4.b_2.E(this, eventTime, reason);
            }

            @Override
            public void e(a_2 eventTime, Metadata metadata) {
                p4.b_2.w(this, eventTime, metadata);
            }

            @Override
            public void f(a_2 eventTime, MediaLoadData mediaLoadData) {
                p4.b_2.h(this, eventTime, mediaLoadData);
            }

            @Override
            public void g(a_2 eventTime) {
                p4.b_2.m(this, eventTime);
            }

            @Override
            public void h(a_2 eventTime) {
                p4.b_2.k(this, eventTime);
            }

            @Override
            public void i(a_2 eventTime, com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
                p4.b_2.a(this, eventTime, audioAttributes);
            }

            @Override
            public void j(a_2 eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                p4.b_2.K(this, eventTime, trackGroups, trackSelections);
            }

            @Override
            public void k(a_2 eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                p4.b_2.p(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void l(a_2 eventTime, boolean isLoading) {
                p4.b_2.o(this, eventTime, isLoading);
            }

            @Override
            public void m(a_2 eventTime, ExoPlaybackException error) {
                p4.b_2.z(this, eventTime, error);
            }

            @Override
            public void n(a_2 eventTime, int periodIndex, long positionMs) {
                p4.b_2.n(this, eventTime, periodIndex, positionMs);
            }

            @Override
            public void o(a_2 eventTime, int bufferSize, long totalBytesRead, long elapsedMs) {
                p4.b_2.c(this, eventTime, bufferSize, totalBytesRead, elapsedMs);
            }

            @Override
            public void p(a_2 eventTime, int audioSessionId, com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
                p4.b_2.e(this, eventTime, audioSessionId, decoderCounters);
            }

            @Override
            public void q(a_2 eventTime, int positionDiscontinuityReason) {
                p4.b_2.J(this, eventTime, positionDiscontinuityReason);
            }

            @Override
            public void r(a_2 eventTime, PlaybackParameters playbackParameters) {
                p4.b_2.x(this, eventTime, playbackParameters);
            }

            @Override
            public void s(a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                p4.b_2.L(this, eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
            }

            @Override
            public void t(a_2 eventTime, Surface surface) {
                p4.b_2.D(this, eventTime, surface);
            }

            @Override
            public void u(a_2 eventTime, int repeatMode) {
                p4.b_2.B(this, eventTime, repeatMode);
            }

            @Override
            public void v(a_2 eventTime, boolean isPlaying) {
                p4.b_2.t(this, eventTime, isPlaying);
            }

            @Override
            public void w(a_2 eventTime, boolean cutoff, int screenProgress) {
                p4.b_2.A(this, eventTime, cutoff, screenProgress);
            }

            @Override
            public void x(a_2 eventTime, int audioSessionId, String decoderName, long initializedTimestampMs) {
                p4.b_2.f(this, eventTime, audioSessionId, decoderName, initializedTimestampMs);
            }

            @Override
            public void y(a_2 eventTime, int videoWidth, int videoHeight) {
                p4.b_2.I(this, eventTime, videoWidth, videoHeight);
            }
        });
    }

    /**
     * Runs on the disk IO executor from maybeCacheTrack; source is the track's own file and cache
     * is the audio cache file named from the key through t2.f_2. If source exists and the track
     * has no stored path, an existing cache file replaces it and the path and a DownloadJob are
     * saved; a track that already has a path gets nothing more. If source is missing, the cache
     * file is moved there only when the target directory has room for it.
     */
    private void cacheTrack(Track track, String cacheFileName) {
        File source = new File(TrackPathHelper.getTrackFilePath(track));
        File cache = TrackPathHelper.getAudioCacheFile(new t2.f_2().a(cacheFileName));
        // Called first on every path, the early return for lack of space included.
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
                // The path is stored even when no cache file exists or replacing failed, as long as
                // a file is still at the path.
                if (source.exists()) {
                    track.setPath(source.getAbsolutePath());
                    // update database
                    DownloadJob job = new DownloadJob(track);
                    job.url = cacheFileName;
                    DownloadController.getInstance().toggleDownload(job);
                }
            }
        } else {
            if (cache.exists()) {
                // On a failed space check for cache.length() bytes, the cache file stays where it
                // is and nothing is saved.
                if (!hasCacheSpace(TrackPathHelper.getHymnDir(track.getLan()), cache.length())) {
                    return;
                }
                try {
                    FileUtils.move(cache, source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (source.exists()) {
                    track.setPath(source.getAbsolutePath());
                    // update database
                    DownloadJob job = new DownloadJob(track);
                    job.url = cacheFileName;
                    DownloadController.getInstance().toggleDownload(job);
                }
            }
        }

    }

    /**
     * Each release method disables, releases and nulls its effect, so a later apply call with
     * create false builds a new one only once x0() returns non-zero.
     */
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
            // Unlike the other two effects, releasing reverb also calls player.t0() on the player
            // it was attached to through H0().
            player.t0();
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
        // Reads as (bassBoost == null && x0() != 0) || create, so create builds a new effect even
        // when x0() returns 0.
        if (bassBoost == null && player.x0() != 0 || create) {
            bassBoost = new BassBoost(0, player.x0());
        }
        if (bassBoost != null) {
            // Scaled, then truncated by the cast: a stored value of 5 gives 454.54, which becomes
            // 454.
            final short strength =
                    (short) (EqualizerConfig.getInstance().getPresetBassStrength() * 90.90909f);
            bassBoost.setStrength(strength);
            bassBoost.setEnabled(true);
        }
    }

    /**
     * Returns false when the source can't be played: an http source while offline with no cache
     * hit (code 1), or an empty or missing local path (code 0, source replaced by ""). Even then a
     * media source is built and loaded, effects are applied and the Wi-Fi lock is taken; play()
     * stores the result in prepared.
     */
    private boolean prepareMedia(String src) {
        loading = true;
        if (player.f()) {
            player.U();
        }
        // music content, media usage
        com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                .setContentType(2)
                .setUsage(1)
                .build();
        player.F0(audioAttributes);
        boolean start = true;

        // Any source containing "http" counts as remote; everything else is checked as a local
        // file path.
        if (!TextUtils.isEmpty(src) && src.contains("http")) {
            if (!NetworkUtils2.isNetworkAvailable() && !cacheManager.m(src)) {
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

        // Remote sources are handed to cacheManager with this controller, and the player then
        // loads whatever cacheManager.j returns for them.
        if (src.contains("http")) {
            cacheManager.p(this, src);
            src = cacheManager.j(src);
        }
        MediaSource mediaSource = getDataSourceFactory().createMediaSource(MediaItem.fromUri(Uri.parse(src)));
        this.player.A0(mediaSource);
        // ExoPlayer 2.19 calls z (audio session changed) only on setAudioSessionId, not as a track
        // starts: the track gets its effects here
        applyEffects(true);
        // hasError, whether set above or by pauseOnPrepare(), is used once: w() gets its negation, then
        // the flag is cleared for the next track.
        this.player.w(!this.hasError);
        this.hasError = false;

        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        return start;
    }

    /**
     * Maps each stored band gain onto the device's band range as gain / 1000 * range + min: for
     * -1500 to 1500 (3000 wide), gain 500 gives 0 and gain 1000 gives 1500.
     */
    private void applyEqualizer(boolean create) {
        if (create) {
            releaseEqualizer();
        }

        if (equalizer == null && player.x0() != 0 || create) {
            // Created with the largest int as priority, on the audio session that x0() returns.
            equalizer = new Equalizer(Integer.MAX_VALUE, player.x0());
        }

        if (equalizer != null) {
            final short minEqualizer = equalizer.getBandLevelRange()[0];
            final short maxEqualizer = equalizer.getBandLevelRange()[1];
            final int equalizerRang = maxEqualizer - minEqualizer;
            final short bands = equalizer.getNumberOfBands();

            // Band indexes 0 to getNumberOfBands() - 1 are passed to getPlayerGain unchanged, so
            // the config needs a gain for each band the device reports.
            for (short i = 0; i < bands; i++) {
                int band = EqualizerConfig.getInstance().getPlayerGain(i);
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
        if (reverb == null && player.x0() != 0 || create) {
            // Reverb is created with priority 1 on session 0 rather than the player's session, and
            // reaches the player as an aux effect through H0 with send level 1.0.
            reverb = new PresetReverb(1, 0);
        }

        if (reverb != null) {
            // Integer division: a stored value of 11 gives 66 / 11 = 6, and 5 gives 30 / 11 = 2.
            reverb.setPreset((short) ((EqualizerConfig.getInstance().getPresetReverb() * 6) / 11));
            reverb.setEnabled(true);
            AuxEffectInfo audioProcessor = new AuxEffectInfo(reverb.getId(), 1.0f);
            player.H0(audioProcessor);
        }
    }

    /**
     * Gives up when offline, when cache downloads are off in MusicDataConfig, when the current
     * track has no stream, or when a download job for it already exists; otherwise cacheTrack runs
     * on the disk IO executor. The track is read from the service at call time, not taken from
     * play().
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

        AppExecutors.getInstance().getDiskIO().execute(() -> cacheTrack(track, cacheKey));
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Built on first use and reused for every later source, with the user agent from
     * Util.getUserAgent and "newSong".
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

    void pauseOnPrepare() {
        this.hasError = true;
    }

    /**
     * The per-track fields are set before prepareMedia because its error posts read trackId and
     * errorReported; clearing statsSent lets this track's first state-3 callback run its one-time
     * work.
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
     * When enabled, equalizer, bass boost and reverb are applied in that order, and a
     * RuntimeException from one is printed and skips the ones after it. When disabled all three
     * are released; with no player nothing happens.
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
                releaseEqualizer();
                releaseBassBoost();
                releaseReverb();
            }

        }
    }




    /**
     * Passes false to player.i, then clears loading and prepared, which also keeps a pending idle
     * check from sending message 1, and frees the Wi-Fi lock.
     */
    public void stop() {
        if (player != null) {
            player.i(false);
        }
        this.loading = false;
        this.prepared = false;
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Only with bytrack true is the player freed, its listener removed and the field nulled; false
     * just drops the Wi-Fi lock. After a true call, only the methods that check player for null
     * may be used.
     */
    public void release(boolean bytrack) {
        if (player != null && bytrack) {
            player.C0();
            player.L(playerListener);
            player = null;
            prepared = false;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }

    }

    public void setVolume(float vol) {
        if (player != null) {
            player.M0(vol);
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.T(position);
        }
    }

    public void start() {
        player.w(true);
    }

    public void pause() {
        if (player != null) {
            player.w(false);
        }
        // release(false) leaves the player alive, so pausing only gives up the Wi-Fi lock.
        release(false);
    }

    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void a(File file, String url, int percent) {
        // Caching starts only at 100 percent, with the reported url used as the cache key.
        if (percent == 100) {
            maybeCacheTrack(url);
        }
    }

    public long getBufferedPosition() {
        return player.y0();
    }

    /**
     * The same x0() value the equalizer and bass boost are created on.
     */
    public int getAudioSessionId() {
        return player.x0();
    }

    public long getDuration() {
        // Integer division by 1000, so 215999 becomes 215; 0 when there is no player.
        return player == null ? 0 : player.getDuration() / 1000L;
    }

    boolean isPlaying() {
        return player != null && player.f();
    }

    public boolean isIdle() {
        return player.getPlaybackState() == 1;
    }

    public boolean isCompleted() {
        return player.getPlaybackState() == 4;
    }

    /**
     * Drops the current source and its flags before the next track is prepared.
     */
    public void reset() {
        // Only calls stop(), so it clears loading, prepared and the Wi-Fi lock.
        stop();
    }

    /**
     * With false the next prepared track stays paused, as pauseOnPrepare() does.
     */
    public void setAutoPlay(boolean autoPlay) {
        // Takes effect only if called before play(), since prepareMedia reads hasError once and
        // clears it.
        this.hasError = !autoPlay;
    }

    public boolean isActive() {
        // True only when player.f() is true and the state is 3.
        return player != null && (player.f() && player.getPlaybackState() == 3);
    }

}
