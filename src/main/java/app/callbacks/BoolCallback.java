/*
 * Single-method callback interface that hands one boolean flag to its implementer.
 */
package app.callbacks;

public interface BoolCallback {
    void onFlag(boolean flag);
}
