package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.branenex.romanticvideostatuswallpaperimagedp.model.AppEntry;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this list with the caller's list object, which the adapter then
     * reads by reference.
     */
    ArrayList<AppEntry> items = new ArrayList<>();

    Context context;

    public MoreAppsAdapter(Context mainContext, ArrayList<AppEntry> items) {
        this.items = items;
        context = mainContext;
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows nothing.
        return items.size();
    }

    public MoreAppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
        return new MoreAppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MoreAppViewHolder) holder, position);
    }

    public void bindItem(final MoreAppViewHolder holder, final int position) {

        // Shared settings: center crop, full ARGB_8888 colour, and disk caching of both the source
        // and the resized result. The same drawable serves as the placeholder and the error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ad_nameart)
                .error(R.drawable.ad_nameart);

        // Copies the shared options into a new request, decodes to 300x300 at high priority, and
        // cross-fades the icon in.
        Glide
                .with(context).load(items.get(position).getPhoto())
                .apply(new RequestOptions().apply(options)
                        .override(300, 300)
                        .priority(Priority.HIGH))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    // The progress bar is hidden on success here and on failure below, so it does
                    // not stay visible once the load ends. Returning false leaves Glide to set the
                    // image or the error drawable.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.loadingBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.loadingBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.thumbnail);

        // Set on every bind so a recycled row shows this entry's name.
        holder.titleView.setText(items.get(position).getName());

        // The listener captures this bind's position; rebinding a recycled row replaces it with
        // one for the new entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + items.get(position).getAppPackage())));
                }
                catch (ActivityNotFoundException e) {
                    // startActivity throws ActivityNotFoundException when nothing handles the
                    // market URI; this toast is shown instead of letting the exception escape.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Holds the row's views, found once at inflation; the fields are final because a holder keeps
     * the same row for its whole life.
     */
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {

        private final ProgressBar loadingBar;
        private final ImageView thumbnail;
        private final TextView titleView;

        MoreAppViewHolder(View view) {
            super(view);
            // No casts are written because findViewById infers the target type from the field it
            // is assigned to.
            loadingBar =  view.findViewById(R.id.loadingProgress);
            thumbnail =  view.findViewById(R.id.imgThumbnail);
            titleView =  view.findViewById(R.id.txtTitle);
        }

    }
}
