/*
 * A Java front end to a native audio effect library, loaded when the class is first initialised.
 * Static native calls create and delete the engine, choose the audio API and devices, toggle the
 * effect and ear return, record, and write output to a folder. setDefaultStreamValues passes the
 * device's preferred output sample rate and burst size to native code. The single INSTANCE holds
 * no state.
 */
package com.sydazo.liveeffect;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;

public enum LiveEffectEngine {
    INSTANCE;

    static {
        // Runs once during class initialisation, so the library is bound before any native method
        // here can be called.
        System.loadLibrary("liveEffectEngine");
    }

    public static void setDefaultStreamValues(Context context) {
        int sampleRate = 44100;
        int bufferSize = 256;
        // The defaults of 44100 Hz and 256 frames stay unless the device supports low latency and
        // AudioManager reports values. For example, reported "48000" and "192" give
        // native_setDefaultStreamValues(48000, 192). A null or empty string keeps the default, and
        // a non-numeric one makes parseInt throw.
        if (DeviceUtils.supportsLowLatency()) {
            AudioManager myAudioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            String sampleRateStr = myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            if (!TextUtils.isEmpty(sampleRateStr))
                sampleRate = Integer.parseInt(sampleRateStr);
            String bufferSizeStr = myAudioMgr.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            if (!TextUtils.isEmpty(bufferSizeStr))
                bufferSize = Integer.parseInt(bufferSizeStr);
        }
        native_setDefaultStreamValues(sampleRate, bufferSize);
    }

    //call from java
    public static native void native_setDefaultStreamValues(int defaultSampleRate,
                                                            int defaultFramesPerBurst);

    public static native boolean create();

    public static native void delete();

    public static native boolean supportLowLatency();

    public static native boolean isAAudioSupported();

    public static native void setEffectOn(boolean isOn);

    public static native boolean setAPI(int api);

    public static native boolean setSoundRecording();

    public static native void resetSoundRecording();

    public static native void setVolume(float volume);

    public static native void toggleEarReturn(boolean mToggleEar);

    public static native void setRecordingDeviceId(int deviceId);

    public static native void setPlaybackDeviceId(int deviceId);

    public static native void writeFile(String folderPath, SavedCallBack backInterface);

}
