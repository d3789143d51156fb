/*
 * Shows a list of media categories fetched from a remote API. onCreate sets up the progress bar
 * and a vertical RecyclerView, then calls fetchCategories. fetchCategories decodes the stored
 * Base64 string into the API base URL, builds an ApiService through ApiClient, and queues an
 * asynchronous getCategories request. On success the response items go to a new CategoryAdapter; a
 * failed response or a network error only hides the progress bar.
 */
package com.branenex.romanticvideostatuswallpaperimagedp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.branenex.romanticvideostatuswallpaperimagedp.a.b.CategoryAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiClient;
import com.branenex.romanticvideostatuswallpaperimagedp.client.ApiService;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItem;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItemList;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Demo extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<MediaItem> items;
    CategoryAdapter adapter;
    ProgressBar progressBar;
    ApiService apiService;
    /**
     * Base64 of the API base URL, decoded in fetchCategories before the client is built.
     */
    public String encodedValue = "aHR0cHM6Ly9hcGkud2FsbHBhcGVyc2NyYWZ0LmNvbS8=";

    public void fetchCategories() {
        // The decoded bytes are turned into text as UTF-8 on the next step.
        byte[] data = Base64.decode(encodedValue, Base64.DEFAULT);
        String baseUrl = null;
        try {
            baseUrl = new String(data, "UTF-8");
            Log.e("--------------", "onCreate: imagePath" + baseUrl);

            // A new service is built with the decoded base URL on every call to fetchCategories.
            apiService =
                    ApiClient.createService(ApiService.class, baseUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // enqueue sends the request in the background, and Retrofit delivers onResponse or
        // onFailure on the Android main thread, where the views can be updated.
        apiService.getCategories(720, 1280, "en", 100, 0).enqueue(new Callback<MediaItemList>() {
            @Override
            public void onResponse(Call<MediaItemList> call, Response<MediaItemList> response) {

                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    // The items from the response body replace the empty list created in onCreate.
                    items = response.body().getItems();
                    Log.e("Success", new Gson().toJson(response.body()));
                    // Each successful response creates a new adapter, stores it in the adapter
                    // field and attaches it to the list.
                    recyclerView.setAdapter(adapter = new CategoryAdapter(Demo.this, items, "date"));
                } else {
                    // A failed response hides the progress bar, as a network error does.
                    progressBar.setVisibility(View.GONE);
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<MediaItemList> call, Throwable t) {
                // A network error only hides the progress bar and shows nothing to the user.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        // items starts empty so the field is not null before any response arrives.
        items = new ArrayList<>();
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.rvCategory);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Keeps views for up to 30 rows that have scrolled off-screen, so scrolling back does not
        // rebind them.
        recyclerView.setItemViewCacheSize(30);
        fetchCategories();
    }
}
