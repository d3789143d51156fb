/*
 * Shows the images of one HD category. onCreate reads the title, base address and category id from
 * the Intent, builds an ApiService for that address and calls loadImages. loadImages checks
 * connectivity and then enqueues a wallpaper request. Its callback either fills the grid with an
 * ImageGridAdapter wrapped in a native-ad adapter, or shows the shared error layout with a
 * message. The error layout's refresh button hides that layout, shows the progress bar and calls
 * loadImages again, so the first load and every retry share items, recyclerView and the three
 * status views.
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
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.a.ImageGridAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.a.NativeAdImageAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.model.HdWallpaperSection;
import com.branenex.romanticvideostatuswallpaperimagedp.model.ImageCategory;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One HD category: its images, fetched from the base address it was opened with, in a
 * three-column grid with native ads mixed in.
 */
public class SingleCategoryActivity extends AppCompatActivity {

    private static final String TAG = SingleCategoryActivity.class.getSimpleName();
    RecyclerView recyclerView;
    /**
     * Backing list for the grid. It is cleared and refilled on each successful response and handed
     * to ImageGridAdapter.
     */
    ArrayList<ImageCategory> items;
    ApiService apiService;
    ProgressBar progressBar;
    RelativeLayout noNetworkLayout;
    TextView noConnectionText;
    /**
     * Address from the Intent. The ApiService is built for it and it is also passed on to the
     * adapter.
     */
    String baseUrl;

    /**
     * Online only when there is an active network that reports connected. No active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        // The check guards only the up-arrow setup. Tapping the arrow finishes this screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        SBApp app = (SBApp) getApplication();
        // The application object attaches the banner ad into banner_container.
        app.attachBannerAd((LinearLayout) findViewById(R.id.banner_container));

        noNetworkLayout = (RelativeLayout) findViewById(R.id.relNoNetworkError);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        noConnectionText = (TextView) findViewById(R.id.txtnoconnection);
        // The retry path hides the error layout and shows the spinner before loading. Only the
        // outcome of loadImages hides the spinner again.
        findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNetworkLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadImages();
            }
        });

        items = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The grid has three columns, and the ad-wrapped adapter set in onResponse is laid out in
        // this same grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        baseUrl = getIntent().getStringExtra("baseUrl");
        apiService = ApiClient.createService(ApiService.class, baseUrl);
        loadImages();
    }

    public void loadImages() {
        // When offline, the error layout shows with whatever text it already holds, and no request
        // is sent.
        if (!isNetworkAvailable()) {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Same package and position as the categories list asks with; only the category differs.
        apiService.getHdWallpapers("1.0", "com.cutecouplekisswallpaper.kissing.romantic.couple.hug.sweet.lovepictures.background.valentines.hd.girls.art",
                String.valueOf(getIntent().getIntExtra("catid", 0)), "0").enqueue(new Callback<HdWallpaperSection>() {
            @Override
            public void onResponse(Call<HdWallpaperSection> call, Response<HdWallpaperSection> response) {
                if (response.isSuccessful()) {
                    // Clearing first keeps a retry from appending to the previous result.
                    items.clear();
                    if (response.body().getHdWallpapers() != null) {
                        items.addAll(response.body().getHdWallpapers());
                    }
                    // A successful answer with no list, or an empty one, reuses the error layout
                    // with "No Record Found !" instead of showing an empty grid.
                    if (items.size() == 0) {
                        noConnectionText.setText("No Record Found !");
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    SBApp app = (SBApp) getApplication();
                    // Each success builds a new adapter and gives it the items, the title, the app
                    // and the base address.
                    ImageGridAdapter adapter = new ImageGridAdapter(SingleCategoryActivity.this, items, getIntent().getStringExtra("title"), app, baseUrl);
                    // The grid adapter is wrapped by the native-ad builder, using the native ad id
                    // string and the app's ad manager, with setForceReload(false).
                    recyclerView.setAdapter(NativeAdImageAdapter.NativeAdImageBuilder.create(getString(R.string.facebook_native_ad), adapter, app.getAdManager())
                            .setForceReload(false).build());
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.GONE);
                } else {
                    // A non-2xx answer logs and shows its HTTP code, for example "Response Error
                    // 404".
                    Log.e(TAG, " Response Error " + response.code());
                    noConnectionText.setText("Response Error " + response.code());
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HdWallpaperSection> call, Throwable t) {
                // A network or parse failure shows the exception's message in the same layout.
                Log.e(TAG, " Response Error " + t.getMessage());
                noConnectionText.setText("Response Error " + t.getMessage());
                noNetworkLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
