/*
 * Wraps another RecyclerView adapter and inserts a Facebook native ad row after every run of
 * content rows, each ad loaded on its own when its row is bound. isAdPosition classifies positions
 * and toContentPosition maps the others back to content indexes, while getItemViewType,
 * onCreateViewHolder and onBindViewHolder all route on the marker view type 900. Instances come
 * only from NativeAdAdapterBuilder, which fills a private AdParams with defaults; the constructor
 * then checks the interval against any grid layout and installs a span lookup.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a.a;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class NativeAdAdapter extends com.f.a.a_2 {

    /**
     * The same object the builder filled; every position calculation reads its interval.
     */
    private final AdParams params;

    private NativeAdAdapter(AdParams param) {
        super(param.adapter);
        this.params = param;
        validateInterval();
        configureSpanSize();
    }

    private void validateInterval() {
        GridLayoutManager gridLayoutManager = params.layoutManager;
        if (gridLayoutManager == null) return;
        int spanCount = gridLayoutManager.getSpanCount();
        // The ad interval must be a multiple of the column count: 8 passes with a 4-column grid
        // and throws with 3 columns.
        if (params.interval % spanCount != 0) {
            throw new IllegalArgumentException(String.format(
                    "The adItemInterval (%d) is not divisible by " +
                            "number of columns in GridLayoutManager (%d)",
                    params.interval, spanCount));
        }
    }

    /**
     * With interval 8 each block is 8 content rows plus 1 ad, so position 9 maps to 9 - 10/9 = 8
     * and position 7 maps to 7 - 0 = 7.
     */
    private int toContentPosition(int adapterPosition) {
        // Subtract the ads placed before this position.
        return adapterPosition - (adapterPosition + 1) / (params.interval + 1);
    }

    private boolean isAdPosition(int adapterPosition) {
        // With interval 8, positions 8, 17, 26 and so on are ads, the last slot of each 9-row
        // block.
        return (adapterPosition + 1) % (params.interval + 1) == 0;
    }

    private void configureSpanSize() {
        GridLayoutManager manager = params.layoutManager;

        if (manager == null) return;

        final GridLayoutManager.SpanSizeLookup spanSize = manager.getSpanSizeLookup();
        params.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The old lookup was read before being replaced, so this delegates to it without
                // calling itself; ad rows take its span and every other row takes one column.
                return isAdPosition(position) ? spanSize.getSpanSize(position) : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One ad follows each full group of interval items: 16 content items give 16 + 16/8 = 18
        // rows with ads at 8 and 17, while 7 items give no ad row.
        return count + (count / params.interval);
    }

    @NonNull
    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View wrapper = inflater.inflate(params.layoutRes, parent, false);
        ViewGroup adContainer = wrapper.findViewById(params.containerId);
        // The ad layout is inflated against the parent only for its layout params, then placed
        // inside the wrapper's container; its root must be a CardView or the cast fails.
        CardView nativeAdLayout = (CardView) inflater.inflate(R.layout.video_list_native_ad, parent, false);
        adContainer.addView(nativeAdLayout);
        return new NativeAdViewHolder(wrapper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The wrapped adapter only ever receives content indexes, never positions that count ad
        // rows.
        if (getItemViewType(position) == 900) {
            loadAd(holder);
        } else {
            super.onBindViewHolder(holder, toContentPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // Content view types must not be 900, or content rows would be given ad view holders.
            return 900;
        } else {
            return super.getItemViewType(toContentPosition(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            return createAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Create a new native ad and load it to the view holder.
     *
     * @param holder - the holder to load the ad to.
     */
    public void loadAd(RecyclerView.ViewHolder holder) {
        // The cast holds because type 900 holders are made only by createAdViewHolder.
        final NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;

        // avoid load ad again if exists.
        if (!params.alwaysLoad && adHolder.loaded) {
            return;
        }

        // The holder's earlier ad is destroyed before a new one is made for it.
        if (adHolder.nativeAd != null) adHolder.nativeAd.destroy();
        final NativeAd nativeAd = new NativeAd(adHolder.getContext(), params.placementId);
        // Kept on the holder so the next load for this holder can destroy it first.
        adHolder.nativeAd = nativeAd;
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // A callback for any ad other than the one this call created is ignored.
                if (ad != nativeAd) {
                    return;
                }
                // Set the Text.
                adHolder.mediaView.setNativeAd(nativeAd);
                adHolder.titleView.setText(nativeAd.getAdTitle());
                adHolder.adBadge.bringToFront();

                // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(adHolder.getContext(), nativeAd, true);
                // Emptied first so a rebound holder shows one AdChoices icon rather than a stack
                // of them.
                adHolder.adChoicesContainer.removeAllViews();
                adHolder.adChoicesContainer.addView(adChoicesView);
                adHolder.adChoicesContainer.bringToFront();

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.titleView);
                clickableViews.add(adHolder.adContainer);
                // Taps on the title and on the ad container are both reported as ad clicks.
                nativeAd.registerViewForInteraction(adHolder.adContainer, clickableViews);
                // Set only after a successful load; onError leaves the flag untouched.
                adHolder.loaded = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Failures are only logged; the row keeps whatever views it already showed.
                Log.e("ContentValues", "onError: " + adError.getErrorMessage());
            }
        };

        // load the ad to the view holder.
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
    }

    /**
     * Represent the view-holder of the ad view.
     */
    private static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;
        MediaView mediaView;
        TextView titleView, adBadge;
        LinearLayout adChoicesContainer, textContainer;
        /**
         * False until an ad has filled this holder; loadAd checks it only when alwaysLoad is off.
         */
        boolean loaded;
        NativeAd nativeAd;

        NativeAdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fb_native_ad_container);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            titleView = itemView.findViewById(R.id.native_ad_title);
            adBadge = itemView.findViewById(R.id.adBadge);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            textContainer = itemView.findViewById(R.id.txtContainer);
            loaded = false;
        }

        public Context getContext() {
            return adContainer.getContext();
        }
    }

    public static class NativeAdAdapterBuilder {

        private final AdParams params;

        private NativeAdAdapterBuilder(AdParams param) {
            this.params = param;
        }

        /**
         * Create new NativeAdAdapterBuilder instance for the given adapter.
         *
         * @param adAdapter - The adapter of which the ads will add to.
         * @return the new NativeAdAdapterBuilder instance.
         */
        public static NativeAdAdapterBuilder with(String placementId, RecyclerView.Adapter adAdapter) {
            // The builder constructor is private, so this factory is the only way in; it sets
            // interval 8, the outline wrapper layout with its container id, and reload on every
            // bind.
            AdParams param = new AdParams();
            param.placementId = placementId;
            param.adapter = adAdapter;
            param.interval = 8;
            param.layoutRes = R.layout.item_native_ad_outline;
            param.containerId = R.id.ad_container;
            param.alwaysLoad = true;

            return new NativeAdAdapterBuilder(param);
        }

        /**
         * build the NativeAdAdapter instance from the given data.
         *
         * @return the Adapter instance.
         */
        public NativeAdAdapter build() {
            // Construction runs the interval check and span setup, so an unsuitable grid throws
            // IllegalArgumentException here.
            return new NativeAdAdapter(params);
        }
    }

    /**
     * Represents the params for the ad adapter.
     */
    private static class AdParams {
        String placementId;
        RecyclerView.Adapter adapter;
        int interval, layoutRes, containerId;
        boolean alwaysLoad;
        GridLayoutManager layoutManager;
    }
}
