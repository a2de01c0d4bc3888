// Stand-in for android-youtube-player's YouTubePlayer (forked by the app, not served): the commands the app gives the player.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import youtube.events.YouTubePlayerListener;

public interface YouTubePlayer {
    /** cueVideo */
    void c(String videoId, float startSeconds);

    /** loadVideo */
    void f(String videoId, float startSeconds);

    /** addListener */
    boolean b(YouTubePlayerListener listener);

    /** seekTo, in seconds */
    void d(int seconds);

    void play();

    void pause();
}
