/*
 * Shows saved status items as an image grid and opens a detail screen for the tapped item.
 * onCreateViewHolder inflates the shared grid cell, and onBindViewHolder hands each holder to
 * bindThumbnail. bindThumbnail loads the item's image with Glide and sets the tap listener. A tap
 * starts SingleFavourite with the tapped index, the whole item list and the title field as extras.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Priority;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleFavourite;
import com.branenex.romanticvideostatuswallpaperimagedp.model.StatusItem;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter {

    /**
     * The constructor does not set this field; whatever it holds when a cell is tapped is sent as
     * the "title" extra.
     */
    String title;
    /**
     * The constructor replaces this list with the caller's list object, which the adapter then
     * reads by reference.
     */
    ArrayList<StatusItem> items = new ArrayList<>();

    Context context;

    public FavouriteAdapter(Context mainContext, ArrayList<StatusItem> items) {
        this.items = items;
        context = mainContext;
    }

    @Override
    public int getItemCount() {
        // There is one cell per item, so an empty list shows nothing.
        return items.size();
    }

    public FavouriteViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_grid, parent, false);
        return new FavouriteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((FavouriteViewHolder) holder, position);
    }

    public void bindThumbnail(final FavouriteViewHolder holder, final int position) {

        // Shared request settings: center-cropped, decoded in full ARGB_8888 colour, and
        // disk-cached both as source and as the resized result. The same drawable shows while
        // loading and when loading fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ad_nameart)
                .error(R.drawable.ad_nameart);

        // The request copies the shared options, decodes to 240x426 pixels at high priority, and
        // cross-fades in. thumbnail(0.2f) first shows a preview at a fifth of the size while the
        // full image loads; for a 240x426 target that is about 48x85.
        Glide
                .with(context).load(items.get(position).getImage())
                .apply(new RequestOptions().apply(options)
                        .override(240, 426)
                        .priority(Priority.HIGH))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
                    // Both listener methods return false, so Glide still puts the result, or the
                    // error drawable, into the view itself.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.image);

        // The listener captures this bind's position and the current list. Rebinding a recycled
        // holder installs a fresh listener with the new position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SingleFavourite.class);
                intent.putExtra("id", position);
                intent.putExtra("posts", items);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Finds the cell's frame and image once, when the layout is inflated.
     */
    public class FavouriteViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView image;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            image = (ImageView) itemView.findViewById(R.id.grid_item);
        }
    }
}
