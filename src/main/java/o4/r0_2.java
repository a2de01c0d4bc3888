// ExoPlayer's PlaybackParameters under the name the shrunk code uses; wraps the 2.19 class.
package o4;

import com.google.android.exoplayer2.PlaybackParameters;

public final class r0_2 {
    public final PlaybackParameters parameters;

    public r0_2(float speed, float pitch) {
        this.parameters = new PlaybackParameters(speed, pitch);
    }
}
