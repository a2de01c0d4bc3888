package app.callbacks;

/**
 * A chosen range: start and end in ms.
 */
public interface LongPairCallback {
    void onBytes(long start, long end);
}
