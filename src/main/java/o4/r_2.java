// ExoPlayer's ExoPlayerFactory (2.10) under the name the shrunk code uses; builds 2.19 players.
package o4;

import android.content.Context;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Static factories that each build a new ExoPlayer and wrap it in a d1_2. The caller owns the
 * result and releases it through d1_2.C0.
 */
public final class r_2 {

    /** newSimpleInstance(Context) */
    public static d1_2 a(Context context) {
        // Uses the builder's default renderers, track selector and load control.
        return new d1_2(new ExoPlayer.Builder(context).build());
    }

    /** newSimpleInstance(Context, RenderersFactory, TrackSelector, LoadControl) */
    public static d1_2 c(Context context, DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        // The given renderers factory, track selector and load control replace the builder's
        // defaults before the single build() call.
        return new d1_2(new ExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .build());
    }
}
