// Stand-in for the native reverb DSP (org.kingdomsalvation, not served): a comb/all-pass reverb over WAV files (in the background, with progress) and over live 16-bit stereo buffers.
package org.kingdomsalvation;

import java.io.File;

import wave.Pcm;

public class DSP {
    private volatile int progress;
    private Reverb[] live;
    private int liveMode = -1;

    /** Reverb of a preset: larger presets give a larger room and more of it. */
    static final class Reverb {
        private static final int[] COMBS = {1116, 1188, 1277, 1356};
        private static final int[] ALLPASSES = {556, 441};
        private final float[][] comb = new float[COMBS.length][];
        private final int[] combPos = new int[COMBS.length];
        private final float[] combStore = new float[COMBS.length];
        private final float[][] allpass = new float[ALLPASSES.length][];
        private final int[] allpassPos = new int[ALLPASSES.length];
        private final float feedback;
        private final float damp;
        private final float wet;

        Reverb(int preset, int sampleRate, int channel) {
            int p = Math.max(1, Math.min(preset, 8));
            feedback = 0.70f + 0.03f * p;
            damp = 0.2f + 0.03f * p;
            wet = 0.15f + 0.05f * p;
            float scale = sampleRate / 44100f;
            int spread = channel * 23;
            for (int i = 0; i < COMBS.length; i++) {
                comb[i] = new float[(int) ((COMBS[i] + spread) * scale)];
            }
            for (int i = 0; i < ALLPASSES.length; i++) {
                allpass[i] = new float[(int) ((ALLPASSES[i] + spread) * scale)];
            }
        }

        float process(float in) {
            float out = 0;
            for (int i = 0; i < comb.length; i++) {
                float[] buf = comb[i];
                float y = buf[combPos[i]];
                combStore[i] = y * (1 - damp) + combStore[i] * damp;
                buf[combPos[i]] = in * 0.25f + combStore[i] * feedback;
                combPos[i] = (combPos[i] + 1) % buf.length;
                out += y;
            }
            for (int i = 0; i < allpass.length; i++) {
                float[] buf = allpass[i];
                float b = buf[allpassPos[i]];
                buf[allpassPos[i]] = out + b * 0.5f;
                allpassPos[i] = (allpassPos[i] + 1) % buf.length;
                out = b - out;
            }
            return in * (1 - wet * 0.5f) + out * wet;
        }
    }

    /** 0-100 while process runs, 100 when the output is written, -1 when it failed. */
    public int getProgress() {
        return progress;
    }

    /** Adds the preset's reverb to the WAV at input and writes the result to output, in the background. */
    public void process(String input, String output, int preset) {
        progress = 0;
        new Thread(() -> {
            try {
                Pcm in = Pcm.load(new File(input));
                float[][] out = new float[in.channels()][in.frames()];
                long total = (long) in.channels() * in.frames(), done = 0;
                for (int c = 0; c < in.channels(); c++) {
                    Reverb reverb = new Reverb(preset, in.sampleRate, c);
                    for (int f = 0; f < in.frames(); f++) {
                        out[c][f] = reverb.process(in.data[c][f]);
                        if (++done % 65536 == 0) {
                            progress = (int) (done * 99 / total);
                        }
                    }
                }
                new Pcm(in.sampleRate, out).save(new File(output), 16);
                progress = 100;
            } catch (Exception e) {
                progress = -1;
            }
        }, "DSP").start();
    }

    /** Live reverb on interleaved 16-bit stereo little-endian PCM; mode 0 leaves it unchanged. */
    public byte[] processBufferJni(byte[] buffer, int mode) {
        short[] samples = new short[buffer.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
        }
        short[] processed = processBufferJni(samples, mode);
        byte[] out = new byte[buffer.length];
        for (int i = 0; i < processed.length; i++) {
            out[2 * i] = (byte) processed[i];
            out[2 * i + 1] = (byte) (processed[i] >> 8);
        }
        return out;
    }

    public short[] processBufferJni(short[] buffer, int mode) {
        if (mode == 0) {
            return buffer.clone();
        }
        if (live == null || liveMode != mode) {
            live = new Reverb[]{new Reverb(mode, 44100, 0), new Reverb(mode, 44100, 1)};
            liveMode = mode;
        }
        short[] out = new short[buffer.length];
        for (int i = 0; i < buffer.length; i++) {
            float v = live[i & 1].process(buffer[i] / 32768f);
            out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(v * 32768f)));
        }
        return out;
    }
}
