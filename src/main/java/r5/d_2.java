// ExoPlayer's TrackSelectionArray under the name the shrunk code uses; wraps the 2.19 class.
package r5;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class d_2 {
    public final TrackSelectionArray selections;

    public d_2(TrackSelectionArray selections) {
        this.selections = selections;
    }
}
