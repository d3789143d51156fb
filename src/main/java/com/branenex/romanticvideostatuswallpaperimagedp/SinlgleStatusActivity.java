/*
 * Shows a vertical list of text statuses fetched over the network for one category. onCreate sets
 * up the shared image loader, the toolbar titled from the "title" extra, a banner ad from the
 * application object, and a Retrofit service built from the "url" extra. If a network is
 * connected, the "type" extra picks the Hindi or English endpoint and the call is enqueued. The
 * callback fills the shared statuses list and then replaces the progress bar with the list, the
 * no-data layout or the error layout. Without a connection, the error layout appears at once.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.branenex.romanticvideostatuswallpaperimagedp.a.OfflineStatusAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPost;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPostList;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class SinlgleStatusActivity extends AppCompatActivity {
    /**
     * The tag takes the simple name of SingleCategoryActivity, so log lines from this screen
     * appear under that class's tag.
     */
    private static final String TAG = SingleCategoryActivity.class.getSimpleName();
    /**
     * Starts empty and is filled once by the request callback; the adapter is handed this same
     * list object.
     */
    ArrayList<StatusPost> statuses;
    ProgressBar progressBar;
    RelativeLayout mainContainer;
    RecyclerView recyclerView;
    DisplayImageOptions displayOptions;
    LinearLayout bannerContainer;

    /**
     * Configures the process-wide ImageLoader singleton. It uses thread priority 3, keeps one
     * cached size per image in memory, names disk cache files by MD5 hash, and runs tasks
     * last-in-first-out so the newest requests load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    ApiService apiService;

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the null check yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageLoader(this);
        // Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
        // pixel instead of the 4 of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(Color.GREEN)
                .showImageOnFail(Color.BLACK)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The layout must be inflated before any of the findViewById calls below, or they return
        // null.
        setContentView(R.layout.activity_sinlgle_status);
        Bundle bundle = getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The "title" extra serves as the toolbar title and is also passed to the adapter once
        // statuses arrive.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);

        // The up arrow is wired only when an action bar exists; tapping it finishes this activity
        // and returns to the previous screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        final SBApp sbApp = (SBApp) getApplication();
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The application object places the banner ad inside banner_container.
        sbApp.attachBannerAd(bannerContainer);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // The list is created before the request is sent so the callback always has a list to
        // append to.
        statuses = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Log.e(TAG, "onCreate: -------" + getIntent().getStringExtra("url"));
        Log.e(TAG, "onCreate: ----catid---" + getIntent().getStringExtra("catid"));
        Log.e(TAG, "onCreate: -------" + getIntent().getStringExtra("url"));
        // The Retrofit base URL comes from the "url" extra, so the server is chosen by whoever
        // starts this activity.
        apiService = ApiClient.createService(ApiService.class, getIntent().getStringExtra("url"));
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
        // Read as an int with default 0; the requests below convert the same extra to text, so
        // catid 7 is sent as "7" and a missing extra as "0".
        final int categoryId = getIntent().getIntExtra("catid", 0);
        final SBApp app = (SBApp) getApplication();
        if (isNetworkAvailable()) {
            Call<StatusPostList> call = null;
            // The "type" extra must be present, because equals on a null value throws
            // NullPointerException. Exactly "hindi" selects the Hindi endpoint; any other value
            // selects English.
            if (getIntent().getStringExtra("type").equals("hindi")) {
                call = apiService.getHindiStatuses(String.valueOf(getIntent().getIntExtra("catid", 0)));
                // enqueue runs the request off the main thread, and Retrofit on Android delivers
                // the callback on the main thread, so views can be changed directly inside it.
                call.enqueue(new Callback<StatusPostList>() {
                    @Override
                    public void onResponse(Call<StatusPostList> call, Response<StatusPostList> response) {
                        if (response.isSuccessful()) {

                            // The body is assumed non-null with a posts list; an empty list leaves
                            // statuses at size 0 and takes the no-data branch.
                            statuses.addAll(response.body().getPosts());
                            if (statuses.size() == 0) {
                                ((RelativeLayout) findViewById(R.id.noDataLayout)).setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                            // The adapter is built only when at least one status arrived, and the
                            // list is shown only after it is attached.
                            OfflineStatusAdapter statusAdapter = new OfflineStatusAdapter(SinlgleStatusActivity.this, statuses, getIntent().getStringExtra("title"), app);
                            recyclerView.setAdapter(statusAdapter);
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            ((RelativeLayout) findViewById(R.id.noDataLayout)).setVisibility(View.GONE);
                        } else {
                            // An unsuccessful HTTP response hides the progress bar and shows the
                            // error layout.
                            Log.e(TAG, " Response Error " + String.valueOf(response.code()));
                            ((RelativeLayout) findViewById(R.id.relNoNetworkError)).setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusPostList> call, Throwable t) {
                        // A transport failure is handled likewise.
                        Log.e(TAG, " Response Error " + t.getMessage());
                        ((RelativeLayout) findViewById(R.id.relNoNetworkError)).setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                // Mirrors the Hindi branch step for step, differing only in the endpoint called.
                call = apiService.getEnglishStatuses(String.valueOf(getIntent().getIntExtra("catid", 0)));
                call.enqueue(new Callback<StatusPostList>() {
                    @Override
                    public void onResponse(Call<StatusPostList> call, Response<StatusPostList> response) {
                        if (response.isSuccessful()) {
                            statuses.addAll(response.body().getPosts());
                            if (statuses.size() == 0) {
                                ((RelativeLayout) findViewById(R.id.noDataLayout)).setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                return;
                            }
                            OfflineStatusAdapter statusAdapter = new OfflineStatusAdapter(SinlgleStatusActivity.this, statuses, getIntent().getStringExtra("title"), app);
                            recyclerView.setAdapter(statusAdapter);
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            ((RelativeLayout) findViewById(R.id.noDataLayout)).setVisibility(View.GONE);
                        } else {
                            Log.e(TAG, " Response Error " + String.valueOf(response.code()));
                            ((RelativeLayout) findViewById(R.id.relNoNetworkError)).setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusPostList> call, Throwable t) {
                        Log.e(TAG, " Response Error " + t.getMessage());
                        ((RelativeLayout) findViewById(R.id.relNoNetworkError)).setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }
        } else {
            ((RelativeLayout) findViewById(R.id.relNoNetworkError)).setVisibility(View.VISIBLE);
            // With no connection, no request is made and the error layout replaces the progress
            // bar.
            progressBar.setVisibility(View.GONE);
        }
    }
}
