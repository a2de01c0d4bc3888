/*
 * Implements each of the ten YouTubePlayerListener callbacks as an empty method, so a subclass
 * overrides only the events it cares about and ignores the rest. Because the class is abstract, it
 * serves only as a base. A method added to the interface needs a matching no-op here, or each
 * subclass must supply it.
 */
package youtube.events;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerState;

public abstract class AbstractPlayerListener implements YouTubePlayerListener {
    @Override
    public void onCurrentSecond(float second) {
    }

    @Override
    public void onVideoId(String videoId) {
    }

    @Override
    public void onStateChange(PlayerState state) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onPlaybackRateChange(PlaybackRate rate) {
    }

    @Override
    public void onVideoDuration(float duration) {
    }

    @Override
    public void onLoadedFraction(float loadedFraction) {
    }

    @Override
    public void onApiChange() {
    }

    @Override
    public void onPlaybackQualityChange(PlaybackQuality quality) {
    }

    @Override
    public void onError(PlayerError error) {
    }
}
