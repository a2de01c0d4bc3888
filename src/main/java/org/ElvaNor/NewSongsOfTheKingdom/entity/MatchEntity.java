package org.ElvaNor.NewSongsOfTheKingdom.entity;

/**
 * A local track not yet matched to a server track: its title and file size, sent to the server
 * as JSON to find the match.
 */
public class MatchEntity {
    private String title;
    private int size;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
