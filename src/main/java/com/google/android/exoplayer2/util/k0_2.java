// ExoPlayer's Util under the name the shrunk code uses; V is getUserAgent.
package com.google.android.exoplayer2.util;

import android.content.Context;

public final class k0_2 {
    public static String V(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
