// ExoPlayer's DefaultLoadControl under the name the shrunk code uses.
package o4;

import com.google.android.exoplayer2.DefaultLoadControl;

public class o_2 extends DefaultLoadControl {
}
