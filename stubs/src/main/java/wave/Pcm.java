// Stand-in helper for the native audio code (wave, SoundTouch, DSP, ffmpeg; not served): whole WAV files as float samples per channel, read and written.
package wave;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Pcm {
    public final int sampleRate;
    /** Samples per channel, each in -1..1. */
    public final float[][] data;

    public Pcm(int sampleRate, float[][] data) {
        this.sampleRate = sampleRate;
        this.data = data;
    }

    public int channels() {
        return data.length;
    }

    public int frames() {
        return data.length == 0 ? 0 : data[0].length;
    }

    public static Pcm load(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            WaveData format = WaveReader.read(in);
            if (format == null) {
                throw new IOException("not a WAV file: " + file);
            }
            int bytes = format.bitsPerSample / 8;
            long available = format.dataSize >= 0 ? format.dataSize : file.length() - 44;
            int frames = (int) (available / format.getBlockAlign());
            float[][] data = new float[format.channels][frames];
            byte[] frame = new byte[format.getBlockAlign()];
            int f = 0;
            try {
                for (; f < frames; f++) {
                    in.readFully(frame);
                    for (int c = 0; c < format.channels; c++) {
                        data[c][f] = sample(frame, c * bytes, format.bitsPerSample);
                    }
                }
            } catch (EOFException e) {
                for (int c = 0; c < format.channels; c++) {
                    data[c] = java.util.Arrays.copyOf(data[c], f);
                }
            }
            return new Pcm(format.sampleRate, data);
        }
    }

    static float sample(byte[] b, int o, int bits) {
        switch (bits) {
            case 8:
                return ((b[o] & 0xFF) - 128) / 128f;
            case 24:
                return ((b[o] & 0xFF) | ((b[o + 1] & 0xFF) << 8) | (b[o + 2] << 16)) / 8388608f;
            case 32:
                return ((b[o] & 0xFF) | ((b[o + 1] & 0xFF) << 8) | ((b[o + 2] & 0xFF) << 16) | (b[o + 3] << 24)) / 2147483648f;
            default:
                return (short) ((b[o] & 0xFF) | (b[o + 1] << 8)) / 32768f;
        }
    }

    public void save(File file, int bitsPerSample) throws IOException {
        int channels = channels(), frames = frames(), bytes = bitsPerSample / 8;
        long dataSize = (long) frames * channels * bytes;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            out.write("RIFF".getBytes("US-ASCII"));
            le32(out, (int) (36 + dataSize));
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            le32(out, 16);
            le16(out, 1);
            le16(out, channels);
            le32(out, sampleRate);
            le32(out, sampleRate * channels * bytes);
            le16(out, channels * bytes);
            le16(out, bitsPerSample);
            out.write("data".getBytes("US-ASCII"));
            le32(out, (int) dataSize);
            for (int f = 0; f < frames; f++) {
                for (int c = 0; c < channels; c++) {
                    float v = Math.max(-1f, Math.min(1f, data[c][f]));
                    if (bytes == 3) {
                        int s = Math.round(v * 8388607f);
                        out.write(s);
                        out.write(s >> 8);
                        out.write(s >> 16);
                    } else {
                        le16(out, Math.round(v * 32767f));
                    }
                }
            }
        }
    }

    private static void le16(OutputStream out, int v) throws IOException {
        out.write(v);
        out.write(v >> 8);
    }

    private static void le32(OutputStream out, int v) throws IOException {
        le16(out, v);
        le16(out, v >> 16);
    }

    /** The same sound at another sample rate (linear interpolation). */
    public Pcm resample(int rate) {
        if (rate == sampleRate || frames() == 0) {
            return this;
        }
        int frames = (int) ((long) frames() * rate / sampleRate);
        float[][] out = new float[channels()][frames];
        double step = (double) sampleRate / rate;
        for (int c = 0; c < channels(); c++) {
            float[] in = data[c];
            for (int f = 0; f < frames; f++) {
                double pos = f * step;
                int i = (int) pos;
                float frac = (float) (pos - i);
                float a = in[Math.min(i, in.length - 1)], b = in[Math.min(i + 1, in.length - 1)];
                out[c][f] = a + (b - a) * frac;
            }
        }
        return new Pcm(rate, out);
    }

    /** The same sound with another channel count: mono is copied out, more channels are averaged down. */
    public Pcm withChannels(int channels) {
        if (channels == channels() || channels() == 0) {
            return this;
        }
        float[][] out = new float[channels][];
        if (channels() == 1) {
            for (int c = 0; c < channels; c++) {
                out[c] = data[0].clone();
            }
        } else {
            float[] mix = new float[frames()];
            for (float[] ch : data) {
                for (int f = 0; f < mix.length; f++) {
                    mix[f] += ch[f] / channels();
                }
            }
            for (int c = 0; c < channels; c++) {
                out[c] = c == 0 ? mix : mix.clone();
            }
        }
        return new Pcm(sampleRate, out);
    }

    /** Frames from start (clamped) for count frames, or to the end when count is negative. */
    public Pcm slice(int start, int count) {
        start = Math.max(0, Math.min(start, frames()));
        int end = count < 0 ? frames() : Math.min(frames(), start + count);
        float[][] out = new float[channels()][];
        for (int c = 0; c < channels(); c++) {
            out[c] = java.util.Arrays.copyOfRange(data[c], start, end);
        }
        return new Pcm(sampleRate, out);
    }
}
