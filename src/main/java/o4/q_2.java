// ExoPlayer's DefaultRenderersFactory under the name the shrunk code uses.
package o4;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;

public class q_2 extends DefaultRenderersFactory {
    public q_2(Context context) {
        super(context);
    }
}
