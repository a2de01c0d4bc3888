// Stand-in for the app's outside server: generates the files its answers point to (audio, lyrics, packs, images).
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Small generated media: silent MP3 hymns, WAV tones, LRC text, accompaniment zips and solid PNGs. */
final class Media {

    private Media() {
    }

    /**
     * MPEG-1 Layer III, 44.1 kHz mono, with an ID3v2.3 title tag so a local scan reads the title.
     * Every frame has zeroed side info and no main data, which decodes as silence.
     */
    static byte[] mp3(String title, int seconds, int kbps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] text = title.getBytes(StandardCharsets.UTF_16);
        int frameSize = 10 + 1 + text.length;
        out.writeBytes(new byte[] {'I', 'D', '3', 3, 0, 0});
        writeSyncSafe(out, frameSize);
        out.writeBytes(new byte[] {'T', 'I', 'T', '2'});
        writeInt(out, 1 + text.length);
        out.writeBytes(new byte[] {0, 0, 1});
        out.writeBytes(text);
        int bitrateIndex = kbps == 128 ? 9 : 5;
        int frameLength = 144 * kbps * 1000 / 44100;
        int frames = (int) Math.ceil(seconds * 44100.0 / 1152);
        byte[] frame = new byte[frameLength];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) (bitrateIndex << 4);
        frame[3] = (byte) 0xC0;
        for (int i = 0; i < frames; i++) {
            out.writeBytes(frame);
        }
        return out.toByteArray();
    }

    /** 16-bit mono PCM WAV at 22050 Hz: a sum of sine tones at the given frequencies. */
    static byte[] wav(int seconds, double... freqs) {
        int rate = 22050;
        int samples = seconds * rate;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples * 2);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 36 + samples * 2, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate * 2, 4);
        writeLe(out, 2, 2);
        writeLe(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            double v = 0;
            for (double f : freqs) {
                v += Math.sin(2 * Math.PI * f * i / rate);
            }
            writeLe(out, (int) (v / freqs.length * 9000), 2);
        }
        return out.toByteArray();
    }

    /** Lines spread evenly over the duration, e.g. 4 lines over 12 s start at 0, 3, 6 and 9 s. */
    static String lrc(String title, List<String> lines, int seconds) {
        StringBuilder sb = new StringBuilder("[ti:").append(title).append("]\n");
        for (int i = 0; i < lines.size(); i++) {
            int centis = seconds * 100 * i / lines.size();
            sb.append(String.format(Locale.ROOT, "[%02d:%02d.%02d]", centis / 6000, centis / 100 % 60, centis % 100))
                    .append(lines.get(i)).append('\n');
        }
        return sb.toString();
    }

    /**
     * The pack unzips to id/id.cac (the accompaniment) and id/id.cor (accompaniment with the
     * melody line). The app's CipherFactory reads .cac through a pass-through cipher, so both are
     * plain audio.
     */
    static byte[] pack(String id, int seconds) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/" + id + ".cac"));
            zip.write(wav(seconds, 220, 330));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(id + "/" + id + ".cor"));
            zip.write(wav(seconds, 220, 330, 440));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A solid PNG whose colour comes from the name, so different pictures look different. */
    static byte[] png(String name, int width, int height) {
        int hash = name.hashCode();
        Color color = Color.getHSBColor((hash & 0xFFFF) / 65535f, 0.45f, 0.8f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i) & 0xFF);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        for (int i = 3; i >= 0; i--) {
            out.write(value >> (8 * i) & 0xFF);
        }
    }

    private static void writeSyncSafe(ByteArrayOutputStream out, int value) {
        for (int i = 3; i >= 0; i--) {
            out.write(value >> (7 * i) & 0x7F);
        }
    }
}
