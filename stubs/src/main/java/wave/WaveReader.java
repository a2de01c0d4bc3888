// Stand-in for the native wave reader (wave, not served): reads a RIFF/WAVE header and leaves the stream at the first PCM byte.
package wave;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WaveReader {
    /** The format of the WAV on the stream, or null for no stream or no WAV header. */
    public static WaveData read(InputStream input) {
        if (input == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(input);
            if (!"RIFF".equals(tag(in))) {
                return null;
            }
            le32(in);
            if (!"WAVE".equals(tag(in))) {
                return null;
            }
            int rate = 0, channels = 0, bits = 0;
            while (true) {
                String id = tag(in);
                long size = le32(in) & 0xFFFFFFFFL;
                if ("fmt ".equals(id)) {
                    le16(in);
                    channels = le16(in);
                    rate = le32(in);
                    le32(in);
                    le16(in);
                    bits = le16(in);
                    skip(in, size - 16 + (size & 1));
                } else if ("data".equals(id)) {
                    long dataSize = size == 0 || size == 0xFFFFFFFFL ? -1 : size;
                    return channels == 0 ? null : new WaveData(rate, channels, bits, dataSize);
                } else {
                    skip(in, size + (size & 1));
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String tag(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, "US-ASCII");
    }

    static int le16(DataInputStream in) throws IOException {
        int a = in.readUnsignedByte(), b = in.readUnsignedByte();
        return a | (b << 8);
    }

    static int le32(DataInputStream in) throws IOException {
        return le16(in) | (le16(in) << 16);
    }

    private static void skip(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                in.readByte();
                s = 1;
            }
            n -= s;
        }
    }
}
