// ExoPlayer's Player (2.10) under the name the shrunk code uses; a_2 is its EventListener, whose
// callbacks d1_2.I forwards from the 2.19 Player.Listener.
package o4;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface u0_2 {

    interface a_2 {
        /** onTracksChanged */
        default void n(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        /** onIsPlayingChanged */
        default void v(boolean isPlaying) {
        }

        /** onPlayerStateChanged */
        default void B(boolean playWhenReady, int playbackState) {
        }

        /** onLoadingChanged */
        default void R(boolean isLoading) {
        }

        /** onPlaybackParametersChanged */
        default void c(PlaybackParameters playbackParameters) {
        }

        /** onPositionDiscontinuity */
        default void d(int reason) {
        }

        /** onPlaybackSuppressionReasonChanged */
        default void g(int reason) {
        }

        /** onShuffleModeEnabledChanged */
        default void e(boolean shuffleModeEnabled) {
        }

        /** onTimelineChanged(Timeline, Object, int) */
        default void f(Timeline timeline, Object manifest, int reason) {
        }

        /** onTimelineChanged */
        default void C(Timeline timeline, int reason) {
        }

        /** onPlayerError */
        default void l(ExoPlaybackException error) {
        }

        /** onSeekProcessed */
        default void m() {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }
    }
}
