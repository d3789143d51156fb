/*
 * Shows the images of one category as a thumbnail grid and opens a full image screen on tap.
 * Holders are inflated from the shared grid cell. bindThumbnail loads each thumbnail with Picasso
 * and sets a tap listener, building the path from the base URL, the item's category name and its
 * image name. A tap starts SingleImageActivity with the tapped index, the full item list, the page
 * title and the base URL, then asks the app object for an interstitial ad.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleImageActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.model.ImageCategory;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with the caller's list object, which the adapter then
     * reads by reference.
     */
    ArrayList<ImageCategory> items = new ArrayList<>();

    Context context;
    String title;
    SBApp app;
    String baseUrl;

    public ImageGridAdapter(Context mainContext, ArrayList<ImageCategory> postss, String pageTitle, SBApp sbApp, String url) {
        items = postss;
        context = mainContext;
        title = pageTitle;
        app = sbApp;
        baseUrl = url;
    }

    @Override
    public int getItemCount() {
        // One cell per item; an empty list shows nothing.
        return items.size();
    }

    public ImageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_grid, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((ImageViewHolder) holder, position);
    }

    public void bindThumbnail(final ImageViewHolder holder, final int position) {
        // The path is base + "categories/" + category name + "_thumbs/" + image name. With base
        // "B/", category "love" and image "1.jpg", the request is
        // "B/categories/love_thumbs/1.jpg". The loading drawable stays until Picasso sets the
        // image.
        Picasso.with(context).load(baseUrl + "categories/" + items.get(position).getCatName() + "_thumbs" + "/" +
                items.get(position).getImages()).placeholder(R.drawable.sb_loading).into(holder.image, new Callback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError() {

            }
        });

        // The listener captures this bind's position; a recycled holder gets a new listener on its
        // next bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleImageActivity.class);
                intent.putExtra("id", position);
                intent.putExtra("posts", items);
                intent.putExtra("title", title);
                intent.putExtra("baseUrl", baseUrl);
                context.startActivity(intent);
                // The interstitial request follows startActivity, so the image screen is launched
                // first.
                app.showInterstitialAd();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Finds the grid cell's views once, when the layout is inflated.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        FrameLayout container;
        LinearLayout textContainer;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.grid_item);
            title = (TextView) itemView.findViewById(R.id.tv_android);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            textContainer = (LinearLayout) itemView.findViewById(R.id.txtContainer);
        }
    }

}
