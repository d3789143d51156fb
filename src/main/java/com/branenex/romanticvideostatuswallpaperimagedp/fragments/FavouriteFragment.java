/*
 * Reads the rows of the local FavouriteDatabase into StatusItem objects and shows them in a
 * three-column grid through a FavouriteAdapter, or an empty-state layout when there are none.
 * onCreateView configures the shared image loader, wires the views and does a first load. Each
 * call to loadStatuses rebuilds the list from scratch, so the grid always matches the database at
 * the time of the call.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.a.FavouriteAdapter;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusItem;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusType;
import com.branenex.romanticvideostatuswallpaperimagedp.util.FavouriteDatabase;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * Grid of favourites read from the local database. The list is reloaded each time the overridden
 * onResume() below runs.
 */
public class FavouriteFragment extends Fragment {
    RecyclerView recyclerView;

    DisplayImageOptions displayOptions;
    RelativeLayout noImageLayout;
    ArrayList<String> paths = new ArrayList<>();
    ArrayList<StatusType> categories = new ArrayList<>();
    ArrayList<StatusItem> statuses;
    ProgressBar progressBar;

    RelativeLayout mainContainer;
    RelativeLayout noNetworkLayout;

    /**
     * Sets up the same process-wide ImageLoader singleton, with the same settings, as
     * AllCategoriesFragment.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initImageLoader(getActivity());
        // RGB_565 halves bitmap memory against ARGB_8888, e.g. about 4.1 MB instead of 8.3 MB for
        // a 1080x1920 image.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(Color.GREEN)
                .showImageOnFail(Color.BLACK)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        View root = inflater.inflate(R.layout.fragment_favourite_dp, container, false);
        noImageLayout = (RelativeLayout) root.findViewById(R.id.noImageMain);
        noNetworkLayout = (RelativeLayout) root.findViewById(R.id.relNoNetworkError);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        progressBar = (ProgressBar) root.findViewById(R.id.progress);

        mainContainer = (RelativeLayout) root.findViewById(R.id.mainContainer);
        loadStatuses();
        return root;
    }

    /**
     * Builds a fresh list each time, so a favourite removed from the database disappears on the
     * next call. The database and cursor are opened and closed within this call.
     */
    public void loadStatuses() {
        statuses = new ArrayList<>();
        FavouriteDatabase db = new FavouriteDatabase(getActivity());
        Cursor c = db.getAllFavourites();
        // moveToFirst() returns false for an empty cursor, so the loop is skipped and the
        // empty-state branch below runs.
        if (c.moveToFirst()) {
            Log.e("Data", "Data Addded In Application");
            do {
                Log.e(ImageLoader.TAG, "refreshList: "+c.getString(c.getColumnIndex("path")));
                // Each row needs "statusid" and "path" columns. If either is missing,
                // getColumnIndex returns -1 and getString fails for that index.
                statuses.add(new StatusItem(c.getString(c.getColumnIndex("statusid")), c.getString(c.getColumnIndex("path"))));


            } while (c.moveToNext());
        }
        // The cursor is closed before the database it reads from.
        c.close();
        db.close();
        // No favourites: the grid is hidden and the noImageMain layout is shown instead.
        if (statuses.size() == 0) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noImageLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            // Each call replaces the adapter with a new one over the new list.
            FavouriteAdapter adapter = new FavouriteAdapter(getActivity(), statuses);

            recyclerView.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noImageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so favourites changed in another screen show up
        // here.
        loadStatuses();
    }
}
