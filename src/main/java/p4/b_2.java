// The default (no-op) bodies of ExoPlayer's AnalyticsListener callbacks under the name the shrunk
// code uses.
package p4;

/**
 * Each method takes a c_2 listener and a c_2.a_2 event time first, then that callback's own
 * arguments, and has an empty body. Calling any of them does nothing: the listener is never
 * touched and nothing is returned or thrown.
 */
public final class b_2 {

    /**
     * Uses only the listener and event time and ignores both.
     */
    public static void v(c_2 listener, c_2.a_2 eventTime) {
    }

    public static void C(c_2 listener, c_2.a_2 eventTime) {
    }

    public static void i(c_2 listener, c_2.a_2 eventTime) {
    }

    /**
     * The load time, byte count and bitrate estimate are accepted and discarded.
     */
    public static void b(c_2 listener, c_2.a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    /**
     * The audio session id and the DecoderCounters are ignored, and nothing is read from the
     * counters.
     */
    public static void d(c_2 listener, c_2.a_2 eventTime, int audioSessionId, com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
    }

    public static void H(c_2 listener, c_2.a_2 eventTime, boolean shuffleModeEnabled) {
    }

    public static void G(c_2 listener, c_2.a_2 eventTime) {
    }

    /**
     * The IOException is neither logged nor rethrown, and wasCanceled has no effect.
     */
    public static void r(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData, java.io.IOException error, boolean wasCanceled) {
    }

    /**
     * The volume value is discarded.
     */
    public static void M(c_2 listener, c_2.a_2 eventTime, float volume) {
    }

    public static void q(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public static void F(c_2 listener, c_2.a_2 eventTime) {
    }

    /**
     * The Exception is swallowed; callers see no failure from this call.
     */
    public static void l(c_2 listener, c_2.a_2 eventTime, Exception e) {
    }

    public static void y(c_2 listener, c_2.a_2 eventTime, int state) {
    }

    public static void u(c_2 listener, c_2.a_2 eventTime) {
    }

    /**
     * Ignores the buffer size and the Format.
     */
    public static void g(c_2 listener, c_2.a_2 eventTime, int bufferSize, com.google.android.exoplayer2.Format format) {
    }

    public static void s(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public static void j(c_2 listener, c_2.a_2 eventTime) {
    }

    public static void E(c_2 listener, c_2.a_2 eventTime, int reason) {
    }

    /**
     * The Metadata is not read.
     */
    public static void w(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.metadata.Metadata metadata) {
    }

    public static void h(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public static void m(c_2 listener, c_2.a_2 eventTime) {
    }

    public static void k(c_2 listener, c_2.a_2 eventTime) {
    }

    /**
     * The AudioAttributes are ignored.
     */
    public static void a(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
    }

    /**
     * The track groups and selections are accepted and left unread.
     */
    public static void K(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    public static void p(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData) {
    }

    public static void o(c_2 listener, c_2.a_2 eventTime, boolean isLoading) {
    }

    /**
     * The ExoPlaybackException is dropped without being rethrown.
     */
    public static void z(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.ExoPlaybackException error) {
    }

    /**
     * The period index and position are ignored.
     */
    public static void n(c_2 listener, c_2.a_2 eventTime, int periodIndex, long positionMs) {
    }

    /**
     * The buffer size, bytes read and elapsed time are all discarded.
     */
    public static void c(c_2 listener, c_2.a_2 eventTime, int bufferSize, long totalBytesRead, long elapsedMs) {
    }

    /**
     * Same signature as d; also empty.
     */
    public static void e(c_2 listener, c_2.a_2 eventTime, int audioSessionId, com.google.android.exoplayer2.decoder.DecoderCounters decoderCounters) {
    }

    public static void J(c_2 listener, c_2.a_2 eventTime, int positionDiscontinuityReason) {
    }

    public static void x(c_2 listener, c_2.a_2 eventTime, com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    /**
     * None of the size, rotation or pixel-ratio values are used.
     */
    public static void L(c_2 listener, c_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * The Surface is neither held nor released here.
     */
    public static void D(c_2 listener, c_2.a_2 eventTime, android.view.Surface surface) {
    }

    public static void B(c_2 listener, c_2.a_2 eventTime, int repeatMode) {
    }

    public static void t(c_2 listener, c_2.a_2 eventTime, boolean isPlaying) {
    }

    /**
     * Both cutoff and screenProgress are ignored.
     */
    public static void A(c_2 listener, c_2.a_2 eventTime, boolean cutoff, int screenProgress) {
    }

    /**
     * The decoder name and initialization time are not recorded.
     */
    public static void f(c_2 listener, c_2.a_2 eventTime, int audioSessionId, String decoderName, long initializedTimestampMs) {
    }

    /**
     * The last static method, which ignores the video width and height like the others.
     */
    public static void I(c_2 listener, c_2.a_2 eventTime, int videoWidth, int videoHeight) {
    }
}
