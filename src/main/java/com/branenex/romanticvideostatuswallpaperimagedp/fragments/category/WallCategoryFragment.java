/*
 * Fetches a list of media categories from a web service and shows them in a vertical RecyclerView,
 * switching between a progress bar, the list and an error panel. newInstance stores a sort type in
 * the fragment arguments. onCreateView reads it back, binds the views and starts loadCategories,
 * and the refresh button calls loadCategories again. loadCategories checks connectivity first,
 * then enqueues an asynchronous request. Its callback either fills categories and builds a
 * CategoryAdapter with the sort type, or writes the response code or failure message into the
 * error panel.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.fragments.category;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.a.b.CategoryAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItem;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItemList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class WallCategoryFragment extends Fragment {

    /**
     * Base64 text that loadCategories decodes on every call, reads as UTF-8 and passes as the
     * second argument of ApiClient.createService.
     */
    public String encodedServiceValue ="aHR0cHM6Ly9hcGkud2FsbHBhcGVyc2NyYWZ0LmNvbS8=";
    /**
     * Starts empty in onCreateView and is replaced by the response's item list on each successful
     * load, not appended to.
     */
    ArrayList<MediaItem> categories;
    CategoryAdapter categoryAdapter;
    RelativeLayout noNetworkLayout;
    TextView errorText;
    Button refreshButton;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    /**
     * Read from the arguments in onCreateView and passed unchanged to every CategoryAdapter built
     * here.
     */
    String sortType;
    ApiService wallpaperApi;

    /**
     * Keeps the sort type in the argument Bundle under "sortType", so it survives the system
     * recreating the fragment. onCreateView calls getArguments() without a null check, so
     * instances should come from this method.
     */
    public static WallCategoryFragment newInstance(String sorttype) {
        WallCategoryFragment fragment = new WallCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sortType", sorttype);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True only when an active network exists and reports itself connected. It goes through
     * getActivity(), so it must run while the fragment is attached.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = layoutInflater.inflate(R.layout.fragment_wall_category, viewGroup, false);
        sortType = getArguments().getString("sortType");
        categories = new ArrayList<>();
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        recyclerView = (RecyclerView) root.findViewById(R.id.rvCategory);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setItemViewCacheSize(30);
        this.errorText = (TextView) root.findViewById(R.id.txtnoconnection);
        this.refreshButton = (Button) root.findViewById(R.id.btnRefresh);
        this.noNetworkLayout = (RelativeLayout) root.findViewById(R.id.relNoNetworkError);
        // Refresh hides the error panel and shows the progress bar before reloading, because
        // loadCategories never turns the progress bar back on.
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WallCategoryFragment.this.noNetworkLayout.setVisibility(View.GONE);
                WallCategoryFragment.this.progressBar.setVisibility(View.VISIBLE);
                WallCategoryFragment.this.loadCategories();
            }
        });
        loadCategories();
        return root;
    }

    /**
     * Each call rebuilds the service client first. With no connectivity it skips the request and
     * shows the error panel straight away, leaving errorText with whatever text it already had.
     */
    public void loadCategories() {
        // Decode the stored value and build the service client from it
        byte[] decodedBytes = Base64.decode(encodedServiceValue, Base64.DEFAULT);

        try {
            wallpaperApi = ApiClient.createService(ApiService.class,new String(decodedBytes,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (isNetworkAvailable()) {
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so the view changes in the callback are
            // allowed.
            wallpaperApi.getCategories(720, 1280, "en", 100, 0).enqueue(new Callback<MediaItemList>() {

                public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {
                    // isSuccessful means an HTTP 2xx status. The body's item list then replaces
                    // categories, and a fresh adapter is set, so a refresh shows only the new
                    // results.
                    if (response.isSuccessful()) {
                        WallCategoryFragment.this.progressBar.setVisibility(View.GONE);
                        WallCategoryFragment.this.categories = response.body().getItems();
                        Log.e("Success", new Gson().toJson(response.body()));
                        WallCategoryFragment.this.categoryAdapter = new CategoryAdapter(WallCategoryFragment.this.getActivity(), WallCategoryFragment.this.categories, WallCategoryFragment.this.sortType);
                        WallCategoryFragment.this.recyclerView.setAdapter(WallCategoryFragment.this.categoryAdapter);
                        WallCategoryFragment.this.recyclerView.setVisibility(View.VISIBLE);
                        WallCategoryFragment.this.noNetworkLayout.setVisibility(View.GONE);
                        return;
                    }
                    // For a non-2xx status such as 404, the panel shows "Response Error 404". The
                    // RecyclerView and its old adapter are left as they were.
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                    Log.e("CrashlyticsCore", " Response Error " + String.valueOf(response.code()));
                    WallCategoryFragment.this.errorText.setText("Response Error " + String.valueOf(response.code()));
                    WallCategoryFragment.this.noNetworkLayout.setVisibility(View.VISIBLE);
                    WallCategoryFragment.this.progressBar.setVisibility(View.GONE);
                }

                // A transport failure shows its message in the error panel, with the refresh button.
                public void onFailure(Call<MediaItemList> call, Throwable th) {
                    WallCategoryFragment.this.progressBar.setVisibility(View.GONE);
                    WallCategoryFragment.this.errorText.setText("Response Error " + th.getMessage());
                    WallCategoryFragment.this.noNetworkLayout.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        // Offline path: the error panel replaces the spinner, and the refresh button is the way to
        // retry.
        this.noNetworkLayout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }
}
