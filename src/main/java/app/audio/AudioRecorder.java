/*
 * Records microphone PCM into the session's temporary PCM file and converts it to WAV. A single
 * shared recorder builds its AudioRecord from AudioConfig in prepare; start begins capture and
 * spawns a writer thread that copies reads into the file until the volatile recording flag drops.
 * stopRecording, cancel and release each clear the flag and join the writer before stopping the
 * AudioRecord, so the file is closed and no read is in flight when the recorder stops. cancel also
 * deletes the file, and release frees the recorder, drops the shared instance and deletes the
 * session's temporary files.
 */
package app.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;

import app.sing.SingSettings;
import app.sing.StoragePaths;

public class AudioRecorder {

    private AudioRecord audioRecord;
    private volatile boolean recording = false;
    private Thread writerThread;
    private int bufferSize;


    private static AudioRecorder instance;

    private SingRecordUtils getSingSession(){
        return SingRecordUtils.Companion.getInstance();
    }

    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }

        return instance;
    }

    /**
     * Appends when the file exists and reset is false, so a stop followed by start(false)
     * continues the same take; if the stream cannot be opened, the loop still drains the recorder
     * and discards the audio.
     */
    private void writeToFile(File file, boolean reset) {

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, file.exists() && !reset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[bufferSize];

        // The volatile flag is rechecked after each blocking read, so the thread ends within one
        // buffer after the flag is cleared.
        while (recording) {
            int record = audioRecord.read(buffer, 0, bufferSize);
            if (record > 0) {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.write(buffer, 0, record);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String outputPath;

    public AudioRecorder() {
        recording = false;
    }

    private void onRecordStart() {

    }

    private void joinWriter() {
        Thread t = writerThread;
        // Skipped on the writer thread itself, where join would never return; on interrupt the
        // interrupt flag is restored and the reference is still cleared.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            writerThread = null;
        }
    }

    private void startWriting(boolean reset) {
        File file = new File(outputPath);
        // A reset take starts from an empty file.
        if (file.exists() && reset) {
            file.delete();
        }
        try {
            writerThread = new Thread(() -> writeToFile(file, reset));
            writerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        recording = false;
        joinWriter();
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        // Clearing the shared instance makes the next getInstance build a fresh recorder that must
        // prepare again.
        instance = null;
        SingSettings.getInstance().setAacVolume(0.5f);
        SingSettings.getInstance().setPitchKeyValue(0);
        StoragePaths.deleteFile(getSingSession().getTempPcmPath());
        StoragePaths.deleteFile(getSingSession().getTempWavPath());
        StoragePaths.deleteFile(getSingSession().getAccompanyWavPath());
        StoragePaths.deleteFile(getSingSession().getFullAccompanyPath());
    }


    private boolean headsetConnected = false;

    public void prepare() {
        // Buffer size and recorder format are fixed here from AudioConfig; later config changes
        // apply only after another prepare.
        bufferSize = AudioRecord.getMinBufferSize(AudioConfig.sampleRate, AudioConfig.channelMask, AudioConfig.audioFormat);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioConfig.sampleRate, AudioConfig.channelMask,
                AudioConfig.audioFormat, bufferSize);
        headsetConnected = isHeadsetConnected();
        outputPath = getSingSession().getTempPcmPath();

        if (FileUtils.fileExists(outputPath)) {
            FileUtils.deleteFile(outputPath);
        }
        // Falls back to a new PCM path only when the session gives none.
        if (TextUtils.isEmpty(outputPath)) {

            outputPath = getSingSession().newPcmPath();
        }

        onRecordStop();
    }


    public boolean isHeadsetConnected() {
        AudioManager audioManager = (AudioManager) App.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return audioManager.isWiredHeadsetOn();
        }
        // On Android 6 and later only an output of type TYPE_WIRED_HEADSET counts; wired
        // headphones or Bluetooth outputs return false.
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return false;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Capture can be resumed with start(false), which appends to the same PCM file.
     */
    public void stopRecording() {
        recording = false;
        joinWriter();
        if (audioRecord != null) {
            audioRecord.stop();
        }
    }


    public void convertToWav() {
        WavWriter wavWriter = new WavWriter(AudioConfig.sampleRate, AudioConfig.channelMask, AudioConfig.audioFormat);
        File temp = new File(getSingSession().getTempPcmPath());
        // No-op without PCM; the PCM is deleted after a conversion that succeeds, so a second call
        // then also returns here, and after a failed one tries again
        if (!temp.exists()) {
            return;
        }
        StoragePaths.deleteFile(getSingSession().getTempWavPath());
        if (wavWriter.convertToWav(getSingSession().getTempPcmPath(), getSingSession().getTempWavPath())) {
            StoragePaths.deleteFile(getSingSession().getTempPcmPath());
        }
    }

    public void onRecordStop() {

    }

    public void start(boolean reset) {
        // The flag is set before the writer thread starts, so its loop does not exit at once.
        recording = true;
        if (audioRecord == null) {
            prepare();
        }
        audioRecord.startRecording();
        onRecordStart();
        startWriting(reset);
    }

    public void cancel() {
        recording = false;
        joinWriter();
        if (audioRecord != null) {
            audioRecord.stop();
        }
        // Discards the take once the writer thread has finished
        FileUtils.deleteFile(outputPath);
    }
}
