/*
 * Nested beans that mirror a playlist-items page, each with getters only. A video id is reached
 * through items, then snippet, then resourceId, then videoId. A step is null when the response
 * lacks that part, so callers check each level.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import java.util.List;

/**
 * A page of a YouTube playlistItems response: the video ids, the list size and the next page.
 */
public class YoutubePlaylistModel {

    /**
     * Null on the last page, where the response has no next page, which ends paging.
     */
    private String nextPageToken;
    private PageInfoBean pageInfo;
    private List<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class PageInfoBean {
        /**
         * Counts the whole playlist, not the items on this page.
         */
        private int totalResults;

        public int getTotalResults() {
            return totalResults;
        }
    }

    public static class ItemsBean {
        private SnippetBean snippet;

        public SnippetBean getSnippet() {
            return snippet;
        }

        public static class SnippetBean {
            private ResourceIdBean resourceId;

            public ResourceIdBean getResourceId() {
                return resourceId;
            }

            public static class ResourceIdBean {
                private String videoId;

                public String getVideoId() {
                    return videoId;
                }
            }
        }
    }
}
