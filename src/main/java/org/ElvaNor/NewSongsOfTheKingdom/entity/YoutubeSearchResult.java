package org.ElvaNor.NewSongsOfTheKingdom.entity;

import java.util.List;

/**
 * A page of a YouTube search response: video ids and the next page.
 */
public class YoutubeSearchResult {

    private String nextPageToken;
    private List<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private IdBean id;

        public IdBean getId() {
            return id;
        }

        public static class IdBean {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }
    }
}
