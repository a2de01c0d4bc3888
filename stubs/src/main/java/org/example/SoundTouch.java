// Stand-in for the native SoundTouch pitch shifter (org.example, not served): shifts a WAV by semitones at the same tempo (two crossfaded delay taps), in the background with progress.
package org.example;

import java.io.File;

import wave.Pcm;

public class SoundTouch {
    private static final int WINDOW = 2048;
    private volatile int progress = -1;

    /** 0-100 while processFile runs, 100 when the output is written, -1 before any run or after a failure. */
    public int g() {
        return progress;
    }

    /** processFile: the WAV at input shifted by semitones, written to output. */
    public void f(String input, String output, float semitones) {
        progress = 0;
        new Thread(() -> {
            try {
                Pcm in = Pcm.load(new File(input));
                double ratio = Math.pow(2, semitones / 12.0);
                float[][] out = new float[in.channels()][];
                for (int c = 0; c < in.channels(); c++) {
                    out[c] = shift(in.data[c], ratio, c, in.channels());
                }
                new Pcm(in.sampleRate, out).save(new File(output), 16);
                progress = 100;
            } catch (Exception e) {
                progress = -1;
            }
        }, "SoundTouch").start();
    }

    private float[] shift(float[] x, double ratio, int channel, int channels) {
        float[] y = new float[x.length];
        double delay = 0;
        double drift = 1 - ratio;
        for (int n = 0; n < x.length; n++) {
            delay = (delay + drift) % WINDOW;
            if (delay < 0) {
                delay += WINDOW;
            }
            double delay2 = (delay + WINDOW / 2.0) % WINDOW;
            float g1 = (float) (1 - Math.abs(2 * delay / WINDOW - 1));
            float g2 = 1 - g1;
            y[n] = g1 * read(x, n - delay) + g2 * read(x, n - delay2);
            if (n % 65536 == 0) {
                progress = (int) (((long) channel * x.length + n) * 99L / ((long) channels * Math.max(1, x.length)));
            }
        }
        return y;
    }

    private static float read(float[] x, double pos) {
        if (pos <= 0) {
            return x.length == 0 ? 0 : x[0];
        }
        int i = (int) pos;
        float frac = (float) (pos - i);
        float a = x[Math.min(i, x.length - 1)], b = x[Math.min(i + 1, x.length - 1)];
        return a + (b - a) * frac;
    }
}
