/*
 * Builds a category screen from a JSON file bundled in the app's assets. onCreateView inflates the
 * layout, hides the language section, gives both RecyclerViews layout managers and animators, and
 * then calls loadCategories. loadCategories reads love_category.json through readAsset, takes its
 * "items" array and turns it into CategoryItem objects with Gson. When at least one item exists it
 * attaches a CategoryAdapter; an empty array shows a toast instead.
 */
package com.branenex.loveimage.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.branenex.loveimage.Li_LoveCategoryActivity;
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

public class CategoryFragment extends Fragment {
    /**
     * The tag is the simple name of the activity class, so this fragment's log lines appear under
     * that name.
     */
    private static final String TAG = Li_LoveCategoryActivity.class.getSimpleName();
    RecyclerView categoryList, languageList;
    ArrayList<CategoryItem> categories, languages;

    /**
     * Reads the whole asset into one buffer whose size comes from available(), then decodes it
     * with the platform default charset; if the asset cannot be opened, the IOException goes to
     * the caller.
     */
    public static String readAsset(String file, Context context) throws IOException {

        AssetManager assetManager = context.getAssets();

        InputStream input;

        input = assetManager.open(file);

        int size = input.available();
        byte[] buffer = new byte[size];
        input.read(buffer);
        input.close();

        return new String(buffer);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.li_activity_category, container, false);
        // With the language container gone, only the category list is visible.
        view.findViewById(R.id.lntLanguageContainer).setVisibility(View.GONE);
        categoryList = view.findViewById(R.id.recyclerViewCategories);
        languageList = view.findViewById(R.id.recyclerViewLanguages);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        new GridLayoutManager(getActivity(), 2);
        categoryList.setLayoutManager(layoutManager);
        // The language list scrolls horizontally in normal, not reversed, order.
        languageList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryList.setItemAnimator(new DefaultItemAnimator());
        languageList.setItemAnimator(new DefaultItemAnimator());
        categories = new ArrayList<>();
        languages = new ArrayList<>();
        // Called last because loadCategories sets an adapter on categoryList, which needs the view
        // lookups above to have run.
        loadCategories();
        return view;
    }

    public void loadCategories() {
        try {
            String res = readAsset("love_category.json", getActivity());
            Gson gson = new Gson();
            JSONObject object = new JSONObject(res);
            // Expects a top-level object with an "items" array; a missing key or malformed text
            // throws JSONException, which is caught below, and no adapter is set.
            JSONArray cats = object.getJSONArray("items");
            // The anonymous TypeToken subclass keeps the generic type List<CategoryItem> at run
            // time, so Gson can build typed elements.
            Type collection = new TypeToken<List<CategoryItem>>() {
            }.getType();
            categories = gson.fromJson(cats.toString(), collection);
            Log.e(TAG, "refreshLanguageFromJson: " + cats.toString());
            // For example, "items": [] gives an empty list and only the "No Data Loaded" toast.
            if (categories.size() > 0) {
                CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), categories);
                categoryList.setAdapter(categoryAdapter);
                categoryList.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(getActivity(), "No Data Loaded", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
        }
    }
}
