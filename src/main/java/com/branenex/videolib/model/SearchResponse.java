package com.branenex.videolib.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of video search results and the token of the next page (null on the last page).
 */
public class SearchResponse {
    @SerializedName("nextPageToken")
    String nextPageToken;

    @SerializedName("items")
    ArrayList<SearchResultItem> items = new ArrayList<>();

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<SearchResultItem> getItems() {
        return items;
    }
}
