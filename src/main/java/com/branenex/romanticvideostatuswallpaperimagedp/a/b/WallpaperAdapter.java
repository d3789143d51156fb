/*
 * Shows wallpaper previews in a grid and opens the single image screen for a tapped one. The
 * constructor hands the item list to the app object, and a tap sends only the row position and the
 * title. Rows are created through onCreateViewHolder and createItemViewHolder and bound through
 * bindItem, which starts a Glide request for each item's preview URL and hides the row's progress
 * bar when the request ends.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.WallSingleImageActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaVariations;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

@SuppressWarnings({"ALL", "WeakerAccess"})
public class WallpaperAdapter extends RecyclerView.Adapter {

    // Held by reference, so edits made to the list elsewhere appear once refresh() is called.
    ArrayList<MediaVariations> items;
    Context context;
    String title;
    SBApp app;

    public WallpaperAdapter(Context context, ArrayList<MediaVariations> items, String title, SBApp app) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.app = app;
        this.app.setWallpapers(items);
    }

    public void refresh() {
        // Rebinds every row; call it after changing the list, since the adapter keeps no copy of
        // it.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    public WallpaperViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.wall_image_space, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((WallpaperViewHolder) viewHolder, position);
    }


    /**
     * Bind view holder with a wallpaper.
     *
     * @param holder view holder
     * @param position position of the view-holder
     */
    @SuppressLint("CheckResult")
    public void bindItem(final WallpaperViewHolder holder, final int position) {
        // Unlike the video list, no placeholder or error drawable is set here.
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Uses the preview variation's URL, so each item needs a variations object with a preview;
        // the base options are copied into a new object with a fixed 240 by 426 size and high
        // priority, and a 0.2-scale thumbnail can appear first.
        Glide.with(context)
                .load(items.get(position).getVariations().getPreview().getUrl())
                .apply(new RequestOptions().apply(options)
                        .override(240, 426)
                        .priority(Priority.HIGH))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                     Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                     Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the image into the thumbnail.
                        return false;
                    }
                }).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, WallSingleImageActivity.class);
                // The position captured when the row was bound, e.g. the first row sends 0.
                intent.putExtra("id", position);
                intent.putExtra("title", title);
                context.startActivity(intent);
                app.showInterstitialAd();
            }
        });
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ProgressBar progressBar;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.grid_item);
            // grid_item and progress must exist in wall_image_space, or bindItem fails on a null
            // view.
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}
