package com.branenex.videolib.listener;

import com.branenex.videolib.model.SearchResponse;

/**
 * Receives the outcome of a VideoSearchApi search.
 */
public interface SearchResultCallback {
    /**
     * nextPageToken equals response.getNextPageToken() and is null on the last page.
     */
    void onSearchResponse(SearchResponse response, String nextPageToken);

    /**
     * strError is ready-made text that callers show directly.
     */
    void onSearchError(String strError);
}
