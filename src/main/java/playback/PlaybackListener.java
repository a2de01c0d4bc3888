package playback;

/**
 * Player broadcasts as AudioBaseActivity hands them on to its screens and registered listeners.
 */
public interface PlaybackListener {
    void onPlaylistReload();

    void onPlayStateChanged();

    void onTrackChanged(boolean autoNext);

    void onPlaylistChanged();
}
