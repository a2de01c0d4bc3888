/*
 * A single-method callback that LiveEffectEngine.writeFile receives as its completion hook.
 */
package com.sydazo.liveeffect;

public interface SavedCallBack {
    void saved();
}
