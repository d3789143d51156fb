/*
 * Shows wallpaper categories fetched from a remote API in a two-column grid, with native ads mixed
 * in. onCreateView sets up the shared image loader, starts loading ads into nativeAdsManager,
 * builds apiService from the decoded base URL and then calls loadCategories. loadCategories checks
 * connectivity and enqueues the request; its callback appends to items and wraps a CategoryAdapter
 * in a NativeAdRelatedAdapter, handing it the same nativeAdsManager and decoded URL. The spinner,
 * the no-network panel and the refresh button share one cycle: refresh hides the panel, shows the
 * spinner and calls loadCategories again.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdsManager;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.a.CategoryAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.a.NativeAdRelatedAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.model.WallpaperCategory;
import com.branenex.romanticvideostatuswallpaperimagedp.model.WallpaperCategoryList;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class AllCategoriesFragment extends Fragment {
    RecyclerView recyclerView;

    DisplayImageOptions displayOptions;
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<WallpaperCategory> items;

    ProgressBar progressBar;
    Button refreshButton;
    RelativeLayout noNetworkLayout;
    ApiService apiService;
    TextView noConnectionText;
    SBApp app;

    private NativeAdsManager nativeAdsManager;

    /**
     * Configures the process-wide ImageLoader singleton: thread priority 3, one cached size per
     * image in memory, disk cache file names from an MD5 of the image URI, and LIFO order so the
     * most recently requested image loads first. FavouriteFragment configures the same singleton
     * with identical settings.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Needs the fragment to be attached, since getActivity() supplies the system service. A null
     * NetworkInfo means there is no active network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Base64 text that is decoded as UTF-8 into the base URL, both for ApiClient and for the
     * CategoryAdapter built in the response handler.
     */
    public String encodedBaseUrl = "aHR0cDovL3d3dy5ib29uaW1hZ2UuY29tL1VMVFJBLUNvdXBsZUtpc3Mv";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initImageLoader(getActivity());
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x1920 bitmap takes about 4.1 MB
        // rather than 8.3 MB. Caching in memory and on disk avoids refetching when cells scroll
        // back into view.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(Color.GREEN)
                .showImageOnFail(Color.BLACK)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        View root = inflater.inflate(R.layout.fragment_all_categories, container, false);
        // Runs before loadCategories so that nativeAdsManager is already set when the response
        // handler passes it to CategoryAdapter.
        loadNativeAd();
        app = (SBApp) getActivity().getApplication();
        noConnectionText = (TextView) root.findViewById(R.id.txtnoconnection);
        refreshButton = (Button) root.findViewById(R.id.btnRefresh);
        noNetworkLayout = (RelativeLayout) root.findViewById(R.id.relNoNetworkError);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);

        items = new ArrayList<>();
        // UTF-8 is a charset every Java platform must support, so the catch exists only to satisfy
        // the checked exception. If it were taken, apiService would stay null.
        byte[] data = Base64.decode(encodedBaseUrl, Base64.DEFAULT);
        try {
            apiService = ApiClient.createService(ApiService.class, new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Retry path: the error panel is swapped for the spinner before the same request is sent
        // again.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNetworkLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadCategories();

            }
        });

        // The request is sent before recyclerView is looked up below, so the response handler
        // relies on that field being assigned by the time the answer is delivered.
        loadCategories();
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, 1);

        // Two columns per row; this is the layout manager actually attached to the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return root;
    }

    public void loadNativeAd() {
        String placementId = getActivity().getString(R.string.facebook_native_ad);
        // Requests up to 5 native ads for this placement; loadAds returns at once and fills the
        // manager asynchronously.
        nativeAdsManager = new NativeAdsManager(getActivity(), placementId, 5);
        nativeAdsManager.loadAds();
    }

    /**
     * The Call is built before the connectivity check but is only enqueued when a network is
     * present; offline, the error panel is shown and nothing is sent. The callback uses this local
     * app, read from the activity at call time.
     */
    public void loadCategories() {
        SBApp app = (SBApp) getActivity().getApplication();

        Call<WallpaperCategoryList> call = apiService.getWallpaperCategories("1.0", "com.cutecouplekisswallpaper.kissing.romantic.couple.hug.sweet.lovepictures.background.valentines.hd.girls.art");
        if (isNetworkAvailable()) {

            call.enqueue(new Callback<WallpaperCategoryList>() {
                @Override
                public void onResponse(Call<WallpaperCategoryList> call, Response<WallpaperCategoryList> response) {
                    // The user may have left the page before the answer came: nothing to show then.
                    if (getActivity() == null) return;
                    // Only a 2xx status counts as success. The body's categories are appended to
                    // items, which CategoryAdapter then displays.
                    if (response.isSuccessful()) {
                        items.addAll(response.body().getCategories());
                        CategoryAdapter adapter = null;
                        try {
                            // The adapter gets its own freshly decoded copy of the same base URL
                            // used for apiService.
                            adapter = new CategoryAdapter(getActivity(), items, app, nativeAdsManager, new String(Base64.decode(encodedBaseUrl, Base64.DEFAULT), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Wraps the category adapter so that the native ad placement is
                        // interleaved with the categories; setForceReload(false) is passed to the
                        // builder unchanged.
                        NativeAdRelatedAdapter nativeAdRelatedAdapter = NativeAdRelatedAdapter.NativeAdRelatedBuilder.create(getActivity().getString(R.string.facebook_native_ad), adapter)
                                .setForceReload(false).build();
                        recyclerView.setAdapter(nativeAdRelatedAdapter);
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noNetworkLayout.setVisibility(View.GONE);
                    } else {
                        // A non-2xx answer shows its status code in the error panel, e.g. a 404
                        // appears as "Response Error 404".
                        Log.e("All Category", " Response Error " + String.valueOf(response.code()));
                        noConnectionText.setText("Response Error " + String.valueOf(response.code()));
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<WallpaperCategoryList> call, Throwable t) {
                    // The request failed without a response. The message is shown and the spinner
                    // hidden.
                    Log.e("All Category", " Response Error " + t.getMessage());
                    noConnectionText.setText("Response Error " + t.getMessage());
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                }
            });

        } else {
            // Offline branch: no request is made, so the spinner is hidden and the refresh button
            // in the panel is the way to retry.
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

}
