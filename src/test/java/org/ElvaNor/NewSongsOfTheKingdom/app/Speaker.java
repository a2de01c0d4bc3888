package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's speaker, for every test (robolectric.properties): it plays in time from its first
 * play on. Robolectric's own AudioTrack counts each written frame as played at once, so a hymn ended
 * as soon as it was decoded: the player ran through the queue faster than the main looper could
 * drain its messages (a test idling it never returned), and a karaoke song could end before a test
 * saw its recording start.
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private long playingSince = -1;

    @Implementation
    protected void play() {
        super.play();
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis();
    }

    @Implementation
    protected int getPlaybackHeadPosition() {
        long played = playingSince < 0 ? 0 : (SystemClock.uptimeMillis() - playingSince) * track.getSampleRate() / 1000;
        return (int) Math.min(super.getPlaybackHeadPosition(), played);
    }
}
