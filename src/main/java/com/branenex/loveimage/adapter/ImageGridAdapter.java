/*
 * Displays a grid of post images loaded with Glide. Tapping an image opens a single-image screen
 * with the whole post list, the tapped position and a title, and then asks the app object to show
 * an interstitial ad. onCreateViewHolder and onBindViewHolder only hand off to inflateViewHolder
 * and bindItem. The title and app object are set once in the constructor and shared by every row.
 */
package com.branenex.loveimage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.branenex.loveimage.Li_SingleImageActivity;
import com.branenex.loveimage.model.PostItem;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.util.SBApp;

import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {
    ArrayList<PostItem> items = new ArrayList<>();
    Context context;
    /**
     * Used only in the click handler, to show an interstitial ad right after the next activity is
     * started.
     */
    SBApp app;
    String title;

    public ImageGridAdapter(Context context, ArrayList<PostItem> items, String title, SBApp app) {


        this.items = items;
        this.context = context;
        this.title = title;
        this.app = app;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public GridViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_custom_gallery_grid, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindItem((GridViewHolder) vh, position);
    }

    public void bindItem(final GridViewHolder vh, final int position) {

        // Images are fitted inside the view, decoded as ARGB_8888 (full colour with alpha), and
        // both the original data and the transformed result are kept in Glide's disk cache.
        RequestOptions options = new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);

        // The shared options are copied into a new RequestOptions with HIGH priority, and a
        // cross-fade animates each image in once it loads.
        Glide.with(context).load(items.get(position).getUrl()).apply(new RequestOptions().apply(options).priority(Priority.HIGH)).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false from both callbacks lets Glide carry on with its default
                // handling: setting the image on success and its usual failure handling otherwise.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(vh.imageView);

        // The click target is the FrameLayout container, not the whole item view.
        vh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, Li_SingleImageActivity.class);
                intent.putExtra("id", position);
                // The whole list travels as a Serializable extra, which needs PostItem to be
                // Serializable; "id" holds the tapped index into that list.
                intent.putExtra("posts", items);
                intent.putExtra("title", title);
                context.startActivity(intent);
                app.showInterstitialAd();
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return inflateViewHolder(viewGroup, viewType);
    }


    /**
     * The four views are found once per holder and reused each time the row is rebound.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        FrameLayout container;
        LinearLayout textContainer;

        public GridViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.grid_item);
            titleView = itemView.findViewById(R.id.tv_android);
            container = itemView.findViewById(R.id.container);
            textContainer = itemView.findViewById(R.id.txtContainer);
        }
    }

}
