/*
 * Receives media-button broadcasts and maps the key code of each key-down event to a command name.
 * It then starts MusicPlayerService with action "cmd_service" and that name in the "name" extra.
 * Other actions, missing events, key-ups and unmapped keys are ignored.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Turns a pressed media button into the service's "cmd_service" command.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) return;
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only ACTION_DOWN is acted on, so one press (down then up) sends one command, not two.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) return;
        String command;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_NEXT: command = "next"; break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: command = "previous"; break;
            // A headset hook press falls through to the same toggle as play/pause.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: command = "toggle_pause"; break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE: command = "pause"; break;
            case KeyEvent.KEYCODE_MEDIA_PLAY: command = "play"; break;
            case KeyEvent.KEYCODE_MEDIA_STOP: command = "stop"; break;
            default: return;
        }
        context.startService(new Intent(context, MusicPlayerService.class).setAction("cmd_service").putExtra("name", command));
        // Once handled, an ordered broadcast stops here, so lower-priority receivers don't act on
        // the same key.
        if (isOrderedBroadcast()) abortBroadcast();
    }
}
