// ExoPlayer's AnalyticsListener (2.10 callbacks) under the name the shrunk code uses; implements the
// 2.19 AnalyticsListener and hands its audio-session callback to z().
package p4;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * Implements AnalyticsListener but forwards just one callback, onAudioSessionIdChanged, to the
 * method z. The remaining public methods, A through y, have empty bodies, and this class never
 * calls them. A subclass overrides whichever of them it needs, and anything it leaves alone does
 * nothing.
 */
public abstract class c_2 implements AnalyticsListener {

    /** AnalyticsListener.EventTime under its shrunk name. */
    public static final class a_2 {
        /**
         * The AnalyticsListener.EventTime passed to the listener, held unchanged.
         */
        public final EventTime eventTime;

        /**
         * Package-private, so only code in p4 can create one.
         */
        a_2(EventTime eventTime) {
            this.eventTime = eventTime;
        }
    }

    @Override
    public void onAudioSessionIdChanged(EventTime eventTime, int audioSessionId) {
        // Each call wraps the EventTime in a new a_2, so two calls never share the same instance.
        // The audio session id reaches z through z's state parameter.
        z(new a_2(eventTime), audioSessionId);
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void z(a_2 eventTime, int state) {
    }

    public void A(a_2 eventTime) {
    }

    public void B(a_2 eventTime) {
    }

    public void C(a_2 eventTime) {
    }

    public void D(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    public void E(a_2 eventTime, int audioSessionId, com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
    }

    public void F(a_2 eventTime, boolean shuffleModeEnabled) {
    }

    public void G(a_2 eventTime) {
    }

    /**
     * The error and wasCanceled are ignored unless a subclass overrides this.
     */
    public void H(a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData, java.io.IOException error, boolean wasCanceled) {
    }

    public void I(a_2 eventTime, float volume) {
    }

    public void J(a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public void K(a_2 eventTime) {
    }

    /**
     * The Exception is swallowed by default.
     */
    public void L(a_2 eventTime, Exception e) {
    }

    public void M(a_2 eventTime, int state) {
    }

    public void N(a_2 eventTime) {
    }

    public void a(a_2 eventTime, int bufferSize, com.google.android.exoplayer2.Format format) {
    }

    public void b(a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public void c(a_2 eventTime) {
    }

    public void d(a_2 eventTime, int reason) {
    }

    public void e(a_2 eventTime, com.google.android.exoplayer2.metadata.Metadata metadata) {
    }

    public void f(a_2 eventTime, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public void g(a_2 eventTime) {
    }

    public void h(a_2 eventTime) {
    }

    public void i(a_2 eventTime, com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
    }

    public void j(a_2 eventTime, com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    public void k(a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public void l(a_2 eventTime, boolean isLoading) {
    }

    /**
     * Does nothing with the ExoPlaybackException by default.
     */
    public void m(a_2 eventTime, com.google.android.exoplayer2.ExoPlaybackException error) {
    }

    public void n(a_2 eventTime, int periodIndex, long positionMs) {
    }

    public void o(a_2 eventTime, int bufferSize, long totalBytesRead, long elapsedMs) {
    }

    public void p(a_2 eventTime, int audioSessionId, com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
    }

    public void q(a_2 eventTime, int positionDiscontinuityReason) {
    }

    public void r(a_2 eventTime, com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    public void s(a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public void t(a_2 eventTime, android.view.Surface surface) {
    }

    public void u(a_2 eventTime, int repeatMode) {
    }

    public void v(a_2 eventTime, boolean isPlaying) {
    }

    public void w(a_2 eventTime, boolean cutoff, int screenProgress) {
    }

    public void x(a_2 eventTime, int audioSessionId, String decoderName, long initializedTimestampMs) {
    }

    /**
     * Like every method here except z, this is never invoked from within c_2.
     */
    public void y(a_2 eventTime, int videoWidth, int videoHeight) {
    }
}
