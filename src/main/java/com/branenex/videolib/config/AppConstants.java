package com.branenex.videolib.config;

/**
 * Key and base address used by the video search requests.
 */
public class AppConstants {
    // Placeholder: the video search API needs a key of your own here; none is shipped.
    public static final String apiKey = "YOUR_API_KEY";
    // Runs point ApiClient elsewhere with the system property api.base.url.
    public static final String SEARCH_BASE_URL = "https://www.googleapis.com/youtube/v3/";
}
