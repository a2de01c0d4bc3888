/*
 * Declares ten player event callbacks: current second and duration as floats, video id, state,
 * playback rate, quality and API changes, readiness, loaded fraction and errors.
 * AbstractPlayerListener implements all of them as no-ops, so a listener can extend it instead of
 * implementing each one.
 */
package youtube.events;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants.PlayerState;

public interface YouTubePlayerListener {

    void onCurrentSecond(float second);

    void onVideoId(String videoId);

    void onStateChange(PlayerState state);

    void onReady();

    void onPlaybackRateChange(PlaybackRate playbackRate);

    void onVideoDuration(float duration);

    void onLoadedFraction(float loadedFraction);

    void onApiChange();

    void onPlaybackQualityChange(PlaybackQuality playbackQuality);

    void onError(PlayerError error);
}
