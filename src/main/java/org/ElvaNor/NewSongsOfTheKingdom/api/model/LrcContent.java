package org.ElvaNor.NewSongsOfTheKingdom.api.model;

/**
 * One lyric search hit: the track's row id and its lyric text.
 */
public class LrcContent {

    private int rowId;
    private String content;

    public int getRowId() {
        return rowId;
    }

    public String getContent() {
        return content;
    }
}
