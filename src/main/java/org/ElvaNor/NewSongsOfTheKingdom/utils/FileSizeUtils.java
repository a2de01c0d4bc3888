/*
 * Turns a byte count into a short label using 1024-based units: one decimal for GB and MB, none
 * for KB, and whole bytes below 1024.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import java.util.Locale;

public class FileSizeUtils {

    /**
     * Locale.US keeps the decimal point a dot. For example, 1572864 gives "1.5 MB", 1536 gives "2
     * KB" because %.0f rounds 1.5 up, and 500 gives "500 B".
     */
    public static String formatFileSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            // GB
            float GB = (float) size / (1024 * 1024 * 1024);
            return String.format(Locale.US, "%.1f GB", GB);
        } else if (size >= 1024 * 1024) {
            // MB
            double MB = (float) size / (1024 * 1024);
            return String.format(Locale.US, "%.1f MB", MB);
        } else if (size >= 1024) {
            // KB
            float KB = (float) size / 1024;
            return String.format(Locale.US, "%.0f KB", KB);
        } else {
            // B
            return String.format(Locale.US, "%d B", size);
        }
    }
}
