package event;

/**
 * The play queue or the current track changed; song lists refresh their playing marks.
 */
public class PlaylistChangedEvent {
}
