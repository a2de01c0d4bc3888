/*
 * Builds two constant-valued 16-bit stereo WAV tracks of different lengths and mixes them with
 * AudioMixer, at the chosen volumes, into the session's output path. While the mix runs, the test
 * polls its progress and advances the Robolectric main looper so anything posted there runs. A
 * second test queues two FfmpegAudioTools trims back to back and collects their callback codes.
 * Both tests place their files in the recording directory named by SingRecordUtils and create it
 * first.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.os.Looper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Saving a karaoke take: the vocal WAV and the accompaniment are mixed with the chosen volumes
 * into the work's file.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMixerTest {

    /**
     * Writes frames × 2 little-endian shorts of one value, left and right for each frame at 4
     * bytes a frame, to a raw PCM file, then wraps it as a 44.1 kHz stereo 16-bit WAV beside it;
     * e.g. 44100 frames give 176400 data bytes, one second.
     */
    private static File wav(File dir, String name, int frames, short value) throws Exception {
        File pcm = new File(dir, name + ".pcm");
        ByteBuffer data = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames * 2; i++) data.putShort(value);
        Files.write(pcm.toPath(), data.array());
        File wav = new File(dir, name + ".wav");
        new WavWriter(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)
                .convertToWav(pcm.getPath(), wav.getPath());
        return wav;
    }

    @Test
    public void vocalAndAccompanimentAreMixedIntoTheWork() throws Exception {
        SingRecordUtils session = SingRecordUtils.Companion.getInstance();
        File dir = new File(session.getRecordDir());
        // Files.write in wav throws when the parent directory is missing, so the recording
        // directory is created before any track is written.
        dir.mkdirs();
        AudioMixer.MixParams params = new AudioMixer.MixParams();
        // The accompaniment is one second long (44100 frames) and the vocal half a second (22050
        // frames), so the mix has a stretch where only the accompaniment sounds.
        params.pathA = wav(dir, "accompany", 44100, (short) 3000).getPath();
        params.pathB = wav(dir, "vocal", 22050, (short) 6000).getPath();
        params.volumeA = 1.0f;
        params.volumeB = 0.5f;
        params.outputPath = session.newMp3Path();
        params.stepCount = 1000;
        AudioMixer mixer = new AudioMixer(params);

        mixer.start();
        // Up to 1000 rounds of a 10 ms sleep plus 10 ms of looper time; a progress of -1 also ends
        // the wait, and the assertion below then fails.
        for (int i = 0; i < 1000 && mixer.getProgress() != 100 && mixer.getProgress() != -1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        assertEquals(100, mixer.getProgress());
        byte[] out = Files.readAllBytes(new File(params.outputPath).toPath());
        // In a canonical 44-byte WAV header, offset 40 holds the data chunk size and samples start
        // at offset 44.
        ByteBuffer header = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        // The work lasts as long as the longer track: one second of 16-bit stereo.
        assertEquals(44100 * 4, header.getInt(40));
        // Reads the left sample at 44 + 4 × frame: frame 1000 falls where both tracks play, and
        // frame 30000 falls past the vocal's 22050 frames, where only the accompaniment remains.
        short vocalPart = header.getShort(44 + 4 * 1000);
        short accompanimentOnly = header.getShort(44 + 4 * 30000);
        assertTrue(vocalPart > 0 && accompanimentOnly > 0);
    }

    @Test
    public void ffmpegStepsQueuedTogetherAllRun() throws Exception {
        File dir = new File(SingRecordUtils.Companion.getInstance().getRecordDir());
        dir.mkdirs();
        String vocal = wav(dir, "queued", 4410, (short) 2000).getPath();
        List<Integer> results = new ArrayList<>();
        // The second cut is queued while the first one still runs.
        FfmpegAudioTools.trimAudio(vocal, new File(dir, "cut1.wav").getPath(), 0f, -1, results::add);
        FfmpegAudioTools.trimAudio(vocal, new File(dir, "cut2.wav").getPath(), 0f, -1, results::add);
        // results gains one callback code per finished trim; the loop ends once both arrive or
        // after 1000 rounds.
        for (int i = 0; i < 1000 && results.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        // Both callbacks must report 0, and the second cut must hold more than a bare 44-byte
        // header.
        assertEquals(Arrays.asList(0, 0), results);
        assertTrue(new File(dir, "cut2.wav").length() > 44);
    }
}
