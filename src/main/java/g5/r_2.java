// ExoPlayer's MediaSourceEventListener under the name the shrunk code uses: b_2 is its
// LoadEventInfo and c_2 its MediaLoadData, the argument types of the analytics callbacks in p4.c_2.
package g5;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

public final class r_2 {

    public static final class b_2 {
        public final LoadEventInfo info;

        b_2(LoadEventInfo info) {
            this.info = info;
        }
    }

    public static final class c_2 {
        public final MediaLoadData data;

        c_2(MediaLoadData data) {
            this.data = data;
        }
    }
}
