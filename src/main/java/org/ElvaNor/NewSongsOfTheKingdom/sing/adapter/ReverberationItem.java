package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

/**
 * One reverb preset row: its title and the colour of its chip.
 */
public class ReverberationItem {
    private final String title;
    private final int color;

    public ReverberationItem(String title, int color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
