/*
 * Mixes two audio files into one MP3 by chaining ffmpeg commands through FfmpegTaskQueue, each
 * stage's result callback queuing the next. start turns the two delays into a lead-in length for
 * one track; with a lead-in, that track's opening is encoded alone into the left merge file, the
 * rest is mixed with the other track into the right merge file, and the two halves are
 * concatenated into outputPath. Without a lead-in, one amix command writes outputPath directly.
 * The shared progress field runs 0–10 for the lead-in, 10–95 for the mix, 95–100 for
 * concatenation, and -1 on any failure.
 */
package app.audio;

import com.arthenica.ffmpegkit.FFmpegSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils;

import app.sing.StoragePaths;

public class AudioMixer {

    /**
     * A failure value of -1 passes through unchanged, so callers see failure as a negative number.
     */
    public int getProgress() {
        return Math.min(progress, 100);
    }

    public static class MixParams {
        public String pathA;
        public String pathB;
        public String outputPath;
        public float volumeA;
        public float volumeB;
        public int delayA;
        public int delayB;
        public boolean singleInput;
        public int stepCount = 1;
    }

    public MixParams params;
    private long startTime = 0;
    private int progress;
    /**
     * Copied from params at construction; it is the denominator when mix and single-command
     * progress are scaled.
     */
    private int stepCount = 1;

    public AudioMixer(MixParams params) {
        this.params = params;
        this.stepCount = params.stepCount;
    }

