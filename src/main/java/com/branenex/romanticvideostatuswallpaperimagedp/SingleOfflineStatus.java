/*
 * Lists the statuses stored on the device for one category in a vertical RecyclerView. onCreate
 * configures the Universal Image Loader singleton and display options, and sets up the toolbar
 * with a back arrow that finishes the activity. It then passes a banner container to the
 * application and reads the category's rows from StatusDatabase using the intent's "catid". The
 * list is built once: with rows, an OfflineStatusAdapter shows them; otherwise the empty-data
 * layout appears.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusPost;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.branenex.romanticvideostatuswallpaperimagedp.util.StatusDatabase;

import java.util.ArrayList;

public class SingleOfflineStatus extends AppCompatActivity {


    /**
     * The log tag is SingleCategoryActivity's simple name, so this activity's log lines appear
     * under that tag.
     */
    private static final String TAG = SingleCategoryActivity.class.getSimpleName();
    RecyclerView recyclerView;

    ArrayList<StatusPost> statuses;
    RelativeLayout mainContainer;
    ProgressBar progressBar;


    LinearLayout bannerContainer;

    /**
     * Configures the shared ImageLoader: worker threads at priority 3, one cached size per image
     * in memory, MD5-hashed disk cache file names, and last-in-first-out task order so the most
     * recently requested images load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance()
                .init(config);


    }

    /**
     * Display settings built in onCreate: no loading image, memory and disk caching, and RGB_565
     * decoding at 2 bytes per pixel instead of 4.
     */
    DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before anything in this activity asks ImageLoader to display an image.
        initImageLoader(this);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(Color.GREEN)
                .showImageOnFail(Color.BLACK)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        setContentView(R.layout.activity_sinlgle_status);
        Bundle extras = getIntent().getExtras();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        SBApp application = (SBApp) getApplication();
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The banner container is passed to the application's attachBannerAd.
        application.attachBannerAd(bannerContainer);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        statuses = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Log.e(TAG, "onCreate: -------" + getIntent().getStringExtra("url"));
        Log.e(TAG, "onCreate: ----catid---" + getIntent().getStringExtra("catid"));
        Log.e(TAG, "onCreate: -------" + getIntent().getStringExtra("url"));
        mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);


        StatusDatabase statusDatabase = new StatusDatabase(this);
        // catid is read as an int extra (0 when absent) and queried as its decimal string, so 7
        // becomes "7".
        statuses.addAll(statusDatabase.getStatusesByCategory(String.valueOf(getIntent().getIntExtra("catid", 0))));


        // With no stored statuses the empty-data layout is shown and the progress bar hidden.
        if (statuses.size() == 0) {
            ((RelativeLayout) findViewById(R.id.noDataLayout)).setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            //------ creating adapter ------
            OfflineStatusAdapter statusAdapter = new OfflineStatusAdapter(this, statuses, getIntent().getStringExtra("title"), application);
            recyclerView.setAdapter(statusAdapter);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.noDataLayout)).setVisibility(View.GONE);
        }
    }


}
