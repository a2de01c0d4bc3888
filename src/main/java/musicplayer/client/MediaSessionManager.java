/*
 * Publishes playback to the system through a MediaSessionCompat and sends the session's transport
 * commands back into the player stub. The constructor creates and activates the session at once.
 * The owner then pushes updates through updateMetadata and updatePlaybackState, passes
 * getSessionToken to whatever needs the session, and must call release at the end. Failed remote
 * reads from the stub are logged and replaced by 0 or false.
 */
package musicplayer.client;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ImmutableFlagUtil;

public class MediaSessionManager
{
    private final Context context;
    private MediaSessionCompat mediaSession;

    private final MusicServiceStub player;
   /**
    * Thread on which the session delivers the callback's events; initSession passes it to
    * setCallback.
    */
   private Handler handler;
    /**
     * onPause and onPlay call the stub's resume(), which toggles playback. Each of these events
     * therefore flips the state rather than setting it. onStop calls it only while playing.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        public void onPause() {
            try {
                ((MusicServiceStub)MediaSessionManager.this.player).resume();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        public void onPlay() {
            try {
                ((MusicServiceStub)MediaSessionManager.this.player).resume();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        public void onSeekTo(long pos) {
            try {
                ((MusicServiceStub)MediaSessionManager.this.player).seekTo((int)pos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        public void onSkipToNext() {
            try {
                ((MusicServiceStub)MediaSessionManager.this.player).next();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        public void onSkipToPrevious() {
            try {
               ((MusicServiceStub) MediaSessionManager.this.player).previous();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        public void onStop() {
            try {
                // A stop request toggles only while playing, so stopping while already paused does
                // not start playback.
                if (MediaSessionManager.this.isPlaying()) {
                    ((MusicServiceStub)MediaSessionManager.this.player).resume();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * initSession runs last because setCallback inside it reads the handler field assigned just
     * above.
     */
    public MediaSessionManager(MusicServiceStub player, Context context, Handler handler) {
        this.player = player;
        this.context = context;
        this.handler = handler;
        this.initSession();
    }

    /**
     * Feeds the track count in updateMetadata; a failed remote call reports 0 tracks.
     */
    private long getQueueSize() {
        try {
            return (long)this.player.getQueue().size();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    private long currentPosition() {
        try {
            return (long)this.player.getCurrentPosition();
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    private void initSession() {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        // The media-button intent is wrapped in a broadcast PendingIntent whose flags come from
        // ImmutableFlagUtil applied to 0.
        this.mediaSession = new MediaSessionCompat(this.context, "MediaSessionManager", null, PendingIntent.getBroadcast(this.context, 0, intent, ImmutableFlagUtil.withImmutableFlag(0)));
        this.mediaSession.setFlags(3);
        this.mediaSession.setCallback(this.callback,this.handler);
        // Activated here, so the session is live as soon as the constructor returns.
        this.mediaSession.setActive(true);
    }

    public MediaSessionCompat.Token getSessionToken() {
        return this.mediaSession.getSessionToken();
    }

    protected boolean isPlaying() {
        try {
            return this.player.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The callback is cleared before deactivation and release, so no transport event reaches the
     * stub during teardown; after this the session and its token must not be used.
     */
    public void release() {
        this.mediaSession.setCallback(null);
        this.mediaSession.setActive(false);
        this.mediaSession.release();
    }

    /**
     * A null track clears the session metadata. Otherwise the title comes from the track, the
     * artist slot holds the track's song type, and the track count is the current queue size.
     */
    public void updateMetadata(Track track) {
        if (track == null) {
            this.mediaSession.setMetadata((MediaMetadataCompat)null);
        } else {
           MediaMetadataCompat.Builder builder = (new android.support.v4.media.MediaMetadataCompat.Builder()).putString("android.media.metadata.TITLE", track.getTitle()).putString("android.media.metadata.ARTIST", track.getSongType()).putLong("android.media.metadata.NUM_TRACKS", this.getQueueSize());
            this.mediaSession.setMetadata(builder.build());
        }
    }

    public void updatePlaybackState() {
        // The position is read once here and reported with speed 1.0, so a seek or a change of
        // state shows only after another call.
        int state = this.isPlaying() ? 3 : 2;
        this.mediaSession.setPlaybackState((new android.support.v4.media.session.PlaybackStateCompat.Builder()).setActions(567L).setState(state, this.currentPosition(), 1.0F).build());
    }
}