    /**
     * Appends the two merge paths in concat-demuxer form only when the list file is absent, so an
     * existing list is reused as it stands.
     */
    private String writeConcatList() {
        String path = getSession().getMp3FileListPath();

        File file = new File(path);

        if (!file.exists()) {
            String nl = "\n";
            String content = "file '" + getSession().getMergeLeftPath() + "' " + nl
                    + "file '" + getSession().getMergeRightPath() + "' " + nl;
            try (FileOutputStream fileOutputStream = new FileOutputStream(file, true)) {
                fileOutputStream.write(content.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private SingRecordUtils getSession() {
        return SingRecordUtils.Companion.getInstance();
    }

    /**
     * Maps the lead-in encode onto 0–10 and never lowers progress; e.g. duration 2000 and
     * statistics 1000 give 5.
     */
    private void updateSplitProgress(final int duration, final int statistics) {
        int p = statistics * 10 / duration;
        if (p > progress) {
            progress = Math.min(p, 10);
        }

    }

    private void updateMixProgress(int step, final int statistics) {
        String log = "合成音频 statistics " + statistics;
        // step is stepCount minus the lead-in, so with stepCount 180000, a 2000 lead-in and
        // statistics 89000 this gives 89000*85/178000 + 10 = 52.
        int p = statistics * 85 / step + 10;
        if (p > progress) {
            progress = Math.min(p, 95);
        }
        log = "进度:" + progress;
    }

    private void onConcatFinished(int code) {
        // Both halves are deleted whatever the result.
        StoragePaths.deleteFile(getSession().getMergeRightPath());
        StoragePaths.deleteFile(getSession().getMergeLeftPath());
        if (code == FFmpegSession.SUCCESS) {
            progress = 100;
        } else {
            progress = -1;
        }
    }

    private void concatFiles(String outputPath, int code) {
        if (code == FFmpegSession.SUCCESS) {
            progress = 95;
            String log = "合成音频完成,总耗时：" + (System.currentTimeMillis() - startTime);
            // -safe 0 lets the concat demuxer take the absolute paths in the list; -c copy joins
            // the MP3 halves without re-encoding.
            String cmd = String.format(Locale.ENGLISH, "-hide_banner -f concat -safe 0 -i %s -c copy %s", writeConcatList(), outputPath);
            FfmpegTaskQueue.getInstance().enqueue(cmd, "拼接mp3", null, this::onConcatFinished);
        } else {
            progress = -1;
        }
    }

    private void mixAudio(float duration, String pathA, String pathB, float volume1, float volume2, int stepCount, String outputPath, int code) {

        if (code == FFmpegSession.SUCCESS) {
            progress = 10;
            // Seeks input 0 past the lead-in (2000 ms becomes -ss 2.000), so the rest of that
            // track starts together with the other track from its beginning; dynaudnorm evens out
            // the summed level.
            String cmd = String.format(Locale.ENGLISH, "-hide_banner -y -ss %.3f -i %s -i %s -filter_complex [0:a]volume=%.2f[a];[1:a]volume=%.2f[b];[a][b]amix=inputs=2:duration=longest:dropout_transition=0,dynaudnorm -c:a libmp3lame -qscale:a 2 -b:a 128k %s",
                    duration / 1000, pathA, pathB, volume1, volume2, getSession().getMergeRightPath());
            String log = "cmd: " + cmd;
            int step = this.stepCount - stepCount;
            FfmpegTaskQueue.getInstance().enqueue(cmd, "合成", i -> updateMixProgress(step, i), i -> concatFiles(outputPath, i));
        } else {
            progress = -1;
        }
    }

    private void updateVolumeProgress(final int statistics) {
        String log = "合成音频 statistics " + statistics;
        int p = statistics * 100 / stepCount;
        if (p > progress) {
            progress = Math.min(p, 100);
        }
        log = "进度:" + progress;
    }

    private void onMixFinished(int code) {
        if (code == FFmpegSession.SUCCESS) {
            progress = 100;
            String log = "合成音频完成,总耗时：" + (System.currentTimeMillis() - startTime);
        } else {
            progress = -1;
        }
    }

    private void adjustVolumeAndMix(String path1, String path2, float volume1, float volume2, float splitTime, String outputPath) {
        // Encodes only the first splitTime ms of path1 at volume1 into the left merge file; its
        // success callback starts mixAudio with the same values.
        String cmd = String.format(Locale.ENGLISH, "-y -i %s -af volume=%.2f -c:a libmp3lame -qscale:a 2 -b:a 128k -ss %.3f -t %.3f %s", path1, volume1, 0f, splitTime / 1000, getSession().getMergeLeftPath());
        int step = (int) splitTime;
        FfmpegTaskQueue.getInstance().enqueue(cmd, "调整音量并合成mp3", i -> updateSplitProgress(step, i), i -> mixAudio(splitTime, path1, path2, volume1, volume2, step, outputPath, i));
    }

    private void runCommand(String cmd) {
        String log = "cmd: " + cmd;
        FfmpegTaskQueue.getInstance().enqueue(cmd, "合成", this::updateVolumeProgress, this::onMixFinished);
    }

    public void start() {
        if (params == null) {
            return;
        }

        startTime = System.currentTimeMillis();

        int catTimeA = 0;
        int catTimeB = 0;
        String log = "跳过前奏：" + params.delayA;
        log = "人声移动：" + params.delayB;
        // e.g. delayA 500 and delayB -200 give a 700 ms lead-in for track A; delayA 100 and delayB
        // 300 give a 200 ms lead-in for track B; delayA 300 and delayB 100 give 200 ms for track
        // A.
        if (params.delayB <= 0) {
            catTimeA = params.delayA + -1 * params.delayB;
            catTimeB = 0;
        } else {
            if (params.delayA < params.delayB) {
                catTimeA = 0;
                catTimeB = -1 * params.delayA + params.delayB;
            } else {
                catTimeA = params.delayA + -1 * params.delayB;
                catTimeB = 0;
            }
        }
        StoragePaths.deleteFile(params.outputPath);
        // In single mode only pathB is encoded, at volumeA.
        if (params.singleInput) {
            String cmd = String.format(Locale.ENGLISH, "-hide_banner -y -i %s -af volume=%.2f -c:a libmp3lame -qscale:a 2 -b:a 128k %s", params.pathB, params.volumeA, this.params.outputPath);
            runCommand(cmd);
        } else {
            if (catTimeA > 0) {
                // Volumes are crossed in every branch: pathA is encoded at volumeB and pathB at
                // volumeA.
                adjustVolumeAndMix(params.pathA, params.pathB, params.volumeB, params.volumeA, (float) catTimeA, params.outputPath);
            } else if (catTimeB > 0) {
                adjustVolumeAndMix(params.pathB, params.pathA, params.volumeA, params.volumeB, (float) catTimeB, params.outputPath);
            } else {
                // Reached when neither lead-in is positive; catTimeB goes to adelay on both
                // channels of input 0 and catTimeA on both channels of input 1.
                String cmd = String.format(Locale.ENGLISH, "-hide_banner -y -i %s -i %s -filter_complex [0:a]volume=%.2f,adelay=%d|%d[a];[1:a]volume=%.2f,adelay=%d|%d[b];[a][b]amix=inputs=2:duration=longest:dropout_transition=0,dynaudnorm -c:a libmp3lame -qscale:a 2 -b:a 128k %s",
                        params.pathA, params.pathB, params.volumeB, catTimeB, catTimeB, this.params.volumeA, catTimeA, catTimeA, this.params.outputPath);
                runCommand(cmd);
            }
        }
        // progress is reset only after the first command has been queued.
        progress = 0;
    }
}
