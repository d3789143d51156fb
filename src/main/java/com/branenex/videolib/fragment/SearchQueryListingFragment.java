/*
 * Free-text video search screen opened with a seed query. Each typed search sends the text
 * followed by that seed and sets searchFlag. Later pages come from the scroll listener using the
 * last token. A swipe repeats the last submitted query from the start and sets swipeFlag. All
 * responses land in onSearchResponse, which clears the shared videoList only when one of those
 * flags is set, then appends and notifies the adapter. Views are bound in onCreateView before
 * setupListeners uses edtSearch, rvListing and swipeRefresh.
 */
package com.branenex.videolib.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.util.EndlessRecyclerListener;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.branenex.videolib.listener.ResultClickListener;
import com.branenex.videolib.model.SearchResponse;
import com.branenex.videolib.model.SearchResultItem;
import com.branenex.videolib.config.AppConstants;
import com.branenex.videolib.config.NetworkUtil;

import java.util.ArrayList;

public class SearchQueryListingFragment extends BaseListingFragment implements ResultClickListener {
  @BindView(R.id.edtSearch) EditText edtSearch;
  @BindView(R.id.imgError) ImageView imgError;
  @BindView(R.id.msgLayout) LinearLayout msgLayout;
  @BindView(R.id.rvListing) RecyclerView rvListing;
  @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.txtError) TextView txtError;
  SBApp app;
  /**
   * searchFlag and swipeFlag mark that the next response starts a fresh list; wasPaused is set to
   * 1 on pause.
   */
  private int wasPaused = 0, searchFlag = 0, swipeFlag = 0;
  private VideoSearchApi searchApi ;
  private EndlessRecyclerListener endlessScrollListener ;
  private LinearLayoutManager layoutManager;
  private RelatedVideoAdapter searchResultAdapter;
  private ArrayList<SearchResultItem> videoList = new ArrayList<>();
  /**
   * initialQuery comes from the arguments and does not change; currentQuery stays null until the
   * first submitted search and is reused by load-more and swipe.
   */
  private String nextPageToken = "", initialQuery, currentQuery;
  AdView adView;

  private void setupListeners() {
    edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; other actions return false so their
        // default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          // Blank or whitespace-only input sends nothing but still consumes the action.
          if (!edtSearch.getText().toString().trim().isEmpty()) {

            if (NetworkUtil.isOnline()){
              swipeRefresh.setRefreshing(true);
              // The seed is appended, so typing "sad" with a seed of "love" searches "sad love";
              // the untrimmed text is used.
              currentQuery = edtSearch.getText().toString() + " " + initialQuery;
              Log.d("query", currentQuery);
              searchFlag = 1;
              // Replaces any earlier error text in the message view while the request runs.
              txtError.setText("Keep calm !! \n and \n seat back, we are searching");
              searchApi.search(currentQuery, "25", "snippet",
                  AppConstants.apiKey, "","0");
            }else {
              Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
            // The keyboard is hidden after any non-blank submit, online or not.
            InputMethodManager inputManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
          }
          return true;
        }
        return false;
      }
    });

    endlessScrollListener = new EndlessRecyclerListener(layoutManager) {
      // Pages of 10 use the token from the last response and the query last submitted; after the
      // last page there is no token and nothing more is asked.
      @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (nextPageToken == null) return;
        if (!swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(true);
        searchApi.search(currentQuery, "10", "snippet",
            AppConstants.apiKey, nextPageToken,"0");
      }
    };
    // Registering the listener on rvListing is what makes onLoadMore fire on scroll.
    rvListing.addOnScrollListener(endlessScrollListener);
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // A refresh with an empty box, or before any search, just stops the spinner; otherwise the
        // last submitted query is searched again from the start.
        if (!edtSearch.getText().toString().isEmpty() && currentQuery != null) {
          swipeFlag = 1;
          searchApi.search(currentQuery, "25", "snippet",
              AppConstants.apiKey, "","0");
        } else {
          if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
        }
      }
    });
  }

  /**
   * The query is stored under "SRCH" and read back in onCreate() as initialQuery.
   */
  public static SearchQueryListingFragment newInstance(String query) {
    SearchQueryListingFragment fragment = new SearchQueryListingFragment();
    Bundle args = new Bundle();
    args.putString("SRCH", query);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(getActivity());
    rvListing.setItemViewCacheSize(30);
    rvListing.setLayoutManager(layoutManager);
    // A plain adapter with no wrapper, over the same videoList that onSearchResponse fills.
    searchResultAdapter = new RelatedVideoAdapter(getActivity(),videoList,this);
    rvListing.setAdapter(searchResultAdapter);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.vl_fragment_search_query, container, false);
    // Binds before setupRecyclerView and setupListeners, which use the bound views.
    ButterKnife.bind(this,view);
    app = (SBApp) getActivity().getApplication();
    adView = (AdView) view.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    setupRecyclerView();
    setupListeners();
    return view;
  }

  @OnClick public void onBackPressed(View view) {
    // Pops this screen off the back stack, returning to the one that added it, then hides the
    // keyboard with the tapped view's window token.
    getFragmentManager().popBackStack();
    InputMethodManager inputManager =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  @Override public void onResultClick(CardView cardView, SearchResultItem item) {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read before views exist, so the first submitted search already has the seed.
    initialQuery = getArguments().getString("SRCH");
    searchApi = new VideoSearchApi(this);
    // Retaining keeps videoList, currentQuery and the token when the activity is re-created.
    setRetainInstance(true);
  }

  @Override public void onSearchError(String strError) {
    // Only the spinner is stopped; the message view and the list are left as they were.
    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
  }

  /**
   * A typed search or a swipe starts the list again; a load-more page is appended.
   */
  @Override public void onSearchResponse(SearchResponse response, String nextPageToken) {
    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
    if (searchFlag == 1 || swipeFlag == 1) {
      videoList.clear();
      searchFlag = swipeFlag = 0;
    }
    // The message view is hidden on every response, even one with no items.
    msgLayout.setVisibility(View.GONE);
    videoList.addAll(response.getItems());
    searchResultAdapter.notifyDataSetChanged();
    // Here the token comes from the argument; a null stops further load-more requests, as
    // onLoadMore checks it.
    this.nextPageToken = nextPageToken;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The box gets focus and the keyboard is requested on each activity creation, re-creation
    // included.
    edtSearch.requestFocus();
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
    // When items survived re-creation, a visible message view is hidden so the list shows.
    if (!videoList.isEmpty() && msgLayout.getVisibility() == View.VISIBLE) msgLayout.setVisibility(View.GONE);
  }


  @Override public void onResume() {
    super.onResume();
    // Portrait while in front; onPause hands orientation back to the sensor.
    if (getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override public void onPause() {
    super.onPause();
    wasPaused = 1;
    if (getActivity() != null) {
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
  }
}
