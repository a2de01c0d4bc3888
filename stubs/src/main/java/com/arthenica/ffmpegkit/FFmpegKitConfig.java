// Stand-in for ffmpeg-kit's FFmpegKitConfig (com.arthenica.ffmpegkit, not served): cancels the running execution of the Java ffmpeg stand-in.
package com.arthenica.ffmpegkit;

import com.arthenica.mobileffmpeg.Config;

public class FFmpegKitConfig {
    public static void cancel() {
        Config.cancel();
    }
}
