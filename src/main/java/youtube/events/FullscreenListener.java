/*
 * Declares one callback for entering fullscreen mode and one for leaving it.
 */
package youtube.events;

public interface FullscreenListener {

    void onEnterFullscreen();

    void onExitFullscreen();
}
