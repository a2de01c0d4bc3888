/*
 * Requests and abandons music-stream audio focus with itself as the listener, and forwards every
 * focus change to the player's handler. It holds the application context, so it can outlive the
 * screen or service that created it. It also builds the component name that targets
 * MediaButtonIntentReceiver.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Audio focus for the player. Focus changes go to the handler as message 12 with the focus code
 * in arg1; media buttons are routed to MediaButtonIntentReceiver.
 */
public class RemoteControlHelper implements AudioManager.OnAudioFocusChangeListener {

    protected AudioManager audioManager;
    private final Context context;
    private final Handler handler;

    public RemoteControlHelper(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        // Both calls pass this same listener object, which is how the system matches the abandon
        // to the earlier request. AUDIOFOCUS_GAIN asks for lasting focus, and later losses and
        // regains arrive in onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    /**
     * Alias of requestFocus; abandonAudioFocus likewise wraps abandonFocus.
     */
    public void requestAudioFocus() {
        requestFocus();
    }

    public void abandonAudioFocus() {
        abandonFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (handler != null) {
            // The focus code travels in arg1, e.g. AUDIOFOCUS_LOSS_TRANSIENT (-2), and arg2 is
            // always 0. With no handler, changes are silently dropped.
            handler.obtainMessage(12, focusChange, 0).sendToTarget();
        }
    }

    public ComponentName getMediaButtonComponent() {
        return new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName());
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
