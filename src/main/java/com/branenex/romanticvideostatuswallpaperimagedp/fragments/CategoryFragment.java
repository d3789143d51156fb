/*
 * Loads one wallpaper section from the API and shows it in a three-column grid with native ads
 * mixed in, and gives a banner container to the application object. onCreateView wires the views,
 * builds apiService from this fragment's own decoded base URL and calls loadData. The refresh
 * button runs loadData again after hiding the error panel. On success, an ImageGridAdapter is
 * wrapped in a NativeAdImageAdapter that takes the application's ad manager. An empty result, an
 * HTTP error, a failure or no network all end with the error panel shown and the spinner hidden.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleCategoryActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.a.ImageGridAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.a.NativeAdImageAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.model.HdWallpaperSection;
import com.branenex.romanticvideostatuswallpaperimagedp.model.ImageCategory;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CategoryFragment extends Fragment {

    /**
     * Log entries use SingleCategoryActivity's simple name as the tag, not this class's.
     */
    private static final String TAG = SingleCategoryActivity.class.getSimpleName();
    TextView noConnectionText;
    RecyclerView recyclerView;
    ArrayList<ImageCategory> items;
    ApiService apiService;
    LinearLayout bannerContainer;
    ProgressBar progressBar;
    RelativeLayout noNetworkLayout;
    Button refreshButton;
    RelativeLayout mainContainer;

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Base64 text decoded as UTF-8 into the base URL for both apiService and ImageGridAdapter.
     */
    public String encodedBaseUrl = "aHR0cDovL3d3dy5ib29uaW1hZ2UuY29tL1VMVFJBLVJvbWFudGljLw==";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_romantic_wallpaper, container, false);
        SBApp app = (SBApp) getActivity().getApplication();
        bannerContainer = (LinearLayout) root.findViewById(R.id.banner_container);
        // The application object receives the banner container before any other view is looked up.
        app.attachBannerAd(bannerContainer);

        refreshButton = (Button) root.findViewById(R.id.btnRefresh);

        noNetworkLayout = (RelativeLayout) root.findViewById(R.id.relNoNetworkError);
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        noConnectionText = (TextView) root.findViewById(R.id.txtnoconnection);
        items = new ArrayList<>();

        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The catch only satisfies the checked exception, since UTF-8 is always supported; if it
        // were taken, apiService would stay null.
        byte[] data = Base64.decode(encodedBaseUrl, Base64.DEFAULT);
        try {
            apiService = ApiClient.createService(ApiService.class, new String(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mainContainer = (RelativeLayout) root.findViewById(R.id.mainContainer);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNetworkLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadData();

            }
        });

        loadData();
        return root;
    }

    /**
     * Unlike the category screen, the Call is created only after connectivity is confirmed, so
     * offline nothing is built or sent.
     */
    public void loadData() {
        SBApp app = (SBApp) getActivity().getApplication();

        if (isNetworkAvailable()) {

            Call<HdWallpaperSection> call = apiService.getHdWallpapers("1.0", "com.romanticwallpaper.kissing.couples.boyfriend.sweet.love.kissing.pictures.background.valentine.quotes.images", "1", "0");

            call.enqueue(new Callback<HdWallpaperSection>() {
                @Override
                public void onResponse(Call<HdWallpaperSection> call, Response<HdWallpaperSection> response) {
                    // The user may have left the page before the answer came: nothing to show then.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        // The emptiness check comes after addAll, so it tests the accumulated
                        // list. A successful body with no wallpapers on the first load shows "No
                        // Record Found !" instead of an empty grid.
                        items.addAll(response.body().getHdWallpapers());
                        if (items.size() == 0) {
                            noConnectionText.setText("No Record Found !");
                            noNetworkLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        ImageGridAdapter adapter = null;
                        try {
                            // The grid adapter gets the section title "Romantic Wallpaper" and a
                            // freshly decoded copy of the base URL.
                            adapter = new ImageGridAdapter(getActivity(), items, "Romantic Wallpaper", app, new String(Base64.decode(encodedBaseUrl, Base64.DEFAULT), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // getResources() needs an attached fragment, which the getActivity() check
                        // at the top of this handler guarantees.
                        NativeAdImageAdapter nativeAdImageAdapter = NativeAdImageAdapter.NativeAdImageBuilder.create(getResources().getString(R.string.facebook_native_ad), adapter, app.getAdManager())
                                .setForceReload(false).build();

                        recyclerView.setAdapter(nativeAdImageAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        noNetworkLayout.setVisibility(View.GONE);
                    } else {
                        // A non-2xx status is shown to the user and logged, e.g. "Response Error
                        // 500".
                        noConnectionText.setText("Response Error " + String.valueOf(response.code()));
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        Log.e(TAG, " Response Error " + String.valueOf(response.code()));
                    }
                }

                @Override
                public void onFailure(Call<HdWallpaperSection> call, Throwable t) {
                    Log.e(TAG, " Response Error " + t.getMessage());
                    noConnectionText.setText("Response Error " + t.getMessage());
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                }
            });
        } else {
            // No network: no request is made, and the panel's refresh button is the way to try
            // again.
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

    }

}
