/*
 * Lists videos for a fixed query and tab, fetched page by page, and opens a tapped video in
 * PlayVideo. onCreate reads the arguments and creates the search API with this fragment as its
 * callback. onCreateView binds views, loads a banner, then builds the list and listeners in that
 * order. The first search starts in onActivityCreated. Results arrive in onSearchResponse, which
 * appends to the shared videoList or, after a swipe refresh, replaces it; it also writes the page
 * to a JSON file and notifies the adapter. Errors swap the list for a message layout.
 */
package com.branenex.videolib.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.util.EndlessRecyclerListener;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.branenex.romanticvideostatuswallpaperimagedp.a.NativeAdImageAdapter;
import com.branenex.videolib.listener.ResultClickListener;
import com.branenex.videolib.model.SearchResponse;
import com.branenex.videolib.model.SearchResultItem;
import com.branenex.videolib.config.AppConstants;
import com.branenex.videolib.config.NetworkUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListingFragment extends BaseListingFragment implements ResultClickListener {
  Gson gson = new Gson();
  SBApp app;
  @BindView(R.id.imgError) ImageView imgError;
  @BindView(R.id.msgLayout) LinearLayout msgLayout;
  @BindView(R.id.rvListing) RecyclerView rvListing;
  @BindView(R.id.swipeRefresh) SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.txtError) TextView txtError;
  private VideoSearchApi searchApi ;
  private EndlessRecyclerListener endlessScrollListener ;
  /**
   * 0 until the first onPause; because the instance is retained, onActivityCreated sees 1 after
   * re-creation and skips the initial search.
   */
  private int wasPaused = 0;
  private LinearLayoutManager layoutManager;
  private RelatedVideoAdapter videoListAdapter;
  private ArrayList<SearchResultItem> videoList = new ArrayList<>();
  private String flag, query;
  /**
   * Token for the next page; the empty string asks for the first page.
   */
  private String nextPageToken = "" ;
  private View rootView ;
  /**
   * Set to 1 by a swipe refresh so the next response clears the list before adding;
   * onSearchResponse resets it to 0.
   */
  private int refreshFlag = 0 ;
  AdView adView;
  /**
   * Read from the arguments and passed on unchanged to PlayVideo.
   */
  String isFullScreen;

  /**
   * Arguments are read back under the same keys in onCreate(); renaming a key here requires renaming it
   * there too.
   */
  public static SearchListingFragment newInstance(String strSearch, String tab, String isFullScreen) {
    SearchListingFragment fragment = new SearchListingFragment();
    Bundle args = new Bundle();
    args.putString("QUERY", strSearch);
    args.putString("FLAG", tab);
    args.putString("IS_FULL_SCREEN", isFullScreen);
    fragment.setArguments(args);
    return fragment;
  }

  private void setupListeners() {
    endlessScrollListener = new EndlessRecyclerListener(layoutManager) {

      // Asks for 50 more results starting at the stored token; the spinner is turned on only if it
      // is not already showing.
      @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        if (!swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(true);
        searchApi.search(query, "50", "snippet", AppConstants.apiKey,nextPageToken,flag);
      }
    };

    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @SuppressLint("WrongConstant") @Override public void onRefresh() {
        // When offline, the spinner stops at once and a toast is shown, so the list keeps its
        // current items.
        if (NetworkUtil.isOnline()){
          refreshFlag = 1;
          // An empty token restarts from the first page with 25 items, and refreshFlag makes that
          // response replace the list.
          searchApi.search(query, "25", "snippet", AppConstants.apiKey, "",flag);
        }else {
          swipeRefresh.setRefreshing(false);
          Toast.makeText(getActivity(), "No Internet Connection ", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void setupRecyclerView() {
    layoutManager = new LinearLayoutManager(getActivity());
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    // Keeps up to 30 off-screen item views bound, so scrolling back a short way does not rebind
    // them.
    rvListing.setItemViewCacheSize(30);
    rvListing.setLayoutManager(layoutManager);
    videoListAdapter = new RelatedVideoAdapter(getActivity(), videoList, this);
    // The list shows this wrapping adapter, built around videoListAdapter with the app's ad
    // manager, rather than videoListAdapter itself; list changes are still notified on
    // videoListAdapter.
    NativeAdImageAdapter adapter = NativeAdImageAdapter.NativeAdImageBuilder.create(getActivity().getString(R.string.facebook_native_ad), videoListAdapter, app.getAdManager()).setForceReload(false).build();
    rvListing.setAdapter(adapter);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.vl_fragment_search_listing, container, false);
    // Binding first fills rvListing, swipeRefresh and the other fields that the setup calls below
    // dereference.
    ButterKnife.bind(this, rootView);
    // Must be set before setupRecyclerView, which asks app for its ad manager.
    app = (SBApp) getActivity().getApplication();
    adView = (AdView) rootView.findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adView.loadAd(adRequest);
    setupRecyclerView();
    // Runs after setupRecyclerView because the scroll listener is built with layoutManager.
    setupListeners();
    return rootView;
  }

  @OnClick public void onSearchClick(View view) {
    // Replaces the container with the free-text search screen, seeded with this query; the back
    // stack entry lets back return here.
    getFragmentManager().beginTransaction().replace(R.id.container , SearchQueryListingFragment.newInstance(query))
        .addToBackStack(null).commit();
  }

  @Override public void onResultClick(CardView cardView, SearchResultItem item) {
    // PlayVideo receives the video id, title, default thumbnail URL, query, flag and full-screen
    // setting, plus isFromFragment set to 1.
    Intent intent = new Intent(getActivity(), PlayVideo.class).putExtra("ID", item.getId().getVideoId())
        .putExtra("TITLE", item.getSnippet().getTitle())
        .putExtra("flag", flag)
        .putExtra("IMG", item.getSnippet().getThumbnails().getDefault().getUrl())
        .putExtra("query", query)
        .putExtra("IS_FULL_SCREEN", isFullScreen)
        .putExtra("isFromFragment", 1);

    // From Lollipop on, the tapped card is the shared element, matched on the other screen by the
    // transition name string.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      startActivity(intent,
          ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
              cardView, getString(R.string.activity_mixed_trans)).toBundle());
    } else {

      startActivity(intent);
    }
    // Asks the application for an interstitial on every result tap, after the PlayVideo start has
    // been issued.
    app.showInterstitialAd();
  }

  @SuppressLint("WrongConstant")
  @Override public void onSearchResponse(SearchResponse response, String nextPageToken) {
    // Any earlier error message is hidden and the spinner stopped before the list changes.
    if (msgLayout.getVisibility() == View.VISIBLE) msgLayout.setVisibility(View.GONE);
    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
    // Clearing here, before addAll, makes a swipe refresh replace the list instead of appending to
    // it.
    if (refreshFlag == 1){
      videoList.clear();
      refreshFlag = 0;}
    // A prior onSearchError hid the list; this shows it again.
    if (rvListing.getVisibility() == View.GONE){
      rvListing.setVisibility(View.VISIBLE);
    }
    videoList.addAll(response.getItems());

    // Serialized once and reused for both the JSON object and the file body.
    String strJson = gson.toJson(response.getItems());

    // Saves the received items as JSON in the app folder on external storage
    try {
      JSONObject object = new JSONObject();
      object.put("item", strJson);
      // The directory is named after the app and sits at the top of external storage; mkdirs also
      // creates any missing parents.
      File myDirectory = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
      if (!myDirectory.exists()) {
        myDirectory.mkdirs();
      }
      File jsonFile = new File(myDirectory, query + ".json");
      // Canonical paths resolve any ".." in the query, so a query such as "../x" lands outside
      // myDirectory and is refused with an IOException, while a plain query "love" writes
      // love.json inside it.
      if (!jsonFile.getCanonicalPath().startsWith(myDirectory.getCanonicalPath() + File.separator)) {
        throw new IOException("Invalid file name: " + query);
      }
      FileWriter writer = new FileWriter(jsonFile);
      // The finally closes the writer even if write or flush throws.
      try {
        writer.write(strJson);
        Log.e("CrashlyticsCore","onSearchResponse:99999999999999999999999999 "+strJson);
        writer.flush();
      } finally {
        writer.close();
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (JSONException ex) {
      ex.printStackTrace();
    }

    // The whole list, earlier pages included, is put in random order on every response, so
    // positions do not follow the server's order.
    Collections.shuffle(videoList);
    Collections.shuffle(videoList);
    videoListAdapter.notifyDataSetChanged();
    // Kept for the next load-more request; a swipe's response overwrites it with the token that
    // follows its first page.
    this.nextPageToken = response.getNextPageToken();
  }

  /**
   * Reads the arguments and creates the search API before views exist, so listeners and onActivityCreated() can
   * use them.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here so it exists before onActivityCreated issues the first search.
    searchApi = new VideoSearchApi(this);
    // Retaining keeps videoList, nextPageToken and wasPaused across configuration changes while
    // the views are rebuilt.
    setRetainInstance(true);
    query = getArguments().getString("QUERY");
    flag = getArguments().getString("FLAG");
    isFullScreen = getArguments().getString("IS_FULL_SCREEN");
  }

  @SuppressLint("WrongConstant")
  @Override public void onSearchError(String strError) {
    // Shows the text, hides the list and stops the spinner; the list contents stay and reappear
    // with the next response.
    txtError.setText(strError);
    rvListing.setVisibility(View.GONE);
    msgLayout.setVisibility(View.VISIBLE);
    if (swipeRefresh.isRefreshing()) swipeRefresh.setRefreshing(false);
  }

  @SuppressLint("WrongConstant")
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Only the first creation searches; the spinner is shown first, guarded in case views were
    // never bound.
    if (wasPaused == 0) {
      if (swipeRefresh != null) swipeRefresh.setRefreshing(true);
      searchApi.search(query, "50", "snippet", AppConstants.apiKey, "",flag);
    } else if (msgLayout.getVisibility() == View.VISIBLE) {
      msgLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Locks portrait while visible; onPause() lets the sensor choose again when the fragment leaves.
   */
  @SuppressLint("WrongConstant") @Override public void onResume() {
    super.onResume();
    if (getActivity() != null) getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @SuppressLint("WrongConstant") @Override public void onPause() {
    super.onPause();
    // Records that the fragment has paused, which stops onActivityCreated from searching again
    // when views are rebuilt.
    wasPaused = 1;
    if (getActivity() != null) {
      // Lets the sensor choose among all orientations again once this screen is no longer in
      // front.
      getActivity().setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // adView is only set in onCreateView, so it can be null if views were never created.
    if (adView != null){
      adView.destroy();
    }
  }

}
