/*
 * Wraps another RecyclerView adapter and puts a native ad row after every nine content rows,
 * filling each ad row from a shared NativeAdsManager rather than loading a new ad per row.
 * isAdPosition classifies positions and toContentPosition maps the rest back, while
 * getItemViewType, onCreateViewHolder and onBindViewHolder all branch on the marker type 900.
 * Instances come from AdAdapterBuilder, whose AdParams object the adapter keeps and reads on every
 * call; the constructor checks the interval against any grid layout and installs a span lookup.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a.b;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AdAdapter extends com.f.a.a_2 {

    /**
     * The same object the builder holds, so a later setEnabled call on that builder still changes
     * this adapter's behaviour.
     */
    private final AdParams params;

    private AdAdapter(AdParams param) {
        super(param.adapter);
        this.params = param;
        validateInterval();
        configureSpanSize();
    }

    private void validateInterval() {
        GridLayoutManager gridLayoutManager = params.layoutManager;
        if (gridLayoutManager == null) return;
        int spanCount = gridLayoutManager.getSpanCount();
        // The interval must divide evenly by the column count: 9 works with 3 columns but throws
        // with 2 or 4.
        if (params.interval % spanCount != 0) {
            throw new IllegalArgumentException(String.format(
                    "The adItemInterval (%d) is not divisible by " +
                            "number of columns in GridLayoutManager (%d)",
                    params.interval, spanCount));
        }
    }

    /**
     * With interval 9, position 10 maps to 10 - 11/10 = 9 and position 8 maps to 8 - 0 = 8.
     */
    private int toContentPosition(int adapterPosition) {
        // Subtract the ads placed before this position.
        return adapterPosition - (adapterPosition + 1) / (params.interval + 1);
    }

    private boolean isAdPosition(int adapterPosition) {
        // With interval 9, positions 9, 19, 29 and so on hold ads.
        return (adapterPosition + 1) % (params.interval + 1) == 0;
    }

    private void configureSpanSize() {
        GridLayoutManager manager = params.layoutManager;

        if (manager == null) return;

        // The old lookup is captured before it is replaced, so the new one can call it without
        // recursing.
        final GridLayoutManager.SpanSizeLookup spanSize = manager.getSpanSizeLookup();
        params.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows get the old lookup's span size; all other rows get a span of 1.
                return isAdPosition(position) ? spanSize.getSpanSize(position) : 1;
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // 18 content items give 18 + 18/9 = 20 rows with ads at 9 and 19; 8 items give no ad row.
        return count + (count / params.interval);
    }

    @NonNull
    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View wrapper = inflater.inflate(params.layoutRes, parent, false);
        ViewGroup adContainer = wrapper.findViewById(params.containerId);
        // native_ad_image_layout must have a CardView root; it is inflated against the parent for
        // layout params, then added to the wrapper's container.
        CardView nativeAdLayout = (CardView) inflater.inflate(R.layout.native_ad_image_layout, parent, false);
        adContainer.addView(nativeAdLayout);
        return new AdViewHolder(wrapper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 900) {
            loadAd(holder);
        } else {
            // The wrapped adapter only ever sees content indexes.
            super.onBindViewHolder(holder, toContentPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            // Content view types must differ from 900, or content rows would be given ad holders.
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
     * Take the next native Ad from the ads manager and load it to the view holder.
     *
     * @param holder - the holder to load the Ad to.
     */
    public void loadAd(RecyclerView.ViewHolder holder) {
        // Runs on every ad bind, before either early return, and queries the manager even when it
        // has not loaded.
        Log.e("ContentValues", "onBindAdViewHolder: mParam.adsManager.nextNativeAd()" + params.adsManager.getUniqueNativeAdCount());
        final AdViewHolder adHolder = (AdViewHolder) holder;

        // Avoid the loading of Ad again if exists.
        if (!params.alwaysLoad && adHolder.loaded) {
            return;
        }

        // With no ads loaded yet, the holder is left as it was and loaded is not set, so a later
        // bind can fill it once the manager has ads.
        if(!params.adsManager.isLoaded())return;
        // Each bind takes the manager's next ad, so one pool serves every ad row.
        NativeAd nativeAd = params.adsManager.nextNativeAd();

        // Clear the previous AdChoices view before re-binding.
        adHolder.adChoicesContainer.removeAllViews();

        // Set the Text.
        adHolder.mediaView.setNativeAd(nativeAd);
        adHolder.titleView.setText(nativeAd.getAdTitle());
        adHolder.adBadge.bringToFront();
        adHolder.socialContextView.setText(nativeAd.getAdSocialContext());
        adHolder.bodyView.setText(nativeAd.getAdBody());

        // Add adChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(adHolder.getContext(), nativeAd, true);
        // Added after the container was emptied above, so each holder shows a single AdChoices
        // icon.
        adHolder.adChoicesContainer.addView(adChoicesView);
        adHolder.adChoicesContainer.bringToFront();

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHolder.titleView);
        clickableViews.add(adHolder.adContainer);
        // Title taps and container taps both count as ad clicks.
        nativeAd.registerViewForInteraction(adHolder.adContainer, clickableViews);
        // Marks the holder so binds with alwaysLoad off skip it.
        adHolder.loaded = true;
    }

    /**
     * Represent the view-holder of the Ad view.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;
        MediaView mediaView;
        TextView titleView, bodyView, socialContextView, adBadge;
        LinearLayout adChoicesContainer;
        RelativeLayout textContainer;
        /**
         * Starts false and is set only by loadAd after an ad is shown.
         */
        boolean loaded;

        AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.fb_native_ad_container);
            mediaView = itemView.findViewById(R.id.native_ad_media);
            titleView = itemView.findViewById(R.id.native_ad_title);
            bodyView = itemView.findViewById(R.id.native_ad_body);
            socialContextView = itemView.findViewById(R.id.native_ad_social_context);
            adBadge = itemView.findViewById(R.id.adBadge);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            textContainer = itemView.findViewById(R.id.txtContainer);
            loaded = false;
        }

        public Context getContext() {
            return adContainer.getContext();
        }
    }

    public static class AdAdapterBuilder {

        private final AdParams params;

        private AdAdapterBuilder(AdParams param) {
            this.params = param;
        }

        /**
         * Create new AdAdapterBuilder instance for the given adapter.
         *
         * @param adAdapter - The adapter of which the ads will add to.
         * @return the new AdAdapterBuilder instance.
         */
        public static AdAdapterBuilder with(String placementId, RecyclerView.Adapter adAdapter, NativeAdsManager adsManager) {
            // This factory is the only way to get a builder; its defaults are interval 9, the
            // outline wrapper layout with its container id, and the adsManager that every ad row
            // draws from.
            AdParams param = new AdParams();
            param.placementId = placementId;
            param.adapter = adAdapter;
            param.adsManager = adsManager;
            param.interval = 9;
            param.layoutRes = R.layout.item_native_ad_outline;
            param.containerId = R.id.ad_container;
            // The default reloads on every bind; setEnabled(false) keeps the first ad a holder
            // got.
            param.alwaysLoad = true;

            return new AdAdapterBuilder(param);
        }

        /**
         * Set whether to load Ad even if exists on the view holder.
         *
         * @param alwaysLoad - flag to load anyway.
         * @return the same {@link AdAdapterBuilder} instance that was called on.
         */
        public AdAdapterBuilder setEnabled(boolean alwaysLoad) {
            // Returns this so it can be chained before build().
            params.alwaysLoad = alwaysLoad;
            return this;
        }

        /**
         * build the AdAdapter instance from the given data.
         *
         * @return the Adapter instance.
         */
        public AdAdapter build() {
            // Construction runs the grid checks, so an unsuitable interval throws here.
            return new AdAdapter(params);
        }
    }

    /**
     * Represents the params for the Ad adapter.
     */
    private static class AdParams {
        String placementId;
        RecyclerView.Adapter adapter;
        int interval, layoutRes, containerId;
        boolean alwaysLoad;
        NativeAdsManager adsManager;
        GridLayoutManager layoutManager;
    }
}
