/*
 * Runs an Android service that owns the play queue (a track list, a lookup of tracks by id and a
 * current index) and drives one PlaybackController through it. It also keeps a media notification,
 * a media session or a RemoteControlClient, and app-wide broadcasts in step with that queue. The
 * player reports through PlayerHandler on a background HandlerThread using numeric message codes,
 * and the handler posts the actual work back to the main-thread handler. Every state change goes
 * through broadcastState, which refreshes the notification and session state before sending an
 * intent with title, album and playing extras. PlayModeManager picks the next and previous
 * positions, while MusicRepository and MusicDataConfig persist the queue, the index and the cue
 * position. onCreate must build the receivers, then the handlers, then the notification, then the
 * player, because each step uses objects created by the one before it.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import image.ImageLoader2;
import app.media.TrackDialogs;
import app.dao.MusicRepository;
import musicplayer.client.MediaSessionManager;
import musicplayer.client.MusicServiceStub;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylistTrack;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ImmutableFlagUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;

public class MusicPlayerService
        extends Service {

    /**
     * One id is shared by startForeground, notify and cancel, so every call acts on the same
     * notification.
     */
    private final int notificationId = 291;

    /**
     * Used only when DeviceUtils.useMediaSession() is true; otherwise remoteControlClient is used,
     * and it is created lazily in registerRemoteControl.
     */
    private MediaSessionManager sessionController;
    private RemoteControlClient remoteControlClient;
    private RemoteControlHelper remoteControl;

    /**
     * Set once, on the first builder creation, and reused on every rebuild so the notification's
     * timestamp stays the same.
     */
    private long notificationWhen = 0;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    ActionReceiver actionReceiver;
    BluetoothReceiver bluetoothReceiver;
    HeadsetPlugInReceiver headsetPlugReceiver;
    IntentFilter intentFilter;

    /**
     * Holds the id of the latest onStartCommand call and is handed to stopSelf. It is -1 until the
     * service has been started at least once.
     */
    private int startId = -1;
    private HandlerThread handlerThread;
    private PlayerHandler playerHandler;
    /**
     * A value of -1 means there is no current position. getCurrentIndex clamps this to 0 for
     * callers.
     */
    private int currentIndex = -1;
    /**
     * True only after a transient focus loss paused a track that was playing, so that
     * AUDIOFOCUS_GAIN resumes it. Permanent loss and user pauses leave it false.
     */
    private boolean pausedByFocus = false;
    /**
     * Makes loadPlaylist read the repository only once; stopIfIdle clears it so the next load
     * reads the repository again.
     */
    private boolean playlistLoaded = false;

    /**
     * Stores the time of the last error that handlePlayerError accepted. Errors arriving within
     * 300 ms of it are dropped.
     */
    private long lastHeadsetClickTime;

    private MusicServiceStub binder = new MusicServiceStub(this);
    public Track currentTrack = null;
    private SongPlaylist playlist;
    private Handler mainHandler;
    /**
     * Counts errors in a row. Tracing handlePlayerError: the first two errors raise it to 1 and
     * then 2, and the third finds it above 1, so playback stops and the count is reset.
     */
    private int errorCount = 0;
    /**
     * Makes playCurrent fetch a fresh download URL even when a local file exists. It is cleared as
     * soon as that URL has been used.
     */
    private boolean streamNeedsRefresh;
    private PlaybackController player = null;

    /**
     * tracks and trackById must change together. Each method that adds or removes a track updates
     * both, and a repeated id keeps only the last track put under it.
     */
    private List<Track> tracks = new ArrayList<>();
    private SparseArray<Track> trackById = new SparseArray<>();

    /**
     * While false, BluetoothReceiver ignores every event, so disconnects do not pause anything
     * when no notification is up.
     */
    private boolean notificationShown = false;
    /**
     * The service's own idea of whether playback is on. pausePlayback flips it before the player
     * actually pauses; syncPlayState and playCurrent re-read it from the player.
     */
    private boolean playing = false;
    /**
     * Set by onStartCommand and cleared by onUnbind. stopIfIdle keeps the service alive while this
     * is true and activities are still open.
     */
    boolean started = false;

    private final String stopServiceFilePath = org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils.getCacheDirPath(App.getAppContext(), null) + File.separator + "crash/stopService.txt";

    /**
     * Set by the playlistReload broadcast. While true, playStateChanged skips the notification
     * rebuild; syncPlayState and playCurrent clear it.
     */
    private boolean reloading = false;

    /**
     * Receives the player's messages on the background looper and posts anything that touches the
     * player or the UI to mainHandler. The service is held through a weak reference.
     */
    public class PlayerHandler
            extends Handler {

        private final WeakReference<MusicPlayerService> serviceRef;
        /**
         * Shared fade level for both directions. It stays between 0.2 and 1.0, and each step is
         * pushed to the player on the main thread.
         */
        private float volume = 1F;

        PlayerHandler(MusicPlayerService service,
                      Looper looper) {
            super(looper);
            serviceRef = new WeakReference<>(service);
        }

        private void fadeOutStep(MusicPlayerService service) {
            service.player.setVolume(volume);
        }

        private void fadeInStep(MusicPlayerService service) {
            service.player.setVolume(volume);
        }

        /**
         * Arms pauseOnPrepare before advancing, so the next track is loaded but does not start;
         * this is how playback halts after the last track.
         */
        private void skipNextTrack(MusicPlayerService service) {
            player.pauseOnPrepare();
            service.playNext(false);
        }

        /**
         * Passes true so the advance counts as automatic: PlayModeManager gets the cursor flag and
         * the broadcast becomes autoNext instead of metaChanged.
         */
        private static void playNextTrack(MusicPlayerService service) {
            service.playNext(true);
        }

        /**
         * Reads the real player state instead of trusting the flag, then broadcasts. Clearing
         * reloading afterwards means only the first state change after a reload skips the
         * notification rebuild.
         */
        private void syncPlayState() {
            playing = player != null && player.isPlaying();
            broadcastState("org.kingdomSalvation.newSongs.playStateChanged");
            if (reloading) {
                reloading = false;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MusicPlayerService service = serviceRef.get();

            synchronized (serviceRef) {
                switch (msg.what) {
                    // Lowers the volume by 0.05 every 10 ms until it reaches 0.2. Starting from
                    // 1.0 that takes 16 steps, about 160 ms.
                    case 13: // fade out
                        volume -= .05f;
                        if (volume > 0.2f) {
                            sendEmptyMessageDelayed(13, 10);
                        } else {
                            volume = 0.2f;
                        }
                        mainHandler.post(() -> fadeOutStep(service));
                        break;
                    // Raises the volume by 0.01 every 10 ms up to 1.0. Starting from 0.2 that
                    // takes 80 steps, about 800 ms, so fading back in is slower than fading out.
                    case 14: // fade in
                        volume += .01f;
                        if (volume < 1.0f) {
                            sendEmptyMessageDelayed(14, 10);
                        } else {
                            volume = 1.0f;
                        }
                        mainHandler.post(() -> fadeInStep(service));
                        break;
                    // Loop mode 1 without repeat restarts the same track. Loop mode 0 without
                    // repeat on the last index, for example index 4 of 5 tracks, loads the next
                    // track paused. Every other case advances automatically.
                    case 3: // playback complete
                        int mLoopMode = MusicPlayerService.this.getPlaybackMode().getLoopMode();
                        boolean repeate = MusicPlayerService.this.getPlaybackMode().getRepeatMode() == 1;
                        if (mLoopMode == 1 && !repeate) {
                            service.seekTo(0);
                        } else if (mLoopMode == 0 && !repeate && currentIndex == tracks.size() - 1) {
                            mainHandler.post(() -> skipNextTrack(service));
                        } else {
                            mainHandler.post(() -> playNextTrack(service));
                        }
                        break;
                    // Code 5 re-syncs the playing flag from the player; code 1 only broadcasts the
                    // current state.
                    case 5:
                        mainHandler.post(() -> syncPlayState());
                        break;
                    case 1:
                        mainHandler.post(() -> broadcastState("org.kingdomSalvation.newSongs.playStateChanged"));
                        break;
                    // Ducking cancels any fade-in and fades down to 0.2. Loss pauses playback.
                    // Gain either resumes a focus-caused pause or fades back up to full volume.
                    case 12: // audio focus change
                        switch (msg.arg1) {
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                removeMessages(14);
                                sendEmptyMessage(13);
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            case AudioManager.AUDIOFOCUS_LOSS:
                                if (service.isPlaying()) {
                                    // Only a transient loss during playback sets this true. A
                                    // permanent loss sets it false, so a later gain does not
                                    // restart playback.
                                    pausedByFocus = msg.arg1 == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                                }
                                mainHandler.post(() -> service.pausePlayback());
                                break;
                            case AudioManager.AUDIOFOCUS_GAIN:
                                if (!service.isPlaying() && pausedByFocus) {
                                    pausedByFocus = false;
                                    mainHandler.post(() -> service.resumePlayback());
                                    break;
                                }
                                removeMessages(13);
                                sendEmptyMessage(14);
                                break;
                            default:
                        }
                        break;
                    // Passes code 3, which falls to handlePlayerError's default branch: a generic
                    // toast and a retry of the next track.
                    case 4:
                        postPlayerError(3, currentTrack != null ? currentTrack.getId() : 0, "");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    @Override
    public IBinder onBind(Intent p1) {
        return binder;
    }

    /**
     * Every action uses request code 0. The intents differ by action, so each stays a separate
     * PendingIntent, and FLAG_CANCEL_CURRENT replaces an older one for the same action.
     */
    private PendingIntent createActionPendingIntent(String action) {
        return PendingIntent.getBroadcast(getApplicationContext(), 0,
                new Intent(action).setPackage(getPackageName()),
                ImmutableFlagUtil.withImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * Looks up the play record by track id and path. An id of 0 means no record exists, and then
     * nothing is counted.
     */
    private void updatePlayCount() {
        if (currentTrack != null) {
            int id = MusicRepository.getInstance().findPlayRecordId(currentTrack.getId(), currentTrack.getPath());
            if (id != 0) {
                MusicRepository.getInstance().increasePlayCount(id);
            }
        }
    }

    /**
     * Set in onCreate and returned to any caller by getInstance.
     */
    private static MusicPlayerService instance;

    public static MusicPlayerService getInstance() {
        return instance;
    }

    /**
     * receivers come first because their constructors fill intentFilter. initHandlers then creates
     * mainHandler and sessionController, which createNotificationBuilder needs, and the player is
     * attached to playerHandler last.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        registerReceivers();

        initHandlers();

        copyPlaylistInfo();
        createNotificationBuilder();
        initPlayer();
    }

    /**
     * Copies the default playlist's fields into a new object owned by the service. Later changes
     * from the setPlaylist methods then edit only this copy, not the object returned by the
     * repository.
     */
    private void copyPlaylistInfo() {
        SongPlaylist old = MusicRepository.getInstance().getDefaultPlaylist();
        playlist = new SongPlaylist();
        playlist.id = old.id;
        playlist.albumId = old.albumId;
        playlist.genre = old.genre;
        playlist.title = old.title;
    }

    /**
     * The receivers are constructed before registration because their constructors add headset,
     * noisy-audio and Bluetooth actions to the same filter. All three are registered with that
     * combined filter, so each receives every action and ignores the ones it does not handle.
     */
    private void registerReceivers() {
        intentFilter = new IntentFilter("org.kingdomSalvation.newSongs.service");
        actionReceiver = new ActionReceiver();
        bluetoothReceiver = new BluetoothReceiver();
        headsetPlugReceiver = new HeadsetPlugInReceiver();

        intentFilter.addAction("org.kingdomSalvation.newSongs.notify.next");
        intentFilter.addAction("org.kingdomSalvation.newSongs.notify.prev");
        intentFilter.addAction("org.kingdomSalvation.newSongs.shutdown");
        intentFilter.addAction("org.kingdomSalvation.newSongs.notify.play_state");
        intentFilter.addAction("org.kingdomSalvation.newSongs.notify.intent_to_player");

        com.blankj.utilcode.util.PermissionCompat.registerReceiver(this, actionReceiver, intentFilter);
        com.blankj.utilcode.util.PermissionCompat.registerReceiver(this, bluetoothReceiver, intentFilter);
        com.blankj.utilcode.util.PermissionCompat.registerReceiver(this, headsetPlugReceiver, intentFilter);
    }

    /**
     * mainHandler must exist before MediaSessionManager, which takes it. The getPlaybackMode()
     * result is unused; the call only obtains the singleton before the player thread starts.
     */
    private void initHandlers() {
        mainHandler = new Handler(Looper.getMainLooper());

        getPlaybackMode();
        handlerThread = new HandlerThread("MusicPlayerThread");
        handlerThread.start();

        playerHandler = new PlayerHandler(this, handlerThread.getLooper());
        sessionController = new MediaSessionManager(binder, this, mainHandler);
        remoteControl = new RemoteControlHelper(this, playerHandler);
    }

    /**
     * Wires the player's callbacks to playerHandler, so completion, state and error messages
     * arrive on the background thread.
     */
    private void initPlayer() {
        player = new PlaybackController(this);
        player.setHandler(playerHandler);
    }

    private PlayModeManager getPlaybackMode() {
        return PlayModeManager.getInstance();
    }

    /**
     * Actions are added in the fixed order previous, play/pause, next. Index 1 is the slot that
     * updateNotificationButtons swaps, and the compact view shows 0, 1 and 2. The artwork arrives
     * asynchronously and is only set on the builder, so it appears at the next build.
     */
    private void createNotificationBuilder() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int playIcon = playing ? 2131165507 : 2131165508;

        PendingIntent content = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class),
                ImmutableFlagUtil.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        if (notificationWhen == 0) {
            notificationWhen = System.currentTimeMillis();
        }

        notificationBuilder = new NotificationCompat.Builder(this, createNotificationChannel())
                .setSmallIcon(2131165591)
                .setContentIntent(content)
                .setContentTitle(getCurrentTitle())
                .setContentText(getCurrentSongType())
                .setWhen(notificationWhen)
                .addAction(2131165509, "", createActionPendingIntent("org.kingdomSalvation.newSongs.notify.prev"))
                .addAction(playIcon, "", createActionPendingIntent("org.kingdomSalvation.newSongs.notify.play_state"))
                .addAction(2131165506, "", createActionPendingIntent("org.kingdomSalvation.newSongs.notify.next"));

        if (DeviceUtils.isModernApi()) {
            notificationBuilder.setShowWhen(false);
        }

        if (Build.VERSION.SDK_INT >= 24) {
            notificationBuilder.setColor(getResources().getColor(2131034613));
        }
        ImageLoader2.loadBitmap(this, TrackDialogs.getCurrentTrackUrl(), this::applyNotificationArt);
        notificationShown = true;

        // Visibility 1 is Notification.VISIBILITY_PUBLIC, which shows the controls on the lock
        // screen. Without a media session, the legacy remote control client is registered instead.
        if (DeviceUtils.useMediaSession()) {
            notificationBuilder.setVisibility(1);

            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(sessionController.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2);
            notificationBuilder.setStyle(style);
        } else {
            registerRemoteControl();
        }

        notification = notificationBuilder.build();
    }

    /**
     * On API 26 and up it registers a low-importance channel so updates make no sound. The same id
     * is returned on every version so the builder can always use it.
     */
    private String createNotificationChannel() {
        String CHANNEL_ID = "kingdom_new_song_01";
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "国度新歌", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("通知栏播放控制");
            channel.enableLights(false);//是否显示呼吸灯
            channel.enableVibration(false);//是否震动
            notificationManager.createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    /**
     * The client is created and registered with the AudioManager only once, with the media-button
     * component as its target. The transport flags are reapplied on every call.
     */
    private void registerRemoteControl() {
        if (remoteControlClient == null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            intent.setComponent(remoteControl.getMediaButtonComponent());
            PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, intent, ImmutableFlagUtil.withImmutableFlag(0));

            // create and register the remote control client
            remoteControlClient = new RemoteControlClient(mediaPendingIntent);
            remoteControl.getAudioManager().registerRemoteControlClient(remoteControlClient);
        }
        remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
    }

    private void applyNotificationArt(Bitmap bitmap) {
        notificationBuilder.setLargeIcon(bitmap);
    }

    /**
     * Reached 3 s after an error of type 1. It acts only if the failing track is still current, so
     * switching tracks in the meantime cancels the stop.
     */
    private void handleTrackError(int id) {
        errorCount = 0;
        if (currentTrack != null && id == currentTrack.getId()) {
            ToastUtils.showToastTextAsync(StringUtils.getString(2131821057));
            if (player != null) {
                player.stop();
            }
            broadcastState("org.kingdomSalvation.newSongs.playStateChanged");
            clearNotification();
        }
    }

    /**
     * Uses the same still-current check as handleTrackError, then advances as an automatic next.
     */
    private void retryTrack(int id) {
        if (currentTrack != null && id == currentTrack.getId()) {
            playNext(true);
        }
    }

    /**
     * Type 1 stops after a delay. Types 0, 2 and any other show a toast and retry the next track 3
     * s later. Type 2 in loop mode 1 stops instead of retrying. A third accepted error in a row
     * stops playback regardless of type.
     */
    private void handlePlayerError(int what, int id, String songType) {
        if (what == 1) {
            mainHandler.postDelayed(() -> handleTrackError(id), 3000);
        } else {
            long nowTime = System.currentTimeMillis();
            // ignore errors reported in quick succession
            if ((nowTime - lastHeadsetClickTime) < 300) return;
            lastHeadsetClickTime = nowTime;
            if (errorCount > 1) {
                if (player != null) {
                    player.stop();
                }
                playing = false;
                broadcastState("org.kingdomSalvation.newSongs.playStateChanged");
                clearNotification();
                errorCount = 0;
                return;
            }
            errorCount++;
            String message;
            boolean retry = true;
            switch (what) {
                case 0:
                    message = getString(2131820605);
                    break;
                case 2:
                    message = getString(2131821058, songType);
                    if (PlayModeManager.getInstance().getLoopMode() == 1) {
                        retry = false;
                    }
                    break;
                default:
                    message = getString(2131821059);
                    break;
            }
            ToastUtils.showToastTextAsync(message);

            if (retry) {
                mainHandler.postDelayed(() -> retryTrack(id), 3000);
            } else {
                if (player != null) {
                    player.stop();
                }
                playing = false;
                broadcastState("org.kingdomSalvation.newSongs.playStateChanged");
                clearNotification();
                errorCount = 0;
            }
        }
    }

    /**
     * Releases only a prepared player; passing true asks the player to drop its audio session as
     * well.
     */
    private void applyPlaybackFlag(boolean clearAudioSession) {
        if (player != null && player.isPrepared()) {
            player.release(clearAudioSession);
        }
    }

    /**
     * Called when the artwork bitmap is ready. It rebuilds the notification and posts it
     * immediately.
     */
    private void updateNotificationArt(Bitmap bitmap) {
        notificationBuilder.setLargeIcon(bitmap);
        notification = notificationBuilder.build();
        notificationManager.notify(notificationId, notification);
    }

    private void hideNotification() {
        notificationManager.cancel(notificationId);
        stopForeground(true);
    }

    private void resetPlayer() {
        player.stop();
    }

    private void applyNotificationArtLater(Bitmap bitmap) {
        notificationBuilder.setLargeIcon(bitmap);
        notification = notificationBuilder.build();
        notificationManager.notify(notificationId, notification);
    }

    private List<Track> loadPlaylistTracks() {
        return MusicRepository.getInstance().getQueueTracks();
    }

    /**
     * When appearance is true it reloads the artwork and the title and text; the play/pause icon
     * is refreshed every time. The service stays in the foreground only while the player is active
     * and the app is in the foreground. Exceptions from startForeground are swallowed, and notify
     * still posts the notification.
     */
    private void updateNotification(boolean appearance) {
        if (appearance) {
            mainHandler.post(this::loadNotificationArt);

            notificationBuilder.setContentTitle(getCurrentTitle());
            notificationBuilder.setContentText(getCurrentSongType());
        }

        updateNotificationButtons();

        notification = notificationBuilder.build();
        if (player != null && player.isActive()) {
            try {
                if (AppUtils.isAppForeground()) startForeground(notificationId, notification);
            } catch (Exception ignored) {
            }
        } else if (DeviceUtils.useMediaSession()) {
            // With a media session the notification stays up while the service leaves the
            // foreground. Otherwise it is removed here and re-posted by the notify below.
            stopForeground(false);
        } else {
            stopForeground(true);
        }
        notificationManager.notify(notificationId, notification);
    }

    private void loadNotificationArt() {
        ImageLoader2.loadBitmap(getBaseContext(), TrackDialogs.getCurrentTrackUrl(), this::applyNotificationArtLater);
    }

    /**
     * Runs every state change through one place. It updates the notification and session as
     * needed, marks reloads, updates the legacy client when there is no media session, and always
     * sends the broadcast.
     */
    private void broadcastState(String action) {

        switch (action) {
            case "org.kingdomSalvation.newSongs.playStateChanged":
                if (!reloading) {
                    updateNotification(false);
                }
                // falls through
            case "org.kingdomSalvation.newSongs.autoNext":
            case "org.kingdomSalvation.newSongs.metaChanged":
                if (DeviceUtils.useMediaSession()) {
                    sessionController.updatePlaybackState();
                }
                break;
            case "org.kingdomSalvation.newSongs.playlistReload":
                reloading = true;
                break;
            default:
                break;
        }

        if (!DeviceUtils.useMediaSession()) {
            updateRemoteMetadata(action);
        }
        sendStateBroadcast(action);
    }

    /**
     * The extras are added only when a current track exists; otherwise receivers get just the
     * action.
     */
    private void sendStateBroadcast(String action) {
        Intent intent = new Intent(action);
        if (currentTrack != null) {
            intent.putExtra("title", currentTrack.getTitle());
            intent.putExtra("album", currentTrack.getSongType());
            intent.putExtra("playing", playing);
        }
        sendBroadcast(intent);
    }

    /**
     * Requests audio focus, then plays tracks[currentIndex]. An index out of range returns right
     * after the focus request. Afterwards it counts the play, claims media buttons, updates the
     * metadata and notification, and opens an audio-effect session.
     */
    private void playCurrent(boolean autoNext) {
        reloading = false;
        remoteControl.requestAudioFocus();

        if (currentIndex >= tracks.size() || currentIndex < 0) return;
        if (currentTrack != null) {
            // Drops the lyrics held by the track being left, so only the current track keeps them.
            currentTrack.setLrcEntryList(null);
        }
        currentTrack = tracks.get(currentIndex);
        String path = currentTrack.getPath();
        // Tracks with a negative id play their path as it is. Other tracks use their local file
        // when it exists, and otherwise a download URL that is then stored on the track.
        if (currentTrack.getId() < 0) {
            player.play(path, currentTrack.getId(), currentTrack.getTitle());
        } else {
            if (!FileUtils.isFileExists(path) || streamNeedsRefresh) {
                path = App.getDownloadUrl(currentTrack);
                currentTrack.setStream(path);
                streamNeedsRefresh = false;
            }
            player.play(path, currentTrack.getId(), currentTrack.getTitle());
        }
        updatePlayCount();

        remoteControl
                .getAudioManager()
                .registerMediaButtonEventReceiver(
                        new ComponentName(getPackageName(),
                                MediaButtonIntentReceiver.class.getName()));

        if (DeviceUtils.useMediaSession()) {
            sessionController.updateMetadata(currentTrack);
        }

        broadcastState(autoNext ? "org.kingdomSalvation.newSongs.autoNext" : "org.kingdomSalvation.newSongs.metaChanged");

        updateNotification(true);
        final Intent audioEffectsIntent = new Intent(
                AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(
                AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        audioEffectsIntent.putExtra(
                AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);
        // Read after play() because pauseOnPrepare may be armed, in which case the player does not
        // start and this stays false.
        playing = player.isPlaying();
    }

    /**
     * With 5 tracks, 5 wraps to 0, while 6 and -1 are ignored. Other negative values reach
     * playCurrent, which ignores them.
     */
    private void skipToIndex(int i) {
        if (i > tracks.size()) {
            return;
        }
        if (i == -1) {
            return;
        }
        if (i == tracks.size()) {
            i = 0;
        }

        currentIndex = i;
        playCurrent(false);
    }

    /**
     * Only metaChanged and autoNext rewrite the artist and title. The playback state is pushed on
     * every call.
     */
    private void updateRemoteMetadata(String action) {
        if (remoteControlClient == null) {
            return;
        }
        int playState = isPlaying()
                ? RemoteControlClient.PLAYSTATE_PLAYING : RemoteControlClient.PLAYSTATE_PAUSED;

        if ("org.kingdomSalvation.newSongs.metaChanged".equals(action) || "org.kingdomSalvation.newSongs.autoNext".equals(action)) {
            RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
            editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, currentTrack.getSongType());
            editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, currentTrack.getTitle());
            editor.apply();
        }
        remoteControlClient.setPlaybackState(playState);
    }

    /**
     * Resets the player before playCurrent so a new source can be set. posPlus is forwarded as
     * playCurrent's autoNext flag.
     */
    private void startPlayback(boolean posPlus) {
        if (player == null)
            return;
        if (currentIndex >= tracks.size()) {
            return;
        }
        player.setPrepared(false);
        player.reset();
        playCurrent(posPlus);
    }

    private void clearNotification() {
        stopForeground(true);
        notificationManager.cancel(notificationId);
        notificationShown = false;
    }

    /**
     * Acts only when nothing is playing and no completion message is pending. It removes the
     * notification and session, but stays alive while started with activities open. Otherwise it
     * marks the playlist for reload, saves the position without the queue, and calls stopSelf with
     * the latest start id.
     */
    private void stopIfIdle() {
        if (!isPlaying() && !playerHandler.hasMessages(3)) {

            clearNotification();

            sessionController.release();

            if (started && DeviceUtils.getActivityCount(App.getAppContext()) != 0) {
                return;
            }
            playlistLoaded = false;
            saveState(false);
            stopSelf(startId);
        }
    }

    /**
     * When full is true the queue is also written. The index is always saved, and the cue position
     * only when it is not -1.
     */
    private void saveState(boolean full) {
        synchronized (this) {
            if (full) {
                savePlaylist();
            }
            getConfig().setPlaylistPosition(currentIndex);
            long pos = getCurrentPosition();
            if (pos == -1)
                return;
            getConfig().setCuePosition(pos);
        }
    }

    /**
     * Stores the playlist details, then the queue as entries that hold just the track ids, in
     * order, under the "queue" tag.
     */
    private void savePlaylist() {
        MusicRepository.getInstance().saveCurrentPlaylist(playlist);
        List<SongPlaylistTrack> queue = new ArrayList<>();
        if (tracks.size() > 0) {
            for (Track t : tracks) {
                queue.add(new SongPlaylistTrack("queue", t.getId()));
            }
        }
        MusicRepository.getInstance().saveQueueTracks(queue);
    }

    /**
     * Keeps currentIndex pointing at the same track. Removing before it shifts the index down by
     * one. Removing the current track plays its successor; an emptied queue is cleared. Any
     * exception, such as a bad index, is caught and printed.
     */
    public void removeTrack(int index) {
        try {
            new StringBuilder().append(index).append("---").append(currentIndex).append("---").append(tracks.size());
            Track track = tracks.get(index);
            if (track == null) {
                return;
            }
            // Runs before the index comparison, so every removal drops the last shuffle entry.
            PlayModeManager.getInstance().removeLastShuffle();
            if (index == currentIndex) {
                tracks.remove(index);
                if (tracks.size() == 0) {
                    clearPlaylist();
                } else {
                    // If nothing was playing, the replacement track is loaded without starting.
                    if (!playing && !isBuffering()) {
                        player.pauseOnPrepare();
                    }
                    boolean whenNext = getPlaybackMode().getRepeatMode() == 1;
                    if (whenNext) {
                        playNext(false);
                    } else {
                        int m_loopState = getPlaybackMode().getLoopMode();
                        boolean m_repeatState = getPlaybackMode().getRepeatMode() == 1;
                        // If the removed track was last, for example index 2 of 3, the index now
                        // equals the new size of 2. The track is armed to stay paused, and
                        // skipToIndex wraps to 0.
                        if (m_loopState == 0 && !m_repeatState) {
                            if (index == tracks.size()) {
                                player.pauseOnPrepare();
                            }
                        }
                        skipToIndex(index);
                    }
                }
            } else if (index > currentIndex) {
                tracks.remove(index);
            } else {
                tracks.remove(index);
                currentIndex = currentIndex - 1;
            }
            trackById.remove(track.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the index to -1 before stopAndClear, so the saved queue is empty and the saved
     * position is -1.
     */
    public void clearPlaylist() {
        currentTrack = null;
        playing = false;
        currentIndex = -1;

        tracks.clear();
        stopAndClear();

        broadcastState("org.kingdomSalvation.newSongs.playlistChanged");
    }

    /**
     * Restores the saved queue and index. A valid index prepares that track paused at the saved
     * cue position and sends playlistReload; otherwise playlistChanged is sent. The notification
     * is then rebuilt with the restored title.
     */
    public void loadPlaylist() {
        if (playlistLoaded) {
            return;
        }
        playlistLoaded = true;
        tracks.clear();
        trackById.clear();
        tracks = loadPlaylistTracks();

        if (tracks.size() > 0) {
            for (Track t : tracks) {
                trackById.put(t.getId(), t);
            }
        }
        currentIndex = getConfig().getPlaylistPosition();
        PlayModeManager.getInstance().fillShuffleList(tracks.size());
        if (currentIndex >= 0 && currentIndex < tracks.size()) {
            currentTrack = tracks.get(currentIndex);
            player.pauseOnPrepare();
            player.play(
                    FileUtils.isFileExists(currentTrack.getPath()) ?
                            currentTrack.getPath()
                            : App.getDownloadUrl(currentTrack),
                    currentTrack.getId(),
                    currentTrack.getTitle());
            player.seekTo(getConfig().getCuePosition());
            broadcastState("org.kingdomSalvation.newSongs.playlistReload");
        } else {
            broadcastState("org.kingdomSalvation.newSongs.playlistChanged");
        }
        createNotificationBuilder();
    }

    /** Hands the equalizer dialog's changes to the playing track's effects. */
    public void applyEffects() {
        if (player != null) {
            player.applyEffects(false);
        }
    }

    /**
     * Requires a non-null player; onDestroy calls this before it releases the player.
     */
    public int getAudioSessionId() {
        synchronized (this) {
            return player.getAudioSessionId();
        }
    }

    /**
     * Returns 0 while the player is unprepared or missing, so callers always get a usable number.
     */
    public long getCurrentPosition() {
        if (player != null && player.isPrepared()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void resetRemoteControl() {
        if (remoteControl != null) {
            remoteControl.requestAudioFocus();
        }
    }

    public void resetSkipCount() {
        errorCount = 0;
    }

    public long getDuration() {
        if (player != null && player.isPrepared()) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    public long getBufferedPosition() {
        return player == null ? 0 : player.getBufferedPosition();
    }

    /**
     * Turns the -1 "no track" value into 0.
     */
    public int getCurrentIndex() {
        return Math.max(currentIndex, 0);
    }

    public void seekTo(int pos) {
        if (player != null && player.isPrepared() && currentTrack != null)
            player.seekTo(pos);
    }

    /**
     * Returns the live list, not a copy. Changes made through it bypass trackById and the saved
     * queue.
     */
    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Copies into the existing list object, rebuilds the id map, resets shuffle for the new size,
     * broadcasts, and persists the queue and index.
     */
    public void setTracks(List<Track> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);

        if (tracks.size() > 0) {
            trackById.clear();
            for (Track t : this.tracks) {
                trackById.put(t.getId(), t);
            }
        }

        PlayModeManager.getInstance().resetShuffle(tracks.size());
        broadcastState("org.kingdomSalvation.newSongs.playlistChanged");
        saveState(true);
    }

    public Track getCurrentTrack() {
        return currentTrack;
    }

    public void disableAutoPlay() {
        player.setAutoPlay(false);
    }

    /**
     * Saves the queue and position before stopping. The player reset is posted to the main thread,
     * while the notification and flag change right away.
     */
    public void stopAndClear() {
        saveState(true);

        if (player != null && player.isPrepared()) {
            mainHandler.post(this::resetPlayer);
        }

        clearNotification();

        playing = false;
    }

    /**
     * Runs only for a current track with an empty path, an available network, a positive match id
     * and a non-negative id. It forces a fresh stream URL and keeps a paused track paused.
     */
    public void reloadCurrentTrackPath() {
        if (currentTrack != null
                && TextUtils.isEmpty(currentTrack.getPath())
                && NetworkUtils2.isNetworkAvailable()
                && currentTrack.getMatchId() > 0
                && currentTrack.getId() >= 0) {
            streamNeedsRefresh = true;
            if (!playing) {
                player.pauseOnPrepare();
            }
            playCurrent(false);
        }
    }

    /**
     * May be called from any thread; the handling runs on the main thread. Code 1 is a delayed
     * stop, 2 uses the album text in its message, and anything else is a generic retry.
     */
    public void postPlayerError(int what, int id, String album) {
        mainHandler.post(() -> handlePlayerError(what, id, album));
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isBuffering() {
        return player.isBuffering();
    }

    /**
     * Returns an empty string when there is no track, while getCurrentTitle returns null in that
     * case.
     */
    public String getCurrentSongType() {
        return currentTrack == null ? "" : currentTrack.getSongType();
    }

    public String getCurrentTitle() {
        return currentTrack == null ? null : currentTrack.getTitle();
    }

    /**
     * Replaces slot 1 in the builder's action list, which is a restricted field, hence the lint
     * suppression. This relies on createNotificationBuilder having added its three actions in
     * order.
     */
    @SuppressLint("RestrictedApi")
    private void updateNotificationButtons() {
        int resource = isPlaying()
                ? 2131165507
                : 2131165508;

        NotificationCompat.Action action =
                new NotificationCompat.Action(resource, "", createActionPendingIntent("org.kingdomSalvation.newSongs.notify.play_state"));
        if (notificationBuilder != null) {
            ArrayList<NotificationCompat.Action> actionList = notificationBuilder.mActions;
            if (actionList != null) {
                actionList.set(1, action);
            }
        }
    }

    /**
     * Unless removeLater is set, it re-prepares the current track paused at the saved cue and
     * sends playlistReload directly, without setting the reloading flag. startForeground uses the
     * last built notification, so the new title and text show at the next build. With removeLater,
     * the notification is removed 6 s later.
     */
    public void refreshForeground(boolean removeLater) {
        if (currentTrack != null && !removeLater) {
            player.pauseOnPrepare();
            player.play(
                    FileUtils.isFileExists(currentTrack.getPath())
                            ? currentTrack.getPath()
                            : App.getDownloadUrl(currentTrack),
                    currentTrack.getId(),
                    currentTrack.getTitle());
            player.seekTo(getConfig().getCuePosition());
            sendStateBroadcast("org.kingdomSalvation.newSongs.playlistReload");
        }
        ImageLoader2.loadBitmap(getBaseContext(), TrackDialogs.getCurrentTrackUrl(), this::updateNotificationArt);

        notificationBuilder.setContentTitle(getCurrentTitle());
        notificationBuilder.setContentText(getCurrentSongType());

        startForeground(notificationId, notification);

        if (removeLater) {
            new Handler().postDelayed(this::hideNotification, 6000);
        }
    }

    /**
     * Inserts right after the current track without changing playback. An empty queue starts the
     * track instead, and an index of -1 inserts at position 0.
     */
    public void addTrackNext(Track track) {
        if (tracks.size() == 0) {
            addAndPlay(track);
        } else {
            if (currentIndex < tracks.size()) {
                tracks.add(currentIndex + 1, track);
                trackById.put(track.getId(), track);
                broadcastState("org.kingdomSalvation.newSongs.playlistChanged");
            }
        }
    }

    public void abandonAudioFocus() {
        if (remoteControl != null) {
            remoteControl.abandonAudioFocus();
        }
    }

    /**
     * The flag flips and is broadcast at once so the controls update. 200 ms later the
     * audio-effect session is closed and the player is paused on the main thread. A call while not
     * playing does nothing.
     */
    public void pausePlayback() {
        synchronized (this) {
            if (playing) {
                playing = false;
                broadcastState("org.kingdomSalvation.newSongs.playStateChanged");
            } else {
                return;
            }

            Timer t = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    final Intent audioEffectsIntent = new Intent(
                            AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
                    audioEffectsIntent.putExtra(
                            AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
                    audioEffectsIntent.putExtra(
                            AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
                    sendBroadcast(audioEffectsIntent);
                    mainHandler.post(this::pauseAfterClose);
                    t.cancel();
                }

                private void pauseAfterClose() {
                    player.pause();
                }
            };
            t.schedule(task, 200);
        }
    }

    /**
     * Replaces the queue when the album, size or refresh flag differs or the queue is empty, then
     * turns shuffle on and starts at the next shuffled position. With the same album and size, the
     * existing queue is kept.
     */
    public void setPlaylistAndPlay(List<Track> tracks, SongPlaylist pl) {

        if (tracks.size() < 1) {
            return;
        }

        boolean idEqu = TextUtils.equals(pl.albumId, playlist.albumId);
        if (!idEqu || this.tracks.size() == 0 || this.tracks.size() != tracks.size() || getConfig().isNeedRefreshPlaylist()) {
            playlist.title = pl.title;
            playlist.albumId = pl.albumId;
            playlist.genre = pl.genre;
            setTracks(tracks);
            getConfig().setNeedRefreshPlaylist(false);
        }

        PlayModeManager.getInstance().setShuffle(true);
        playNext(false);
    }

    /**
     * Plays the first track whose id matches, and returns false if none does. If the queue is kept
     * and that track is already current and prepared, it only resumes.
     */
    public boolean playTrackById(List<Track> tracks, int id, SongPlaylist pl) {

        int index = -1;
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return false;
        }

        boolean idEqu = TextUtils.equals(pl.albumId, playlist.albumId);
        if (!idEqu || this.tracks.size() != tracks.size() || getConfig().isNeedRefreshPlaylist()) {
            playlist.title = pl.title;
            playlist.albumId = pl.albumId;
            playlist.genre = pl.genre;
            setTracks(tracks);
            getConfig().setNeedRefreshPlaylist(false);

        } else {
            if (index == currentIndex && player.isPrepared()) {
                resumePlayback();
                return true;
            }
        }
        currentIndex = index;
        playCurrent(false);
        return true;
    }

    /**
     * Lists are compared by their toString output together with the album id. A replaced queue is
     * reshuffled when repeat mode is 1. Choosing the current prepared index just resumes.
     */
    public void setPlaylistAndPlayIndex(List<Track> tracks, int index, SongPlaylist pl) {
        if (tracks.size() <= index) {
            return;
        }

        boolean equ = TextUtils.equals(pl.albumId, playlist.albumId) && TextUtils.equals(tracks.toString(), this.tracks.toString());
        if (!equ || getConfig().isNeedRefreshPlaylist()) {
            playlist.title = pl.title;
            playlist.albumId = pl.albumId;
            playlist.genre = pl.genre;
            setTracks(tracks);
            getConfig().setNeedRefreshPlaylist(false);

            if (PlayModeManager.getInstance().getRepeatMode() == 1) {
                PlayModeManager.getInstance().reshuffle();
            }
        } else {
            if (currentIndex == index && player.isPrepared()) {
                resumePlayback();
                return;
            }
        }
        currentIndex = index;
        playCurrent(false);
    }

    /**
     * Inserts at the current index so the new track becomes current. For example, [A,B,C] at index
     * 1 becomes [A,X,B,C] and X plays. An index past the end appends instead.
     */
    public void addAndPlay(Track track) {
        if (track == null)
            return;

        if (currentIndex == -1 || tracks.size() == 0) {
            tracks.add(track);
            currentIndex = 0;
        } else {
            if (currentIndex < tracks.size()) {
                tracks.add(currentIndex, track);
            } else {
                tracks.add(tracks.size(), track);
            }
        }
        trackById.put(track.getId(), track);
        currentTrack = track;
        broadcastState("org.kingdomSalvation.newSongs.playlistChanged");
        playCurrent(false);
    }

    public SongPlaylist getPlaylist() {
        return playlist;
    }

    /**
     * Re-selecting the current prepared track resumes it; any other position starts it through
     * skipToIndex.
     */
    public void playIndex(int position) {
        if (player.isPrepared() && position == currentIndex) {
            resumePlayback();
        } else {
            skipToIndex(position);
        }
    }

    public void togglePlayback() {
        if (playing) {
            pausePlayback();
        } else if (player != null) {
            resumePlayback();
        }
    }

    /**
     * A player that is unprepared or finished is restarted through playCurrent; otherwise it
     * continues and re-takes focus.
     */
    public void resumePlayback() {

        if (!player.isPrepared() || player.isCompleted()) {
            playCurrent(false);
        } else {
            player.start();
            remoteControl.requestAudioFocus();
        }
    }

    /**
     * cursor is true for automatic advances, such as completion and retry. It goes both to
     * PlayModeManager and to the autoNext broadcast flag.
     */
    public void playNext(boolean cursor) {
        synchronized (this) {
            playing = false;
            currentIndex = PlayModeManager.getInstance().getNextIndex(cursor, tracks.size(), currentIndex);
            startPlayback(cursor);
        }
    }

    public void playPrevious() {
        synchronized (this) {
            playing = false;
            currentIndex = getPlaybackMode().getPreviousIndex(tracks.size(), currentIndex);
            startPlayback(false);
        }
    }

    public Track getTrackById(int id) {
        return trackById.get(id);
    }

    /**
     * Closes the audio-effect session while the player still exists, because getAudioSessionId
     * needs it. It then releases the player and drops pending messages before quitting the thread,
     * and finally abandons focus, clears the notification and unregisters all three receivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        final Intent audioEffectsIntent =
                new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, getAudioSessionId());
        audioEffectsIntent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        sendBroadcast(audioEffectsIntent);
        if (player != null) {
            applyPlaybackFlag(true);
            player = null;
        }

        if (playerHandler != null) {
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler = null;
        }
        if (handlerThread != null && handlerThread.isAlive()) {
            if (DeviceUtils.isModernApi()) {
                handlerThread.quitSafely();
            } else {
                handlerThread.quit();
            }
            handlerThread.interrupt();
            handlerThread = null;
        }

        remoteControl.abandonAudioFocus();
        clearNotification();
        unregisterReceiver(actionReceiver);
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(headsetPlugReceiver);
    }

    /**
     * The release runs later on the main thread, but the flag is cleared immediately.
     */
    public void stopPlayerAsync(boolean clearAudioSession) {
        mainHandler.post(() -> applyPlaybackFlag(clearAudioSession));
        playing = false;
    }

    /**
     * A shutdown action only stops when idle; other intents go to the shared dispatcher.
     * START_NOT_STICKY keeps the system from restarting the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startid) {
        startId = startid;
        started = true;
        if (intent != null) {
            if ("org.kingdomSalvation.newSongs.shutdown".equals(intent.getAction())) {
                stopIfIdle();
            } else {
                handleIntentAction(intent);
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Commands come either from "cmd_service" intents, carrying a name extra, or from notification
     * actions. An intent_to_player action while MainActivity is showing matches no branch and does
     * nothing.
     */
    private void handleIntentAction(Intent intent) {
        String action = intent.getAction();
        String command = null;
        if ("cmd_service".equals(action)) {
            command = intent.getStringExtra("name");
        }

        if ("org.kingdomSalvation.newSongs.notify.intent_to_player".equals(action) && !DeviceUtils.isMainActivityShowing()) {
            Intent activity = new Intent(this, MainActivity.class);
            activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(activity);
        } else if ("next".equals(command) || "org.kingdomSalvation.newSongs.notify.next".equals(action)) {
            playNext(false);
        } else if ("previous".equals(command) || "org.kingdomSalvation.newSongs.notify.prev".equals(action)) {
            playPrevious();
        } else if ("toggle_pause".equals(command) || "org.kingdomSalvation.newSongs.playStateChanged".equals(action) || "org.kingdomSalvation.newSongs.notify.play_state".equals(action)) {
            // A user pause clears pausedByFocus so a later focus gain does not restart it.
            if (isPlaying()) {
                pausePlayback();
                pausedByFocus = false;
            } else {
                resumePlayback();
            }
        } else if ("pause".equals(command)) {
            pausePlayback();
            pausedByFocus = false;
        } else if ("play".equals(command)) {
            resumePlayback();
        } else if ("stop".equals(command)) {
            // stopIfIdle runs 250 ms later. By then pausePlayback has already cleared the playing
            // flag, so the idle check passes.
            pausePlayback();
            pausedByFocus = false;
            new Handler().postDelayed(this::stopIfIdle, 250);
        }
    }

    /**
     * Tears down only when nothing is playing. Returning true asks the system to call onRebind
     * when a client binds again.
     */
    @Override
    public boolean onUnbind(Intent p1) {
        if (!player.isPlaying()) {
            started = false;
            saveState(true);
            player.pause();
            stopIfIdle();
            stopSelf(startId);
            App.getInstance().setFlag(false);
        }
        return true;
    }

    /**
     * Dispatches the same way as onStartCommand, so notification buttons and start intents share
     * one path.
     */
    private class ActionReceiver
            extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getAction();
            if ("org.kingdomSalvation.newSongs.shutdown".equals(command)) {
                stopIfIdle();
            } else {
                handleIntentAction(intent);
            }
        }
    }

    /**
     * Adds the headset-plug action to the shared filter. The receiver reads the plug state but
     * does not change playback.
     */
    public class HeadsetPlugInReceiver extends BroadcastReceiver {

        public HeadsetPlugInReceiver() {
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }

            // 当 state = 0 为拔出状态，1 为插入状态
            if (intent.hasExtra("state")) {
                boolean hasEarPhone = intent.getExtras().getInt("state") == 1;
                new StringBuilder().append("耳机插入状态 ：").append(hasEarPhone);
            }
        }
    }

    /**
     * Pauses when audio is about to switch to the speaker and when the headset profile reports
     * disconnected. On Android 12 and later, it first asks for BLUETOOTH_CONNECT through the top
     * activity and checks the profile only if that is granted; any exception is swallowed.
     */
    private class BluetoothReceiver
            extends BroadcastReceiver {
        final BluetoothAdapter adapter;

        public BluetoothReceiver() {
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!notificationShown || TextUtils.isEmpty(action)) return;
            switch (action) {
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:   // 拔出耳机要暂停
                    if (isPlaying()) {
                        pausePlayback();
                    }
                    break;
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: // 蓝牙连接状态改变
                    if (com.blankj.utilcode.util.PermissionCompat.isAndroid12OrLater()) {
                        try {
                            XXPermissions.with(ActivityUtils.getTopActivity())
                                    .permission("android.permission.BLUETOOTH_CONNECT")
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            if (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                                                if (isPlaying()) {
                                                    pausePlayback();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                        }
                                    });
                        } catch (Exception ignored) {
                        }
                    } else if (adapter != null && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                        if (isPlaying()) {
                            pausePlayback();
                        }
                    }
                    break;
            }
        }
    }
}
