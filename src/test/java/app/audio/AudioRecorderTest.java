/*
 * Records through AudioRecorder from a fake microphone installed with ShadowAudioRecord. Each test
 * runs at 48 kHz until a few reads have happened, stops, and converts the session's temporary PCM
 * file into a WAV. It then checks that WAV's header and data byte by byte. Each fake read fills
 * its bytes with that read's sequence number, so the data shows whether buffers were saved whole,
 * in order, and only as far as they were filled. The recorder is a shared instance and
 * AudioConfig.sampleRate is static, so tearDown removes the fake source and restores 44100 for
 * later tests.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.ElvaNor.NewSongsOfTheKingdom.sing.SingRecordUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * A karaoke take: the mic is read into the session's PCM file, which becomes a 16-bit stereo WAV.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        AudioConfig.sampleRate = 44100;
    }

    @Test
    public void recordedTakeIsSavedAsWav() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        // Every read returns the full size asked for, with each byte set to the read's 1-based
        // count cast to a byte.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) reads.incrementAndGet());
                return size;
            }
        });
        // 48 kHz, the rate insider users record at: Robolectric's minimum buffer for 44.1 kHz
        // stereo is no whole number of frames.
        AudioConfig.sampleRate = 48000;
        SingRecordUtils session = SingRecordUtils.Companion.getInstance();
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.prepare();
        // Reading runs off the test thread, so the loop below waits until at least five buffers
        // have been read before stopping.
        recorder.start(true);
        while (reads.get() < 5) Thread.sleep(5);
        recorder.stopRecording();
        // The pause gives the recording thread time to finish its last write before the PCM file
        // is converted.
        Thread.sleep(200);
        recorder.convertToWav();

        File pcm = new File(session.getTempPcmPath());
        // After conversion the temporary PCM file is gone and only the WAV remains.
        assertFalse(pcm.exists());
        byte[] wav = Files.readAllBytes(new File(session.getTempWavPath()).toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // Canonical header: the RIFF size is the file length minus 8, then format 1 (PCM), 2
        // channels, 48000 Hz, a byte rate of 48000 × 4 = 192000, a block align of 4 and 16 bits,
        // followed by the data chunk, whose size is the file length minus 44.
        assertEquals("RIFF", new String(wav, 0, 4, StandardCharsets.US_ASCII));
        assertEquals(wav.length - 8, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(1, header.getShort(20));
        assertEquals(2, header.getShort(22));
        assertEquals(48000, header.getInt(24));
        assertEquals(192000, header.getInt(28));
        assertEquals(4, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, StandardCharsets.US_ASCII));
        int dataLength = header.getInt(40);
        assertEquals(wav.length - 44, dataLength);
        // The buffers arrive in order: each one holds the number of the read that filled it.
        int buffers = reads.get();
        // If every read saved one full buffer, the data length is a whole multiple of the read
        // count, and each buffer's first and last bytes must equal its read number.
        assertTrue(dataLength > 0 && dataLength % buffers == 0);
        int bufferSize = dataLength / buffers;
        for (int i = 0; i < buffers; i++) {
            assertEquals((byte) (i + 1), wav[44 + i * bufferSize]);
            assertEquals((byte) (i + 1), wav[44 + (i + 1) * bufferSize - 1]);
        }
    }

    @Test
    public void shortMicReadsSaveOnlyTheBytesRead() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        AtomicInteger bytesRead = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The mic hands back half a buffer at a time.
                int count = size / 8 * 4;
                Arrays.fill(data, offset, offset + count, (byte) reads.incrementAndGet());
                bytesRead.addAndGet(count);
                return count;
            }
        });
        AudioConfig.sampleRate = 48000;
        SingRecordUtils session = SingRecordUtils.Companion.getInstance();
        AudioRecorder recorder = AudioRecorder.getInstance();
        recorder.prepare();
        recorder.start(true);
        while (reads.get() < 5) Thread.sleep(5);
        recorder.stopRecording();
        recorder.convertToWav();

        byte[] wav = Files.readAllBytes(new File(session.getTempWavPath()).toPath());
        // The WAV data must equal the sum of the counts returned, and its last byte must carry the
        // number of the final read.
        assertEquals(bytesRead.get(), wav.length - 44);
        assertEquals((byte) reads.get(), wav[wav.length - 1]);
    }
}
