// Stand-in for ffmpeg-kit's FFmpegSession (com.arthenica.ffmpegkit, not served): the return codes of an execution.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;
}
