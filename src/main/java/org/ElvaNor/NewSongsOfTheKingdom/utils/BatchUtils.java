/*
 * Splits a count into consecutive index ranges of up to 500 and passes each start-end pair to a
 * callback.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

public class BatchUtils {

    private static final int size = 500;

    public static void forEachChunk(int count, ChunkCallback callback) {
        // Example: count 1200 gives range 3, so the chunks are 0-500, 500-1000 and 1000-1200.
        int range = (count / size) + 1;
        int start, end;
        for(int i = 0; i < range; i++) {
            start = i * size;
            end = Math.min((i + 1) * size, count);
            if(callback != null) callback.onChunk(start, end);
        }
    }

    public interface ChunkCallback {
        void onChunk(int start, int end);
    }
}
