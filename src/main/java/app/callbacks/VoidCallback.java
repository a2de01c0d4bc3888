/*
 * Single-method callback interface that signals an event carrying no data.
 */
package app.callbacks;

public interface VoidCallback {
    void onEvent();
}
