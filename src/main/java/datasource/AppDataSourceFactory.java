// The data source factory DualTrackPlayer uses: ExoPlayer's DefaultDataSourceFactory (a final class)
// with no transfer listener.
package datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class AppDataSourceFactory implements DataSource.Factory {
    private final DefaultDataSourceFactory factory;

    public AppDataSourceFactory(Context context, String userAgent) {
        this.factory = new DefaultDataSourceFactory(context, userAgent, null);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
