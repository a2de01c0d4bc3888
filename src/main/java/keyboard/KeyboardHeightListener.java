package keyboard;

/**
 * Soft-keyboard height in pixels (0 when hidden) and the screen orientation.
 */
public interface KeyboardHeightListener {
    void onHeightChanged(int height, int orientation);
}
