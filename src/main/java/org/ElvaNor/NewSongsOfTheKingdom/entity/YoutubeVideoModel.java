/*
 * Nested beans that mirror a videos response, each with getters only. For each video, its fields
 * are read through items and then snippet, contentDetails or statistics. A part missing from the
 * response leaves that bean null, so callers check it before reading.
 */
package org.ElvaNor.NewSongsOfTheKingdom.entity;

import java.util.List;

/**
 * A YouTube videos response: per video its id, snippet, duration and view count.
 */
public class YoutubeVideoModel {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Here the video id sits directly on the item, unlike the search and playlist beans, where
         * it is nested deeper.
         */
        private String id;
        private SnippetBean snippet;
        private ContentDetailsBean contentDetails;
        private StatisticsBean statistics;

        public String getId() {
            return id;
        }

        public SnippetBean getSnippet() {
            return snippet;
        }

        public ContentDetailsBean getContentDetails() {
            return contentDetails;
        }

        public StatisticsBean getStatistics() {
            return statistics;
        }

        public static class SnippetBean {
            private String title;
            private String description;
            /**
             * Kept as the raw timestamp string from the response, since nothing parses it here.
             */
            private String publishedAt;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPublishedAt() {
                return publishedAt;
            }
        }

        public static class ContentDetailsBean {
            /**
             * An ISO 8601 duration string such as PT4M13S, which is stored unparsed and left for
             * callers to convert.
             */
            private String duration;

            public String getDuration() {
                return duration;
            }
        }

        public static class StatisticsBean {
            /**
             * A String because the API sends counts as JSON strings, so callers parse it before
             * doing arithmetic.
             */
            private String viewCount;

            public String getViewCount() {
                return viewCount;
            }
        }
    }
}
