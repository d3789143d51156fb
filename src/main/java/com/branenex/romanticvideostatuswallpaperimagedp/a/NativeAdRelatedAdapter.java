/*
 * Wraps another RecyclerView adapter and inserts a native ad cell after every five data items,
 * loading a separate ad for each ad cell by placement id. isAdPosition picks every sixth slot,
 * getDataPosition maps the rest to the wrapped adapter's index, and getItemCount adds one slot per
 * full group of five. Ad slots use view type 900. bindAdViewHolder starts a new ad load and fills
 * the card only in the load callback, hiding the card if loading fails. Instances come only from
 * NativeAdRelatedBuilder, because the constructor is private.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.content.Context;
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

public class NativeAdRelatedAdapter extends com.f.a.a_2 {

    /**
     * The adapter keeps the builder's config object itself, so calling setForceReload on the same
     * builder after build still affects this adapter.
     */
    private final NativeAdRelatedConfig config;

    /**
     * Plain settings holder. interval must be above zero because getItemCount divides by it;
     * placementId is passed to every new ad this adapter creates.
     */
    private static class NativeAdRelatedConfig {
        String placementId;
        RecyclerView.Adapter adapter;
        GridLayoutManager layoutManager;
        int interval;
        int itemLayoutRes;
        int containerId;
        boolean forceReload;
    }

    public static class NativeAdRelatedBuilder {

        private final NativeAdRelatedConfig config;

        private NativeAdRelatedBuilder(NativeAdRelatedConfig config) {
            this.config = config;
        }

        /**
         * Defaults: five items between ads, the outline layout with its ad_container slot, and
         * forceReload on, so each bind starts a new load. The layout manager is left null.
         */
        public static NativeAdRelatedBuilder create(String placementId, RecyclerView.Adapter adapter) {

            NativeAdRelatedConfig config = new NativeAdRelatedConfig();
            config.placementId = placementId;
            config.adapter = adapter;
            config.interval = 5;
            config.itemLayoutRes = R.layout.item_native_ad_outline;
            config.containerId = R.id.ad_container;
            config.forceReload = true;
            return new NativeAdRelatedBuilder(config);
        }

        /**
         * With false, a holder whose ad has loaded keeps it on rebind instead of loading another.
         */
        public NativeAdRelatedBuilder setForceReload(boolean forceReload) {
            config.forceReload = forceReload;
            return this;
        }


        public NativeAdRelatedAdapter build() {
            return new NativeAdRelatedAdapter(config);
        }
    }

    /**
     * Both checks read config, so they run only after it is assigned.
     */
    private NativeAdRelatedAdapter(NativeAdRelatedConfig config) {
        super(config.adapter);
        this.config = config;
        validateInterval();
        setupSpanSizeLookup();
    }

    /**
     * When a grid layout manager is set, the interval must be a multiple of its span count.
     * Interval 5 passes with 1 or 5 columns and throws with 2, since 5 % 2 = 1.
     */
    private void validateInterval() {
        if (config.layoutManager != null) {

            int spanCount = config.layoutManager.getSpanCount();
            if (config.interval % spanCount != 0) {
                throw new IllegalArgumentException(String.format
                        ("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)",
                                config.interval, spanCount));
            }

        }

    }

    // Maps a position in this adapter to the position in the wrapped adapter, skipping ad slots.
    private int getDataPosition(int position) {
        // With interval 5, slots 0 to 4 map to 0 to 4 and slot 5 is an ad. Slot 6 maps to 6 - 7/6
        // = 5, and slot 12 maps to 12 - 13/6 = 10, after the ads at 5 and 11.
        return position - (position + 1) / (config.interval + 1);
    }

    private void setupSpanSizeLookup() {
        if (config.layoutManager == null) {
            return;
        }

        // The manager's existing lookup is kept and consulted for ad slots; every other slot gets
        // span 1.
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = config.layoutManager.getSpanSizeLookup();
        config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return spanSizeLookup.getSpanSize(position);
                }
                return 1;
            }
        });
    }

    private boolean isAdPosition(int position) {
        // Every (interval + 1)th slot is an ad; with interval 5 those are slots 5, 11, 17 and so
        // on.
        return (position + 1) % (config.interval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One ad slot per full group of interval items. 10 items give 10 + 2 = 12 slots; 4 items
        // give 4 slots and no ad; 0 items give 0.
        return count + count / config.interval;
    }

    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(config.itemLayoutRes, parent, false);
        // The ad card is added inside the outline's container, so the holder can find the card's
        // views by searching the whole outline.
        ViewGroup container = (ViewGroup) v.findViewById(config.containerId);
        CardView adView = (CardView) inflater.inflate(R.layout.item_native_ad_related, parent, false);
        container.addView(adView);
        return new NativeAdRelatedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Data slots are converted to the wrapped adapter's index before delegating; ad slots need
        // no mapping.
        if (getItemViewType(position) == 900) {
            bindAdViewHolder(holder);
        } else {
            super.onBindViewHolder(holder, getDataPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return 900;
        }
        // Data slots report the wrapped adapter's type for the mapped index. The wrapped adapter
        // must not use 900 itself, or its rows would be treated as ad cells.
        return super.getItemViewType(getDataPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 900) {
            return createAdViewHolder(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void bindAdViewHolder(RecyclerView.ViewHolder holder) {
        final NativeAdRelatedViewHolder adHolder = (NativeAdRelatedViewHolder) holder;

        // With forceReload off, a holder whose ad already loaded is left as it is.
        if (!config.forceReload && adHolder.adBound) {
            return;
        }

        // A new ad is created on every bind; the holder's earlier ad is destroyed first, so no
        // older load or registration stays behind for this holder.
        if (adHolder.nativeAd != null) adHolder.nativeAd.destroy();
        // The ad is created with the holder's context and the configured placement id, and stored
        // on the holder so the next bind can destroy it.
        final NativeAd nativeAd = new NativeAd(adHolder.getContext(), config.placementId);
        adHolder.nativeAd = nativeAd;
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // A callback for any ad other than the one created in this bind is ignored, so
                // only that ad can fill this holder.
                if (ad != nativeAd) {
                    return;
                }
                // Shown again here because an earlier failed load on this recycled holder may have
                // set the frame to GONE.
                adHolder.adContainer.setVisibility(View.VISIBLE);
                adHolder.mediaView.setNativeAd(nativeAd);
                adHolder.titleView.setText(nativeAd.getAdTitle());
                adHolder.badgeView.bringToFront();
                AdChoicesView adChoicesView = new AdChoicesView(adHolder.getContext(), nativeAd, true);
                // Any earlier AdChoices view is removed first, so a rebound holder holds just the
                // new one.
                adHolder.adChoicesContainer.removeAllViews();
                adHolder.adChoicesContainer.addView(adChoicesView);
                adHolder.adChoicesContainer.bringToFront();
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.titleView);
                clickableViews.add(adHolder.adContainer);
                // The title and the ad frame are registered as the clickable areas for this ad.
                nativeAd.registerViewForInteraction(adHolder.adContainer, clickableViews);
                // Set only when a load succeeds. After a failure it keeps its old value, so with
                // forceReload off a holder that never loaded tries again on each bind.
                adHolder.adBound = true;
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // On failure the error message is logged under the "ContentValues" tag and the
                // whole ad frame is hidden.
                Log.e("ContentValues", "onError: "+error.getErrorMessage() );
                adHolder.adContainer.setVisibility(View.GONE);
            }
        });

        // The load starts only after the listener is attached, so its result reaches the callbacks
        // above.
        nativeAd.loadAd();

    }

    private static class NativeAdRelatedViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        MediaView mediaView;
        TextView titleView, badgeView;
        LinearLayout adChoicesContainer;
        boolean adBound;
        /**
         * The ad most recently created for this holder, kept so the next bind can destroy it
         * before making a new one.
         */
        NativeAd nativeAd;

        NativeAdRelatedViewHolder(View view) {
            super(view);
            adContainer = (FrameLayout) view.findViewById(R.id.fb_native_ad_container);
            mediaView = (MediaView) view.findViewById(R.id.native_ad_media);
            titleView = (TextView) view.findViewById(R.id.native_ad_title);
            badgeView = (TextView) view.findViewById(R.id.adBadge);
            adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
            adBound = false;
        }

        public Context getContext() {
            return adContainer.getContext();
        }
    }
}
