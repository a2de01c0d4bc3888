/*
 * Single-method callback interface that delivers one int value to its implementer.
 */
package app.callbacks;

public interface IntCallback {
    void onValue(int value);
}
