/*
 * Lists categories as text tiles and opens the wallpaper display screen for a tapped category.
 * RecyclerView creates holders through onCreateViewHolder and createItemViewHolder, and
 * onBindViewHolder casts each one and passes it to bindItem. The opened screen receives the sort
 * type given to the constructor along with the tapped category's title and id.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a.b;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.romanticvideostatuswallpaperimagedp.WallPapaerDisplay;
import com.branenex.romanticvideostatuswallpaperimagedp.network.MediaItem;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with the caller's, so the adapter reads that list
     * directly.
     */
    ArrayList<MediaItem> items = new ArrayList<>();
    Context context;
    String sortType;

    public CategoryAdapter(Context context, ArrayList<MediaItem> items, String sortType) {
        this.items = items;
        this.context = context;
        this.sortType = sortType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    public CategoryAdapter.CategoryViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_language_recyclerview, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((CategoryAdapter.CategoryViewHolder) viewHolder, position);
    }


    @SuppressLint("CheckResult")
    public void bindItem(final CategoryAdapter.CategoryViewHolder holder, final int position) {
        new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ad_nameart)
                .error(R.drawable.ad_nameart);
        holder.titleView.setText(items.get(position).getTitle());
        // A multiply colour filter with a fixed colour tints the tile's background drawable;
        // frmMain must have a background, or getBackground() returns null.
        holder.frameView.getBackground().setColorFilter(0xFF413F3F, PorterDuff.Mode.MULTIPLY);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // position is the one captured at bind time, while title and id are read from
                    // the list again on each tap.
                    context.startActivity(new Intent(context, WallPapaerDisplay.class)
                            .putExtra("sortType", sortType)
                            .putExtra("title", items.get(position).getTitle())
                            .putExtra("category_id", items.get(position).getId()));

                } catch (ActivityNotFoundException anfe) {
                    // If no activity matches the intent, a long toast is shown instead of letting
                    // the exception end the app.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The fields are private, but the outer adapter can still read them because Java allows that
     * within one top-level class.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final FrameLayout frameView;


        CategoryViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_language_recyclerview, or bindItem hits a null view.
            titleView = itemView.findViewById(R.id.txtCategoryText);
            frameView = itemView.findViewById(R.id.frmMain);
        }
    }
}
