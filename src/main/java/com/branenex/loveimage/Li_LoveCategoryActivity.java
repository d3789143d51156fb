/*
 * Loads a bundled JSON asset of love categories and shows it as a single-column list. onCreate
 * hides the language container, sets up the toolbar and both lists, then calls loadCategories.
 * loadCategories reads the asset through readAssetText, maps its "items" array to CategoryItem
 * objects with Gson, and hands them to a CategoryAdapter. readAssetText is static, so the
 * single-category screen uses it to read its own asset.
 */
package com.branenex.loveimage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branenex.loveimage.adapter.CategoryAdapter;
import com.branenex.loveimage.model.CategoryItem;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Li_LoveCategoryActivity extends AppCompatActivity {

    private static final String TAG = Li_LoveCategoryActivity.class.getSimpleName() ;
    RecyclerView recyclerViewCategories;
    RecyclerView recyclerViewLanguages;
    ArrayList<CategoryItem> categories;
    ArrayList<CategoryItem> languages;

    /**
     * Opens the named asset through the context's AssetManager, sizes a buffer from available(),
     * reads into it in one call and decodes it with the platform default charset. A missing asset
     * throws IOException to the caller.
     */
    public static String readAssetText(String path,Context context) throws IOException {
        InputStream is = context.getAssets().open(path);

        int size = is.available();

        // Read the entire asset into a local byte buffer.
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();

        // Convert the buffer into a string.
        return new String(buffer);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy has to wrap the context here, before any layout is inflated, so that its
        // font substitution applies to the views this activity creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Expects an object whose "items" array holds category entries. The array is turned back into
     * a string so that Gson can map it to a typed list. Each call replaces the categories field
     * with a new list.
     */
    public void loadCategories(){
        try {
            String response = readAssetText("love_category.json",this);
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("items");

            Type listType = new TypeToken<List<CategoryItem>>() {
            }.getType();

            // The cast holds because Gson builds an ArrayList when asked for a List type.
            categories = (ArrayList) gson.fromJson(jsonArray.toString(), listType);
            Log.e(TAG, "refreshLanguageFromJson: " + jsonArray.toString());
            // An empty "items" array gives only a toast and no adapter. A missing asset or
            // malformed JSON is caught and likewise leaves the list empty.
            if (categories.size() > 0) {
                CategoryAdapter adapter = new CategoryAdapter(this, categories);
                this.recyclerViewCategories.setAdapter(adapter);
                this.recyclerViewCategories.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getApplicationContext(),"No Data Loaded",Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.li_activity_category);
        // Hiding the language container leaves the category list as the only content on screen.
        findViewById(R.id.lntLanguageContainer).setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Video Status Category");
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
        recyclerViewCategories = (RecyclerView) findViewById(R.id.recyclerViewCategories);
        recyclerViewLanguages = (RecyclerView) findViewById(R.id.recyclerViewLanguages);

        GridLayoutManager gridLayoutManagercategory = new GridLayoutManager(this, 1);
        GridLayoutManager gridLayoutManagerlanguages = new GridLayoutManager(this, 2);


        // With a span count of 1 the grid lays categories out one per row.
        recyclerViewCategories.setLayoutManager(gridLayoutManagercategory);
        // The language list scrolls horizontally.
        recyclerViewLanguages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recyclerViewCategories.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLanguages.setItemAnimator(new DefaultItemAnimator());


        // Both lists exist before loadCategories runs. loadCategories then replaces categories
        // with the parsed list.
        categories = new ArrayList<>();
        languages = new ArrayList<>();
        loadCategories();

    }
}
