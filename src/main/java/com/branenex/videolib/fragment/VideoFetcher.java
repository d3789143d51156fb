package com.branenex.videolib.fragment;

/**
 * Fetcher VideoLoader starts. VideoLoader hands it neither a source nor its callback, and nothing
 * calls VideoLoader, so fetch() has nothing to fetch.
 */
public class VideoFetcher {
    /**
     * Does nothing and calls nothing back.
     */
    public void fetch() {
    }
}
