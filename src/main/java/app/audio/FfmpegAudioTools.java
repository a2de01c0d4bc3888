/*
 * Static ffmpeg helpers that queue their commands on FfmpegTaskQueue. convertWavToM4a decrypts the
 * source into a sibling .m4a file, clears the queue, then has ffmpeg decode that file into a 44.1
 * kHz stereo 16-bit WAV at the output path, reporting success or failure to the single static
 * callback. trimAudio and adjustVolume pass their ffmpeg result code straight to the caller's
 * IResult instead.
 */
package app.audio;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.mobileffmpeg.FFmpegTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

import app.crypto.CipherFactory;
import app.sing.StoragePaths;

public class FfmpegAudioTools {
    public interface ResultCallback {
        void onFinished(boolean success);
    }

    /**
     * Shared by every conversion and read only when a result arrives, so whichever callback is set
     * at that moment hears it.
     */
    private static ResultCallback callback;

    public static void convertWavToM4a(String src, String output) {
        CipherInputStream inputStream = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        File input = new File(src);
        // e.g. /rec/song.wav gives /rec/song.m4a beside it.
        String m4aPath = output.replace(".wav", ".m4a");
        File m4aFile = new File(m4aPath);
        try {
            fileInputStream = new FileInputStream(input);
            fileOutputStream = new FileOutputStream(m4aFile);
            // CipherInputStream decrypts while copying, 1024 bytes at a time; the cipher setup
            // comes from CipherFactory.
            Cipher cipher = CipherFactory.createCipher(Cipher.DECRYPT_MODE);
            inputStream = new CipherInputStream(fileInputStream, cipher);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A read or write failure is logged and reported on the main thread, as ffmpeg's
            // result is, so a callback set right after this call hears it; ffmpeg is not queued
            e.printStackTrace();
            m4aFile.delete();
            AppExecutors.getInstance().getMainThread().execute(() -> {
                if (callback != null) {
                    callback.onFinished(false);
                }
            });
            return;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removes any earlier output before the decode writes it.
        StoragePaths.deleteFile(output);
        String cmd = String.format(Locale.ENGLISH, "-hide_banner -y -i %s -vn -ac 2 -ar 44100 -acodec pcm_s16le -f wav %s", m4aPath, output);
        // Cancels the running command and drops every queued one, including any mixing chain,
        // before the decode is queued.
        FfmpegTaskQueue.getInstance().cancelAll();
        FfmpegTaskQueue.getInstance().enqueue(cmd, "m4a转码", null, result -> {
            onConvertFinished(m4aFile, result);
        });
    }

    public static void trimAudio(String inputPath, String outputPath, float startSec, float endSec, FFmpegTask.IResult iResult) {
        StoragePaths.deleteFile(outputPath);
        String cmd;
        // endSec -1 trims from startSec to the end, seeking on the input; otherwise the value goes
        // to -t, which ffmpeg reads as a length, so 10 and 5 keep seconds 10 to 15. Both forms
        // copy the stream without re-encoding.
        if (endSec == -1) {
            cmd = String.format(Locale.ENGLISH,"-hide_banner -y -ss %.3f -i %s -acodec copy %s", startSec, inputPath, outputPath);
        } else {
            cmd = String.format(Locale.ENGLISH,"-hide_banner -y -i %s -acodec copy -ss %.3f -t %.3f %s", inputPath, startSec, endSec, outputPath);
        }
        FfmpegTaskQueue.getInstance().enqueue(cmd, "裁剪", null, iResult);
    }

    private static void onConvertFinished(File media, int code) {
        // The intermediate m4a is deleted whatever the result.
        media.delete();
        if (code == FFmpegSession.SUCCESS) {
            if (callback != null) {
                callback.onFinished(true);
            }
        } else {
            if (callback != null) {
                callback.onFinished(false);
            }
        }
    }

    private static void onVolumeAdjusted(boolean hasOutput, String tmpFile, String outputFile, long time, FFmpegTask.IResult result, int code) {
        String message;
        if (code == FFmpegSession.SUCCESS) {
            // Without an explicit output the temporary file replaces the input
            if (!hasOutput) {
                File tmp = new File(tmpFile);
                File output = new File(outputFile);
                if (tmp.exists()) {
                    output.delete();
                    tmp.renameTo(output);
                }
            }
            message = "音量调大 成功 用时： " + (System.currentTimeMillis() - time) + "message: ";
        } else {
            message = "音量调大 失败 用时： " + (System.currentTimeMillis() - time);
        }
        // The caller's result is called on both success and failure.
        result.onResult(code);
    }

    public static void clearCallback() {
         callback = null;
    }


    public static void setCallback(ResultCallback cb) {
        callback = cb;
    }

    public static void adjustVolume(String input, String output, float volume, FFmpegTask.IResult result) {
        boolean hasOutput = output != null;
        // The temp name is fixed, so two such calls queued together share one file; the queue runs
        // them one after another.
        if (output == null) {
            output = SingRecordUtils.Companion.getInstance().getRecordDir() + "temp_turn_volume_file.wav";
        }
        String cmd = String.format(Locale.ENGLISH, "-y -i %s -af volume=%.2f -ac 2 -ar 44100 -acodec pcm_s16le -f wav %s", input, volume, output);

        long time = System.currentTimeMillis();
        String finalOutput = output;
        boolean finalHasOutput = hasOutput;
        // Arguments arrive as tmpFile = the written file and outputFile = input, so on success the
        // input path ends up holding the adjusted audio.
        FfmpegTaskQueue.getInstance().enqueue(cmd, "音量调大", null, i -> onVolumeAdjusted(finalHasOutput, finalOutput, input, time, result, i));
    }
}
