/*
 * Wraps one Retrofit call to the search endpoint. search checks connectivity, then enqueues the
 * request. Each outcome leads to exactly one callback call: either the response with its next-page
 * token, or an error text.
 */
package com.branenex.videolib.fragment;

import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.videolib.config.AppConstants;
import com.branenex.videolib.config.NetworkUtil;
import com.branenex.videolib.listener.SearchResultCallback;
import com.branenex.videolib.model.SearchResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Searches the video search API and hands the page, or an error text, to the callback on the main
 * thread.
 */
public class VideoSearchApi {
    private final SearchResultCallback callback;
    /**
     * The Retrofit service is built once per instance, for SEARCH_BASE_URL.
     */
    private final SearchService service = ApiClient.createService(SearchService.class, AppConstants.SEARCH_BASE_URL);

    /**
     * Each parameter becomes one query-string entry on GET search, for example part=snippet and
     * maxResults=25.
     */
    interface SearchService {
        @GET("search")
        Call<SearchResponse> search(@Query("part") String part, @Query("q") String query,
                                    @Query("maxResults") String maxResults, @Query("key") String key,
                                    @Query("pageToken") String pageToken, @Query("type") String type);
    }

    public VideoSearchApi(SearchResultCallback callback) {
        this.callback = callback;
    }

    /**
     * flag is the caller's tab and is not sent: only videos are asked for, since a result is opened
     * by its videoId.
     */
    public void search(String query, String maxResults, String part, String key, String pageToken, String flag) {
        // When offline, the error is reported before search returns and no request is sent.
        if (!NetworkUtil.isOnline()) {
            callback.onSearchError("No Internet Connection");
            return;
        }
        service.search(part, query, maxResults, key, pageToken, "video").enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // A 2xx answer with no body is reported as an error, just like a non-2xx code.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSearchResponse(response.body(), response.body().getNextPageToken());
                } else {
                    callback.onSearchError("Response Error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                // A transport or parse failure reports the exception's message.
                callback.onSearchError("Response Error " + t.getMessage());
            }
        });
    }
}
