package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.NullCipher;

/**
 * The cipher an accompaniment pack's .cac file is read through before it is transcoded. The
 * karaoke player plays the same .cac files as they are, so their bytes are the audio itself and
 * the cipher passes them through unchanged, in either mode.
 */
public class CipherFactory {

    public static Cipher createCipher(int mode) {
        return new NullCipher();
    }
}
