/*
 * Shows a grid of video thumbnails, one per LinkHolder, loaded with Glide from each item's URL.
 * RecyclerView creates rows through onCreateViewHolder and createItemViewHolder and binds them
 * through onBindViewHolder, which passes the cast holder to bindItem. Each bind starts one image
 * request that hides the row's progress bar when it ends, and a tap opens the single video
 * wallpaper screen.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a.a;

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
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.SingleVideoWallpaperActivity;
import com.branenex.romanticvideostatuswallpaperimagedp.data.LinkHolder;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and bindItem read it directly.
     */
    ArrayList<LinkHolder> items;
    Context context;
    String title;
    SBApp app;

    public VideoAdapter(Context context, ArrayList<LinkHolder> items, String title, SBApp app) {
        this.items = items;
        this.context = context;
        this.title = title;
        this.app = app;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public VideoAdapter.VideoViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false);
        return new VideoAdapter.VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only VideoViewHolder instances are created here, so the cast holds.
        bindItem((VideoAdapter.VideoViewHolder) viewHolder, position);
    }


    /**
     * Bind view holder with a video thumbnail.
     *
     * @param holder   view holder
     * @param position position of the view-holder
     */
    @SuppressLint("CheckResult")
    public void bindItem(final VideoAdapter.VideoViewHolder holder, final int position) {
        // Base options: crop to fill, prefer ARGB_8888 decoding, cache both source and transformed
        // images on disk, and show the same drawable while loading and on error.
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ad_nameart)
                .error(R.drawable.ad_nameart);

        // A fresh RequestOptions copies the base options and adds a fixed 240 by 426 size and high
        // priority, leaving the base object unchanged; a 0.2-scale thumbnail request runs
        // alongside and can appear before the full image.
        Glide.with(context)
                .load(items.get(position).getUrl())
                .apply(new RequestOptions().apply(options)
                        .override(240, 426)
                        .priority(Priority.HIGH))
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.2f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on and show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the image into the thumbnail itself.
                        return false;
                    }
                }).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras and is started from the adapter's context.
                Intent intent = new Intent(context, SingleVideoWallpaperActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // grid_item and progress must exist in video_list_item, or bindItem fails on a null
            // view.
            thumbnail = itemView.findViewById(R.id.grid_item);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}
