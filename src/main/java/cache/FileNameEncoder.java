package cache;

import java.security.MessageDigest;

/**
 * Names a cached file by the MD5 of its URL (or key), keeping a short extension from the URL.
 */
public class FileNameEncoder {

    public String generate(String url) {
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        String ext = dot != -1 && dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : "";
        return md5(url) + ext;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
