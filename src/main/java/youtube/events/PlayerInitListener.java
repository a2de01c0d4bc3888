/*
 * Declares one callback, initialize, which is handed an l_2 instance.
 */
package youtube.events;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.l_2;

public interface PlayerInitListener {

    void initialize(l_2 initializedYouTubePlayer);
}
