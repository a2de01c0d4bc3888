/*
 * Static AES and RSA helpers that turn strings into Base64 ciphertext and back, using the Base64
 * and public-key routines from RsaCipher. There are two parallel key sets, a primary one and an
 * Alt one. aesDecrypt uses the Alt AES key and IV, so it reverses aesEncryptAlt rather than
 * aesEncrypt. System properties can override the AES key and IV, with the constants as fallback.
 * Every method catches all exceptions and prints the stack trace instead of throwing.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.RsaCipher;

public class CryptoHelper extends RsaCipher {
    /**
     * Default IV text for aesEncrypt when the app.aesIv property is unset; its UTF-8 bytes become
     * the IV, which CBC requires to be 16 bytes.
     */
    private static final String AES_IV = "iv-placeholder";
    /**
     * Default key text; its UTF-8 bytes are the AES key, whose length must be 16, 24 or 32 bytes.
     */
    private static final String ZKEY = "string-key";
    private static final String AES_IV_ALT = "iv-alt-placeholder";
    private static final String ZKEY_ALT = "string-key-alt";
    /**
     * Public key handed to encryptWithPublicKey and decryptWithPublicKey by the non-Alt RSA
     * methods.
     */
    private static final String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB";
    /**
     * Public key used by rsaEncryptAlt and rsaDecryptAlt.
     */
    private static final String PUB_KEY_ALT = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSpHLN1FUtZMphFQfPuxX3Slvjn7HBogDm1Rwq087/+iz0w0BPdBXoKe+qOHz1cy4cZQtW2CEzcnP3b/A4XAddposJHXjZqAPLuFYchfXAgSlwhkfv0f6COHytte3apFDbBxpa5/eWsSquSK3DYw+RbG44K/tmU7W1lo8IczJqIwIDAQAB";

    /**
     * AES in CBC mode with PKCS5 padding. The plaintext is encoded in the platform default
     * charset, while the key and IV are encoded in UTF-8. Any failure, a wrong key or IV length
     * included, returns an empty string.
     */
    public static String aesEncrypt(String text) {
        try {
            byte[] iv = System.getProperty("app.aesIv", AES_IV).getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(System.getProperty("app.aesKey", ZKEY).getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] crypto = cipher.doFinal(text.getBytes());
            return encodeBase64(crypto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String rsaEncrypt(String text) {
        try {
            return encryptWithPublicKey(text, PUB_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * On failure the input is returned unchanged, unlike the encrypt methods, which return an
     * empty string.
     */
    public static String rsaDecrypt(String encoded) {
        try {
            return decryptWithPublicKey(encoded, PUB_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * Same as aesEncrypt but reads the app.aesIvAlt and app.aesKeyAlt properties with the Alt
     * defaults; aesDecrypt reads its output back.
     */
    public static String aesEncryptAlt(String text) {
        try {
            byte[] iv = System.getProperty("app.aesIvAlt", AES_IV_ALT).getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(System.getProperty("app.aesKeyAlt", ZKEY_ALT).getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
            byte[] crypto = cipher.doFinal(text.getBytes());
            return encodeBase64(crypto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String rsaEncryptAlt(String text) {
        try {
            return encryptWithPublicKey(text, PUB_KEY_ALT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Decodes the Base64 text, then decrypts it with the Alt key and IV and builds the String in
     * the platform default charset, matching how the encrypt methods read plaintext. Any failure,
     * such as bad padding from a mismatched key, returns an empty string.
     */
    public static String aesDecrypt(String encoded) {
        try {
            byte[] iv = System.getProperty("app.aesIvAlt", AES_IV_ALT).getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec skeySpec = new SecretKeySpec(System.getProperty("app.aesKeyAlt", ZKEY_ALT).getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] decoded = decodeBase64(encoded);
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Like rsaDecrypt, returns the input unchanged on failure.
     */
    public static String rsaDecryptAlt(String encoded) {
        try {
            return decryptWithPublicKey(encoded, PUB_KEY_ALT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }
}
