package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * Base of the karaoke list rows (accompaniments and my works): an id of type K, a title and a
 * duration.
 */
public abstract class SingBaseEntity<K> {
    protected String title;
    protected int duration;

    public abstract K getId();

    public abstract void setId(K id);

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
