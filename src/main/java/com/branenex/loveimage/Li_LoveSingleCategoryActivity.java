/*
 * Shows the posts of one category as a two-column image grid. onCreate reads the "QUERY" extra,
 * which names the asset, wires the views and calls loadData. loadData reads "<query>.json" with
 * the category screen's readAssetText, maps the "item" array to PostItem objects with Gson, and
 * passes them with the application object to ImageGridAdapter. The refresh button resets
 * visibility and runs loadData again, and loadData decides which of the grid, the progress bar or
 * the error panel ends up visible. For example, QUERY "rose" loads the asset "rose.json".
 */
package com.branenex.loveimage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branenex.loveimage.adapter.ImageGridAdapter;
import com.branenex.loveimage.model.PostItem;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Li_LoveSingleCategoryActivity extends AppCompatActivity {

    private static final String TAG = Li_LoveSingleCategoryActivity.class.getSimpleName();
    RecyclerView recyclerView;
    RelativeLayout noNetworkLayout;
    Button refreshButton;
    ProgressBar progressBar;
    ArrayList<PostItem> items;
    private String query;
    TextView txtNoConnection;
    SBApp app;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Unlike the category file, this asset keeps its posts under "item", not "items". A missing
     * asset shows the refresh panel; parsing errors leave the progress bar showing and nothing
     * else visible.
     */
    public void loadData() {
        // The cast assumes the app's Application class is SBApp; the adapter receives this object.
        SBApp application = (SBApp) this.getApplication();
        try {
            // The extra is used as the asset name as it stands. A null QUERY becomes "null.json",
            // which is missing, so the IOException branch shows the error panel.
            String response = Li_LoveCategoryActivity.readAssetText(query + ".json", this);
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("item");
            Type listType = new TypeToken<List<PostItem>>() {
            }.getType();

            // Each call replaces items with a new list, so pressing refresh never appends
            // duplicates to earlier results.
            items = (ArrayList) gson.fromJson(jsonArray.toString(), listType);
            Log.e(TAG, "populateData: " + items.size());

            // With no posts a toast is shown and the progress bar hidden.
            if (items.size() == 0) {
                Toast.makeText(this, "No Data !", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            } else {
                ImageGridAdapter adapter = new ImageGridAdapter(this, items, "TItle", application);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // Hiding the panel here clears an error left over from an earlier failed attempt.
                noNetworkLayout.setVisibility(View.GONE);
            }
        } catch (IOException e) {
            // A missing asset hides the progress bar and shows the panel with "No Data !" and the
            // refresh button, so the user can try again.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            txtNoConnection.setText("No Data !");
            noNetworkLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_category);
        // The launching intent must carry extras. Without any, getExtras() returns null and this
        // line throws before the layout is wired.
        query = getIntent().getExtras().getString("QUERY");
        Bundle arguments = getIntent().getExtras();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title comes from a separate "title" extra, not from QUERY.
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
        SBApp application = (SBApp) this.getApplication();
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        noNetworkLayout = (RelativeLayout) findViewById(R.id.relNoNetworkError);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        txtNoConnection = (TextView) findViewById(R.id.txtnoconnection);

        items = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Posts are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        app = (SBApp) getApplication();

        // Refresh hides the error panel and shows progress before reloading the same asset;
        // loadData hides progress again unless the asset fails to parse.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNetworkLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadData();

            }
        });
        // The first load runs synchronously while the activity is being created. The asset is read
        // on the main thread.
        loadData();

    }

}
