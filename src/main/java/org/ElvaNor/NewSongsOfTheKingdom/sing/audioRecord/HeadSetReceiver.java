/*
 * Forwards headset events to whichever singing screen is on top. When the Bluetooth headset
 * profile reports disconnected, singing is paused; a wired headset plug event turns tuning on when
 * plugged in and off when removed.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.audioRecord;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.sing.ClearSingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingActivity;

public class HeadSetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both branches act only when the current activity is a SingActivity or ClearSingActivity;
        // any other top activity makes the event a no-op.
        Activity top = App.getInstance().getCurrentActivity();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The profile state is read from the adapter rather than from the intent, so the pause
            // happens only when no headset remains connected on that profile.
            if (bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) ==
                    BluetoothHeadset.STATE_DISCONNECTED) {
                if (top instanceof SingActivity) {
                    ((SingActivity) top).pauseSing();
                }
                if (top instanceof ClearSingActivity) {
                    ((ClearSingActivity) top).pauseSing();
                }

            }

        }else if (Intent.ACTION_HEADSET_PLUG.equals(action)){
            if (intent.hasExtra("state")) {
                // A state of 1 means plugged in; any other value disables tuning. Events without
                // the extra are skipped.
                boolean is_plug_headset = (1 == intent.getIntExtra("state", 0));
                if (top instanceof SingActivity) {
                    ((SingActivity) top).setTuningEnabled(is_plug_headset);
                }
                if (top instanceof ClearSingActivity) {

                    ((ClearSingActivity) top).setTuningEnabled(is_plug_headset);
                }
            }
        }
    }

}
