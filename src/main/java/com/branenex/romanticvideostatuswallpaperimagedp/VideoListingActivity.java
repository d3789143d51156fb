/*
 * Shows a two-column grid of video entries read from a bundled JSON asset, not from the network.
 * loadVideos reads videolist.json and parses its "data" array into LinkHolder objects with Gson.
 * It may duplicate one entry, then shuffles the list and hands it to VideoAdapter wrapped in
 * NativeAdAdapter, which places native ads among the items. onCreate must find every view
 * loadVideos touches before calling it, and the retry button runs loadVideos again.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.a.a.NativeAdAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.a.a.VideoAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.data.LinkHolder;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VideoListingActivity extends AppCompatActivity {
    private static final String TAG = SingleCategoryActivity.class.getSimpleName();
    ArrayList<LinkHolder> videos;
    ProgressBar progressBar;
    RelativeLayout mainContainer;
    RecyclerView recyclerView;
    LinearLayout bannerContainer;
    RelativeLayout noConnectionLayout;
    Button retryButton;
    TextView noConnectionText;
    int categoryId;

    /**
     * Wrapping the base context with Calligraphy applies its configured fonts to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    VideoAdapter adapter;

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it with the platform
     * default charset, which is UTF-8 on Android.
     */
    public static String readAssetFile(String inFile, Context context) throws IOException {
        String tContents = "";

        InputStream stream = context.getAssets().open(inFile);

        int size = stream.available();
        byte[] buffer = new byte[size];
        stream.read(buffer);
        stream.close();
        tContents = new String(buffer);

        return tContents;

    }

    public void loadVideos() {
        try {
            String json = readAssetFile("videolist.json", this);
            Gson gson = new Gson();
            // org.json extracts the "data" array, which is re-serialized and passed to Gson; the
            // TypeToken keeps the List<LinkHolder> element type that erasure would otherwise lose.
            JSONArray dataArray = new JSONObject(json).getJSONArray("data");
            Type type = new TypeToken<List<LinkHolder>>() {
            }.getType();
            videos = gson.fromJson(dataArray.toString(), type);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }
        ArrayList<String> items = new ArrayList<>();
        final SBApp sbApp = (SBApp) getApplication();

        // The bound is size % 5, always below 5, so only i = 0 passes the inner test. For example,
        // 12 videos give a bound of 2, and i = 0 inserts a copy of entry 0 to make 13. With 10
        // videos the bound is 0 and nothing changes.
        for (int i = 0; i < videos.size() % 5; i++) {
            if (i % 5 == 0) {
                videos.add(i, videos.get(i));
            }
        }
        // Shuffling gives a new random order on every load, including each retry.
        Collections.shuffle(videos);
        Collections.shuffle(videos);
        // An empty list reuses the no-connection layout with a "No Record Found !" message in
        // place of the list.
        if (videos.size() == 0) {
            noConnectionText.setText("No Record Found !");
            noConnectionLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        adapter = new VideoAdapter(this, videos, getIntent().getStringExtra("title"), sbApp);
        // NativeAdAdapter wraps VideoAdapter using the native ad unit id from a string resource;
        // the wrapper, not VideoAdapter, is what the RecyclerView shows.
        NativeAdAdapter adAdapter = NativeAdAdapter.NativeAdAdapterBuilder.with(getResources().getString(R.string.facebook_native_ad), adapter).build();
        recyclerView.setAdapter(adAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_listing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);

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
        categoryId = getIntent().getIntExtra("category_id", 0);
        final SBApp sbApp = (SBApp) getApplication();
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        sbApp.attachBannerAd(bannerContainer);
        retryButton = (Button) findViewById(R.id.btnRefresh);
        noConnectionLayout = (RelativeLayout) findViewById(R.id.relNoNetworkError);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        noConnectionText = (TextView) findViewById(R.id.txtnoconnection);

        // Starting with an empty list means a failed first read leads to the no-record message.
        videos = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);

        // Retry hides the error layout and shows the progress bar before reloading, so loadVideos
        // can switch them back.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noConnectionLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadVideos();
            }
        });

        // The asset is read and parsed on the main thread during onCreate.
        loadVideos();
    }

    public String encodedString = "aHR0cHM6Ly9hcGkud2FsbHBhcGVyc2NyYWZ0LmNvbS8=";
}
