// Stand-in for the native wave reader's WaveData (wave, not served): a WAV file's PCM format, with conversions between time and byte offsets in its data.
package wave;

public class WaveData {
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    /** Bytes of PCM data, or -1 when the header does not tell. */
    public final long dataSize;

    public WaveData(int sampleRate, int channels, int bitsPerSample, long dataSize) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.dataSize = dataSize;
    }

    public int getBlockAlign() {
        return channels * bitsPerSample / 8;
    }

    public long getByteRate() {
        return (long) sampleRate * getBlockAlign();
    }

    /** Milliseconds to a whole number of frames in bytes; negative durations stay negative. */
    public long durationToBytes(long ms) {
        long bytes = ms * getByteRate() / 1000;
        return bytes - bytes % getBlockAlign();
    }

    /** The byte offset in the data of a time in milliseconds, within the data. */
    public long timeToOffset(long ms) {
        long offset = Math.max(0, durationToBytes(ms));
        return dataSize >= 0 ? Math.min(offset, dataSize - dataSize % getBlockAlign()) : offset;
    }

    public long offsetToTime(long offset) {
        return offset * 1000 / getByteRate();
    }

    public long getDurationMs() {
        return dataSize < 0 ? -1 : offsetToTime(dataSize);
    }
}
