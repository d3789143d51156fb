/*
 * Shows a three-column grid of wallpapers for one category, fetched page by page from a web
 * service. onCreate wires up the views, the ad banner, the service and the scroll listener, then
 * calls loadWallpapers for the first page. loadWallpapers replaces the shared wallpapers list and
 * installs a new adapter. As the user scrolls, the endless listener calls loadPage with an offset
 * of 60 per page, and loadPage appends to the same list and refreshes the existing adapter. An
 * empty result, an HTTP error or a failed call all show the no-network layout with a message and
 * hide the progress bar.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.a.b.AdAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.a.b.WallpaperAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaGroup;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaVariations;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.branenex.romanticvideostatuswallpaperimagedp.util.EndlessRecyclerListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WallPapaerDisplay extends AppCompatActivity {

    private static final String TAG = SingleCategoryActivity.class.getSimpleName();

    /**
     * Backing list shared by every adapter this screen builds. loadWallpapers clears and refills
     * it, loadPage appends to it, and both shuffle it.
     */
    ArrayList<MediaVariations> wallpapers;
    RecyclerView recyclerView;
    RelativeLayout mainContainer;
    Button refreshButton;
    RelativeLayout noNetworkLayout;
    ProgressBar progressBar;
    LinearLayout bannerContainer;
    /**
     * Set in onCreate from the category_id intent extra, with a default of 0, and sent by
     * loadPage. loadWallpapers reads the extra itself instead.
     */
    int categoryId;
    TextView noConnectionText;
    WallpaperAdapter adapter;
    ApiService apiService;


    /**
     * Decoded in onCreate and passed to ApiClient.createService as the base URL.
     */
    public String encodedUrl = "aHR0cHM6Ly9hcGkud2FsbHBhcGVyc2NyYWZ0LmNvbS8=";
    private EndlessRecyclerListener endlessListener;


    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network gives false.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnected();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fetches 60 items starting at offset for the current category and sort type, and appends them
     * instead of replacing the list. With no connection it sends no request and shows the
     * no-network layout at once.
     */
    public void loadPage(int offset) {


        if (isConnected()) {

            // Every callback branch hides the progress bar; the failure one also shows the error
            // layout.
            apiService.getImages(720,1280, "en", categoryId, getIntent().getStringExtra("sortType"), 60, offset).enqueue(new Callback<MediaGroup>() {
                @Override
                public void onResponse(Call<MediaGroup> call, Response<MediaGroup> response) {

                    if (response.isSuccessful()) {
                        wallpapers.addAll(response.body().getItems());
                        // Shuffling after addAll reorders the whole list, so items from earlier
                        // pages move as well as the new ones.
                        Collections.shuffle(wallpapers);
                        Collections.shuffle(wallpapers);
                        // Because the list accumulates, it is empty here only if no load so far
                        // has returned any item.
                        if (wallpapers.size() == 0) {
                            noConnectionText.setText("No Record Found !");
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        // This expects loadWallpapers to have already created the adapter. That method
                        // is the only place it is assigned.
                        adapter.refresh();
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.GONE);
                    } else {

                        // For a non-2xx response the HTTP code goes into the error text, for
                        // example Response Error 404.
                        noConnectionText.setText("Response Error " + response.code());
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, " Response Error " + response.code());
                    }


                }

                @Override
                public void onFailure(Call<MediaGroup> call, Throwable t) {
                    // Network or conversion failures arrive here instead of onResponse, and the
                    // throwable's message becomes the error text.
                    Log.e(TAG, " Response Error " + t.getMessage());
                    noConnectionText.setText("Response Error " + t.getMessage());
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the first page at offset 0, with the category and sort type read straight from the
     * intent. Both onCreate and the refresh button call it.
     */
    public void loadWallpapers() {

        SBApp app = (SBApp) getApplication();
        getIntent().getIntExtra("category_id", 0);

        if (isConnected()) {
            apiService.getImages(720,1280, "en", getIntent().getIntExtra("category_id", 0),
                    getIntent().getStringExtra("sortType"), 60, 0).enqueue(new Callback<MediaGroup>() {
                @Override
                public void onResponse(Call<MediaGroup> call, Response<MediaGroup> response) {

                    if (response.isSuccessful()) {
                        // Page 0 replaces whatever earlier loads left in the list.
                        wallpapers.clear();
                        wallpapers.addAll(response.body().getItems());
                        // Here the emptiness check runs before any adapter is built, so an empty
                        // first page leaves the RecyclerView with whatever adapter it already had.
                        if (wallpapers.size() == 0) {
                            noConnectionText.setText("No Record Found !");
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        Collections.shuffle(wallpapers);
                        Collections.shuffle(wallpapers);
                        // A new adapter is built on every successful call, over the same wallpapers
                        // list, which this call has just refilled.
                        adapter = new WallpaperAdapter(WallPapaerDisplay.this, wallpapers, getIntent().getStringExtra("title"), app);

                        // Wraps the wallpaper adapter in an AdAdapter built from the
                        // facebook_native_ad string and the application's ad manager, with
                        // setEnabled(false). The RecyclerView shows this wrapper, while loadPage
                        // refreshes the inner adapter.
                        AdAdapter adAdapter = AdAdapter.AdAdapterBuilder.with(getResources().getString(R.string.facebook_native_ad),
                                adapter, app.getAdManager()).setEnabled(false).build();
                        recyclerView.setAdapter(adAdapter);


                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.GONE);
                    } else {

                        noConnectionText.setText("Response Error " + response.code());
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, " Response Error " + response.code());
                    }


                }

                @Override
                public void onFailure(Call<MediaGroup> call, Throwable t) {
                    // Same handling as loadPage's failure branch: the message is logged and shown,
                    // and the progress bar is hidden.
                    Log.e(TAG, " Response Error " + t.getMessage());
                    noConnectionText.setText("Response Error " + t.getMessage());
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });

        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below must exist in this layout. wallpapers, apiService and the
        // listeners are all set up before the final loadWallpapers call, because its callbacks use
        // them.
        setContentView(R.layout.activity_single_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The toolbar's up arrow closes this activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        categoryId = getIntent().getIntExtra("category_id", 0);


        SBApp application = (SBApp) getApplication();
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The application places its banner ad into this container.
        application.attachBannerAd(bannerContainer);

        refreshButton = (Button) findViewById(R.id.btnRefresh);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.relNoNetworkError);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        noConnectionText = (TextView) findViewById(R.id.txtnoconnection);
        wallpapers = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns; the span lookup below decides how many columns each position takes.
        GridLayoutManager manager = new GridLayoutManager(this, 3);

        // every tenth cell spans the full row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For zero-based positions 9, 19 and 29, (position + 1) is divisible by 10, so
                // they return 3 and fill a whole row. Every other position takes one column.
                if ((position + 1) % 10 == 0) {
                    return 3;
                } else {
                    return 1;
                }

            }

        });


        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // the service base URL is stored Base64-encoded
        byte[] data = Base64.decode(encodedUrl, Base64.DEFAULT);
        String baseUrl = null;
        try {
            // The decoded string is logged and then used as the Retrofit service's base URL.
            baseUrl = new String(data, "UTF-8");
            Log.e(TAG, "onCreate: imagePath" + baseUrl);
            apiService = ApiClient.createService(ApiService.class, baseUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying hides the error and shows progress, then reloads from page 0, whose
                // results replace what the list held.
                noNetworkLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadWallpapers();
            }
        });


        // Built on the grid's layout manager. Its onLoadMore receives a page number, which is
        // turned into a request offset below.
        endlessListener = new EndlessRecyclerListener(manager) {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount, RecyclerView view) {
                // The page size is 60, matching the count passed to getImages. Page 1 becomes
                // offset 60 and page 2 becomes 120. That offset is what loadPage sends as its offset
                // argument.
                int offset = current_page * 60;
                loadPage(offset);
            }
        };
        recyclerView.addOnScrollListener(endlessListener);
        // Initial load for page 0. Later pages come from the scroll listener added just above.
        loadWallpapers();
    }


}
