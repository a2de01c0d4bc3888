/*
 * Reacts to Bluetooth link changes by switching the audio manager to communication mode and
 * bringing SCO audio up or down. A link connection calls startSco, which registers a listener for
 * SCO state updates and then asks for SCO; a disconnection turns SCO routing off and stops it.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.audioProcess;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.blankj.utilcode.util.PermissionCompat;

public class BluetoothStatusReceiver extends BroadcastReceiver {
    private Context context;
    private boolean scoConnecting;
    private AudioManager audioManager;
    private BroadcastReceiver scoStateReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an AudioManager the broadcast is ignored entirely.
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                this.startSco();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
            }
        }
    }

    private void startSco() {
        scoStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as -1, so it falls to the else branch like any other
                // non-connected state, and the listener stays registered until the connected state
                // arrives.
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
                    audioManager.setBluetoothScoOn(true);
                    context.unregisterReceiver(this);
                    scoConnecting = false;
                } else {
                    audioManager.setBluetoothScoOn(false);
                }
            }
        };
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // The listener is registered before startBluetoothSco so that the state update it waits
        // for cannot be broadcast before anyone listens.
        PermissionCompat.registerReceiver(context, scoStateReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        scoConnecting = true;
        audioManager.startBluetoothSco();
    }
}
