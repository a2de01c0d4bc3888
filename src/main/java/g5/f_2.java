// ExoPlayer's ExtractorMediaSource (2.10) under the name the shrunk code uses; b_2 is its Factory,
// which builds a 2.19 ProgressiveMediaSource.
package g5;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class f_2 {
    public final MediaSource source;

    f_2(MediaSource source) {
        this.source = source;
    }

    public static final class b_2 {
        private final DataSource.Factory dataSourceFactory;
        private ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        public b_2(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /** setExtractorsFactory(ExtractorsFactory) */
        public b_2 b(ExtractorsFactory extractorsFactory) {
            this.extractorsFactory = extractorsFactory;
            return this;
        }

        /** createMediaSource(Uri) */
        public f_2 a(Uri uri) {
            return new f_2(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(uri)));
        }
    }
}
