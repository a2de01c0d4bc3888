// ExoPlayer's AuxEffectInfo under the name the shrunk code uses; wraps the 2.19 class.
package com.google.android.exoplayer2.audio;

public final class p_2 {
    public final AuxEffectInfo info;

    public p_2(int effectId, float sendLevel) {
        this.info = new AuxEffectInfo(effectId, sendLevel);
    }
}
