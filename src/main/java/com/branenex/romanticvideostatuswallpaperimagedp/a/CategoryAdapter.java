/*
 * Shows wallpaper categories as a grid of thumbnail-and-title cells and opens a category screen
 * when one is tapped. The RecyclerView gets holders from onCreateViewHolder, which inflates the
 * shared grid cell layout. onBindViewHolder then fills each holder from the category list given to
 * the constructor, loading the thumbnail with Picasso from a URL built on the base URL. A tap
 * starts SingleCategoryActivity with the category's id, name, list position and the base URL, then
 * asks the app object to show an interstitial ad.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleCategoryActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.model.WallpaperCategory;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<
        RecyclerView.ViewHolder> {

    public static int columnCount = 2;

    /**
     * The constructor replaces this list with the caller's own list object, so the adapter reads
     * that list by reference. Changes to it appear only after the adapter is notified.
     */
    ArrayList<WallpaperCategory> categories = new ArrayList<>();

    private int itemType = 1;
    private int adType = 2;
    private NativeAd adView = null;

    Context context;
    SBApp app;
    private NativeAdsManager adManager;
    String baseUrl;

    public CategoryAdapter(Context mainContext, ArrayList<WallpaperCategory> cats, SBApp sbApp, NativeAdsManager adMgr, String url) {
        categories = cats;
        context = mainContext;
        app = sbApp;
        adManager = adMgr;
        baseUrl = url;
    }

    @Override
    public int getItemCount() {
        // There is one cell per category and no extra rows, so an empty list gives an empty grid.
        return categories.size();
    }

    public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_grid, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
        itemHolder.titleView.setText(categories.get(position).getCategoryName());
        // The thumbnail path is the base URL + "images/thumbs/" + the category image name, so the
        // base URL must end with a slash. With base "B/" and image "a.jpg", the request is
        // "B/images/thumbs/a.jpg". The loading drawable shows until Picasso sets the image.
        Picasso.with(context).load(baseUrl + "images/thumbs" + "/" + categories.get(position).getCategoryImage()).placeholder(R.drawable.sb_loading)
                .into(itemHolder.thumbnail, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

        // This is reset on every bind because recycled holders keep whatever visibility they had
        // before.
        itemHolder.textContainer.setVisibility(View.VISIBLE);
        // The listener captures this bind's position. A recycled holder rebound for another
        // position gets a new listener, which replaces this one.
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleCategoryActivity.class);
                intent.putExtra("catid", categories.get(position).getCid());
                intent.putExtra("title", categories.get(position).getCategoryName());
                intent.putExtra("position", position);
                intent.putExtra("baseUrl", baseUrl);
                context.startActivity(intent);
                // The interstitial request comes after startActivity, so the category screen is
                // launched first.
                app.showInterstitialAd();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Looks up the cell's views once per inflated layout, so later binds reuse them without
     * searching the view tree again.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView titleView;
        FrameLayout container;
        LinearLayout textContainer;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.grid_item);
            titleView = (TextView) itemView.findViewById(R.id.tv_android);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            textContainer = (LinearLayout) itemView.findViewById(R.id.txtContainer);
        }

    }
}
