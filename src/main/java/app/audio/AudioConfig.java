/*
 * Holds the capture settings as mutable statics that AudioRecorder and WavWriter read when they
 * build their objects, so updateAudioConfig must run before prepare or a WAV conversion to take
 * effect.
 */
package app.audio;

import android.media.AudioFormat;
import android.os.Build;

import app.message.UserManager;

public class AudioConfig {
    public static int sampleRate = 44100;
    public static int channelMask = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bitDepth = 16;

    public static void updateAudioConfig() {
        // Insider users get 48 kHz, with 24-bit packed PCM only on Android 12 and later;
        // channelMask is never changed here.
        if (UserManager.getInstance().hasInsider()) {
            sampleRate = 48000;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioFormat = AudioFormat.ENCODING_PCM_24BIT_PACKED;
                bitDepth = 24;
            } else {
                audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                bitDepth = 16;

            }
        } else {
            sampleRate = 44100;
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            bitDepth = 16;
        }
    }
}
