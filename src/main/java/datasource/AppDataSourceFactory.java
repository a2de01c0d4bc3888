// ExoPlayer's DefaultDataSourceFactory under the name DualTrackPlayer uses (the same as u5.n_2).
package datasource;

import android.content.Context;

public class AppDataSourceFactory extends u5.n_2 {
    public AppDataSourceFactory(Context context, String userAgent) {
        super(context, userAgent, null);
    }
}
