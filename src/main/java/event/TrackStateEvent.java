/*
 * Mutable holder filled through setters with a track and whether its lyrics loaded; until set,
 * track is null and loaded is false.
 */
package event;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

/**
 * Result of loading a track's lyrics.
 */
public class TrackStateEvent {
    private Track track;
    private boolean loaded;

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
