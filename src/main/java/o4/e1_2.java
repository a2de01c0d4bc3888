// ExoPlayer's Timeline under the name the shrunk code uses; wraps the 2.19 timeline.
package o4;

import com.google.android.exoplayer2.Timeline;

public final class e1_2 {
    public final Timeline timeline;

    e1_2(Timeline timeline) {
        this.timeline = timeline;
    }
}
