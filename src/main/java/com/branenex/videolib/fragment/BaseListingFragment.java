/*
 * Fragment base that receives search results and errors through empty handlers, so a subclass
 * overrides only the callbacks it uses.
 */
package com.branenex.videolib.fragment;

import android.support.v4.app.Fragment;

import com.branenex.videolib.listener.SearchResultCallback;
import com.branenex.videolib.model.SearchResponse;

public class BaseListingFragment extends Fragment implements SearchResultCallback {
  @Override public void onSearchResponse(SearchResponse response,String nextPageToken) { }

  @Override public void onSearchError(String strError) { }
}
