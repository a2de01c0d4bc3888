// ExoPlayer's DecoderCounters under the name the shrunk code uses, the argument type of two
// analytics callbacks in p4.c_2; wraps the 2.19 class.
package com.google.android.exoplayer2.decoder;

public final class f_2 {
    public final DecoderCounters counters;

    f_2(DecoderCounters counters) {
        this.counters = counters;
    }
}
