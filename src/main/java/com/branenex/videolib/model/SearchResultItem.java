/*
 * Gson model of one search result. id holds the videoId, and snippet holds the title and the
 * thumbnails. Each nested class maps one JSON object through its @SerializedName keys.
 */
package com.branenex.videolib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One video search result: its id and its snippet (title and thumbnails).
 */
public class SearchResultItem {
    @SerializedName("id")
    Id id;

    @SerializedName("snippet")
    Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    /**
     * A field absent from the JSON stays null, so a result without a videoId gives null from
     * getVideoId().
     */
    public static class Id {
        @SerializedName("videoId")
        String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {
        @SerializedName("title")
        String title;

        @SerializedName("thumbnails")
        Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails {
        /**
         * The JSON key "default" is a Java keyword, so the field takes another name and its getter
         * is getDefault.
         */
        @SerializedName("default")
        Thumbnail defaultThumbnail;

        @SerializedName("medium")
        Thumbnail medium;

        public Thumbnail getDefault() {
            return defaultThumbnail;
        }

        public Thumbnail getMedium() {
            return medium;
        }
    }

    public static class Thumbnail {
        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }
    }
}
