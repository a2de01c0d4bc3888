/*
 * Provides RSA encryption and decryption over Base64 strings with PKCS#1 padding, plus an MD5 hex
 * digest. Keys arrive as Base64 strings and are parsed as X.509 public or PKCS#8 private key
 * specs; data is split into fixed-size blocks, each passed to doFinal separately, and the outputs
 * are concatenated. Encryption reads 117-byte plaintext chunks and decryption reads 128-byte
 * ciphertext blocks, so the two sides fit together only when each encrypted block is 128 bytes
 * long.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encrypt/decrypt
 * + base64 encode/decode
 * + MD5 encrypt
 */
public class RsaCipher {

    /**
     * 获取指定字符串的md5值,调用后返回小写32位md5
     *
     * @param source
     * @return
     */
    public static String md5Hex(String source) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under different charsets.
            byte[] plainTextBytes = source.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(plainTextBytes);
            byte[] resultByte = messageDigest.digest();
            StringBuffer resultSb = new StringBuffer(resultByte.length * 2);
            for (int byteIndex = 0; byteIndex < resultByte.length; byteIndex++) {
                // A byte below 0x10 would give a single hex digit, so a leading zero keeps each
                // byte at two characters: 0x0A becomes "0a", giving 32 characters for 16 bytes.
                if (((int) resultByte[byteIndex] & 0xff) < 0x10)    // 取正
                    resultSb.append(0);
                resultSb.append(Integer.toHexString((int) resultByte[byteIndex] & 0xFF).toUpperCase());
            }
            return resultSb.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // null is returned only when MD5 is unavailable.
            return null;
        }
    }

    /**
     * 加密过程
     *
     * @param publicKey      公钥
     * @param plainTextData  明文数据
     * @return
     * @throws Exception 加密过程中的异常信息
     */
    public static String encryptWithPublicKey(String plainTextData, String publicKey) throws Exception {

        // 得到待加密数据
        byte[] data = plainTextData.getBytes("UTF-8");
        // 获取公钥
        byte[] buffer = decodeBase64(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey_ = keyFactory.generatePublic(keySpec);


        // 得到密码器
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey_);

        // Example: 300 bytes are encrypted as chunks of 117, 117 and 66 bytes, each producing its
        // own ciphertext block.
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > 117) { // 最大加密117字节
                // Each doFinal call completes one independent RSA operation, so the same Cipher is
                // reused for the next chunk.
                cache = cipher.doFinal(data, offSet, 117);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 117;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        // 加密后的数据
        return encodeBase64(encryptedData);
    }
    /**
     * 解密过程：使用RSA算法的公钥解密
     *
     * @param text          待解密字符串
     * @param publicKey     公钥
     * @return 明文
     * @throws Exception 。
     */
    public static String decryptWithPublicKey(String text, String publicKey) throws Exception {
        // 待解密数据
        byte[] encryptedData = decodeBase64(text);
        // 获取密钥
        byte[] buffer = decodeBase64(publicKey);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey_ = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Decrypting with the public key inverts data produced with the matching private key.
        cipher.init(Cipher.DECRYPT_MODE, publicKey_);
        // Example: 256 bytes of ciphertext are decrypted as two 128-byte blocks whose plaintexts
        // are joined before UTF-8 decoding.
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > 128) {
                cache = cipher.doFinal(encryptedData, offSet, 128);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        // 解密后的数据
        return new String(decryptedData, "UTF-8");
    }

    /**
     * 私钥解密
     *
     * @param text           待解密的字
     * @param privateKey     私钥(PCKS8)
     * @return 明文
     * @throws Exception   异常信息
     */
    public static String decryptWithPrivateKey(String text, String privateKey) throws Exception {
        // 待解密数据
        byte[] encryptedData = decodeBase64(text);
        byte[] buffer = decodeBase64(privateKey);

        // The private key must be PKCS#8 DER bytes once Base64-decoded; PKCS#1 key bytes fail in
        // generatePrivate.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey privateKey_ = keyFactory.generatePrivate(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey_);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > 128) {
                cache = cipher.doFinal(encryptedData, offSet, 128);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * 128;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        // Plaintext blocks are joined before decoding, so a multibyte UTF-8 character split across
        // blocks still decodes correctly.
        return new String(decryptedData, "UTF-8");
    }

    public static String encodeBase64(byte[] binaryData) {
        return new String(Base64.encode(binaryData, 2)); // NO_WRAP
    }

    public static byte[] decodeBase64(String source) {
        // Decoding throws IllegalArgumentException on malformed Base64, which callers of the RSA
        // methods receive through their throws Exception clause.
        return Base64.decode(source.getBytes(), 2); // NO_WRAP
    }
}
