/*
 * Recycler adapter that turns a list of search results into cards showing a thumbnail and title.
 * The list is supplied by the owning fragment and read in place, so the fragment adds or clears
 * items and then notifies the adapter. onCreateViewHolder inflates a card, and onBindViewHolder
 * fills it through bindViewHolder. It also sets a click listener that hands the card and its item
 * to the ResultClickListener.
 */
package com.branenex.videolib.fragment;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.branenex.romanticvideostatuswallpaperimagedp.R;
import com.branenex.videolib.listener.ResultClickListener;
import com.branenex.videolib.model.SearchResultItem;

import java.util.ArrayList;

public class RelatedVideoAdapter extends RecyclerView.Adapter {
  /**
   * Same list object the caller passed in; changes the caller makes show up here once the adapter
   * is notified.
   */
  ArrayList<SearchResultItem> videos;
  private final Context context;
  private final ResultClickListener listener;

  public RelatedVideoAdapter(Context context, ArrayList<SearchResultItem> videos, ResultClickListener listener) {
    this.context = context;
    this.videos = videos;
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return videos.size();
  }

  public RelatedVideoViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new RelatedVideoViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.vl_item_related_video, parent, false));
  }

  /**
   * The cast holds because every holder this adapter receives is made by inflateViewHolder.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindVideo((RelatedVideoViewHolder) holder, position);
  }

  // Inflates the cell layout from xml when needed
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  // Binds each video in the ArrayList to a view
  public void bindVideo(final RelatedVideoViewHolder holder, final int position) {
    // The click listener captures this bind's position; the owning fragments call
    // notifyDataSetChanged after each list change, so visible holders are rebound and get the
    // current index.
    bindViewHolder(holder, position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The card view is handed over with the item; SearchListingFragment uses it as the shared
        // element of its screen transition.
        listener.onResultClick(holder.cardView, videos.get(position));
      }
    });
  }

  class RelatedVideoViewHolder extends RecyclerView.ViewHolder {
    private final ImageView thumbnail;
    private final View divider;
    private final TextView titleText;
    private final TextView durationText;
    private final CardView cardView;

    RelatedVideoViewHolder(View view) {
      super(view);
      thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
      divider = view.findViewById(R.id.devider);
      titleText = (TextView) view.findViewById(R.id.txtTitle);
      durationText = (TextView) view.findViewById(R.id.txtDuration);
      cardView = (CardView) view.findViewById(R.id.cardRelatedVideo);
    }
  }

  /**
   * Loads the item's medium thumbnail URL into the image and sets the title; every link of the
   * snippet and thumbnail chain must be non-null or binding throws.
   */
  private void bindViewHolder(RelatedVideoViewHolder holder, int position) {
    // Center-crops to the image bounds, decodes at full 32-bit colour, and with
    // DiskCacheStrategy.ALL caches both the downloaded image and its cropped result on disk.
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .format(DecodeFormat.PREFER_ARGB_8888)
        .diskCacheStrategy(DiskCacheStrategy.ALL);

    // High priority moves these thumbnail loads ahead of normal-priority Glide requests, and the
    // cross-fade blends the loaded image in over whatever the view showed before.
    Glide.with(context)
        .load(videos.get(position).getSnippet().getThumbnails().getMedium().getUrl())
        .apply(new RequestOptions()
            .apply(options)
            .priority(Priority.HIGH))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(holder.thumbnail);
    holder.titleText.setText(videos.get(position).getSnippet().getTitle());
  }
}
