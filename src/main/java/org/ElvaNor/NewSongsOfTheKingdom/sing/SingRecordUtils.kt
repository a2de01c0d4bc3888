/*
 * Builds the file paths used for recording, accompaniment and mixing under StoragePaths
 * directories, checks for a wired headset and estimates the length of the temporary WAV. Recorded
 * output goes to the songs directory chosen by write-storage permission, while accompaniment files
 * always use getMySongsDir(false). Callers share one instance through getInstance.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import app.sing.StoragePaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.ElvaNor.NewSongsOfTheKingdom.app.App

class SingRecordUtils {

    /**
     * Before API 23 this uses isWiredHeadsetOn; later it scans the output devices, and only
     * TYPE_WIRED_HEADSET counts as a match.
     */
    fun isWiredHeadsetConnected(): Boolean {
        val manager = App.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (android.os.Build.VERSION.SDK_INT < 23) {
            return manager.isWiredHeadsetOn
        } else {
            val devices = manager.getDevices(
                AudioManager.GET_DEVICES_OUTPUTS
            )
            for (device in devices) {
                if (AudioDeviceInfo.TYPE_WIRED_HEADSET == device.type) {
                    return true
                }
            }
            return false
        }
    }

    fun getMp3FileListPath(): String {
        return StoragePaths.getCachePath() + File.separator + "mp3Filelist.txt"
    }

    fun getMergeLeftPath(): String {
        return getRecordDir() + "merge_e_l.mp3"
    }

    fun getMergeRightPath(): String {
        return getRecordDir() + "merge_e_r.mp3"
    }

    fun getAccompanyWavPath(): String {
        return StoragePaths.getMySongsDir(false) + File.separator + "accompany.wav"
    }

    /**
     * The directory depends on whether write-storage permission is granted. The returned path ends
     * with a separator, so callers append file names directly.
     */
    fun getRecordDir(): String {
        val hasWriteStoragePermission =
            StoragePaths.hasWriteStoragePermission(App.getAppContext())
        val myRecordDir = StoragePaths.getMySongsDir(hasWriteStoragePermission)
        return myRecordDir + File.separator
    }

    fun getFullAccompanyPath(): String {
        return StoragePaths.getMySongsDir(false) + File.separator + "full_accompany.wav"
    }

    /**
     * Names use the current millisecond, so two calls within the same millisecond return the same
     * path.
     */
    fun newMp3Path(): String {
        val path = StoragePaths.getMySongsDir(true)
        return path + File.separator + System.currentTimeMillis() + ".mp3"
    }

    fun newWavPathByTime(): String {
        // The pattern uses underscores instead of colons and has one-second resolution, so two
        // calls in the same second collide.
        val format = SimpleDateFormat("yyyy_MM_dd HH_mm_ss")
        val date = Date(System.currentTimeMillis())
        val time = format.format(date)
        return StoragePaths.getMySongsDir(true) + File.separator + time + ".wav"
    }

    fun newPcmPath(): String {
        return StoragePaths.getMySongsDir(true) + File.separator + System.currentTimeMillis() + ".pcm"
    }

    fun getTempPcmPath(): String {
        val dir = getRecordDir()
        return dir + "my_song_temp_file.pcm"
    }

    fun getAccompanyPitchPath(): String {
        return StoragePaths.getMySongsDir(false) + File.separator + "accompany_pitch.wav"
    }

    fun getTempWavPath(): String {
        val dir = getRecordDir()
        return dir + "my_song_temp_file.wav"
    }

    // Duration in ms of the 44.1 kHz 16-bit stereo WAV, skipping the 44-byte header
    fun getTempWavDuration(): Int {
        var duration = 0
        val file = File(getTempWavPath())
        if (file.exists()) {
            val length = file.length()
            if (length > 44) {
                val dataLength = length - 44
                // 176400 bytes per second is 44100 samples × 2 bytes × 2 channels. For example, a
                // 1,764,044-byte file has 1,764,000 data bytes, which gives 10,000 ms. Multiplying
                // before dividing, in Long, keeps millisecond precision. A missing file or one of
                // 44 bytes or fewer gives 0.
                duration = (dataLength * 1000 / 176400).toInt()
            }
        }
        return duration
    }

    fun getReverbPath(): String {
        return getRecordDir() + "my_song_reverb_file.wav"
    }

    companion object {
        private var instance: SingRecordUtils? = null

        /**
         * Creates the instance on the first call and returns the same one afterwards.
         */
        fun getInstance(): SingRecordUtils {
            if (instance == null) {
                instance = SingRecordUtils()
            }
            return instance as SingRecordUtils
        }
    }
}
