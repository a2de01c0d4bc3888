package event;

/**
 * Player-screen event. Types: 0 reload lyrics, 1 lyric offset, 2 lyric font, 3 refresh lists,
 * 4 play state, 5 duration and queue, 6 album pages.
 */
public class PlayEvent {
    private final int type;

    public PlayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
