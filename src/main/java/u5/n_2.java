// ExoPlayer's DefaultDataSourceFactory under the name the shrunk code uses; delegates to it.
package u5;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

public class n_2 implements DataSource.Factory {
    private final DefaultDataSourceFactory factory;

    public n_2(Context context, String userAgent, TransferListener listener) {
        this.factory = new DefaultDataSourceFactory(context, userAgent, listener);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
