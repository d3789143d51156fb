/*
 * Wraps another RecyclerView adapter and inserts a Facebook native ad cell after every eight data
 * items, taking the ads from a shared NativeAdsManager. isAdPosition picks the ad slots,
 * getDataPosition maps every other slot back to the wrapped adapter's index, and getItemCount adds
 * one slot per full group of eight. Ad slots report view type 900, so onCreateViewHolder builds an
 * ad card and onBindViewHolder fills it from the manager. Every other call goes to the superclass
 * with the mapped position. Instances come only from NativeAdImageBuilder, because the constructor
 * is private.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.a;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdImageAdapter extends com.f.a.a_2 {

    /**
     * The adapter keeps the builder's config object itself, so calling setForceReload on the same
     * builder after build still changes this adapter.
     */
    private final NativeAdImageConfig config;

    /**
     * Plain settings holder. interval is the number of data items between ads and must be above
     * zero, because getItemCount divides by it.
     */
    private static class NativeAdImageConfig {
        String placementId;
        RecyclerView.Adapter adapter;
        GridLayoutManager layoutManager;
        int interval;
        int itemLayoutRes;
        int containerId;
        boolean forceReload;
        NativeAdsManager adsManager;
    }

    public static class NativeAdImageBuilder {

        private final NativeAdImageConfig config;

        private NativeAdImageBuilder(NativeAdImageConfig config) {
            this.config = config;
        }

        /**
         * Defaults: eight items between ads, the outline layout with its ad_container slot, and
         * forceReload on, so every bind pulls a new ad. The layout manager is left null.
         */
        public static NativeAdImageBuilder create(String placementId, RecyclerView.Adapter adapter, NativeAdsManager adsManager) {

            NativeAdImageConfig config = new NativeAdImageConfig();
            config.placementId = placementId;
            config.adapter = adapter;
            config.adsManager = adsManager;
            config.interval = 8;
            config.itemLayoutRes = R.layout.item_native_ad_outline;
            config.containerId = R.id.ad_container;
            config.forceReload = true;
            return new NativeAdImageBuilder(config);
        }

        /**
         * With false, a holder that already shows an ad keeps that ad when rebound instead of
         * taking the next one.
         */
        public NativeAdImageBuilder setForceReload(boolean forceReload) {
            config.forceReload = forceReload;
            return this;
        }

        public NativeAdImageAdapter build() {
            return new NativeAdImageAdapter(config);
        }
    }

    /**
     * Both checks read config, so they run only after it is assigned.
     */
    private NativeAdImageAdapter(NativeAdImageConfig config) {
        super(config.adapter);
        this.config = config;
        validateInterval();
        setupSpanSizeLookup();
    }

    /**
     * When a grid layout manager is set, the interval must be a multiple of its span count.
     * Interval 8 passes with 2 or 4 columns and throws with 3, since 8 % 3 = 2.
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
        // With interval 8, slots 0 to 7 map to 0 to 7 and slot 8 is an ad. Slot 9 maps to 9 - 10/9
        // = 8, and slot 18 maps to 18 - 19/9 = 16, after the ads at 8 and 17.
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
        // Every (interval + 1)th slot is an ad; with interval 8 those are slots 8, 17, 26 and so
        // on.
        return (position + 1) % (config.interval + 1) == 0;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // One ad slot per full group of interval items. 16 items give 16 + 2 = 18 slots, with ads
        // at 8 and 17; 7 items give 7 slots and no ad; 0 items give 0.
        return count + count / config.interval;
    }

    public RecyclerView.ViewHolder createAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(config.itemLayoutRes, parent, false);
        // The ad card is added inside the outline's container, so the holder can find the card's
        // views by searching the whole outline.
        ViewGroup container = (ViewGroup) v.findViewById(config.containerId);
        CardView adView = (CardView) inflater.inflate(R.layout.item_native_ad_image, parent, false);
        container.addView(adView);
        return new NativeAdImageViewHolder(v);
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
        // must not use 900 itself, or its rows would be built and bound as ad cells.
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
        final NativeAdImageViewHolder adHolder = (NativeAdImageViewHolder) holder;

        if (!config.forceReload && adHolder.adBound) {
            return;
        }

        // The manager is used only once it has loaded. Otherwise the holder is left unchanged,
        // keeping any earlier ad or the unfilled card.
        if (config.adsManager.isLoaded()) {
            // Each bind takes the manager's next ad, so rebinding the same slot can show a
            // different ad.
            NativeAd nativeAd = config.adsManager.nextNativeAd();
            adHolder.adChoicesContainer.removeAllViews();
            adHolder.textContainer.setVisibility(View.GONE);
            adHolder.mediaView.setNativeAd(nativeAd);
            adHolder.titleView.setText(nativeAd.getAdTitle());
            // The badge, and below it the AdChoices container, are moved to the top of their
            // parents' drawing order.
            adHolder.badgeView.bringToFront();
            AdChoicesView adChoicesView = new AdChoicesView(adHolder.getContext(), nativeAd, true);
            adHolder.adChoicesContainer.removeAllViews();
            adHolder.adChoicesContainer.addView(adChoicesView);
            adHolder.adChoicesContainer.bringToFront();
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adHolder.titleView);
            clickableViews.add(adHolder.adContainer);
            // The title and the ad frame are the areas registered as clickable for the ad.
            nativeAd.registerViewForInteraction(adHolder.adContainer, clickableViews);
            // Set only after a complete bind; the forceReload check above reads it.
            adHolder.adBound = true;
        }
    }

    private static class NativeAdImageViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        MediaView mediaView;
        TextView titleView, badgeView;
        LinearLayout adChoicesContainer,textContainer;
        /**
         * True once an ad has been bound into this holder; it stays true across recycling.
         */
        boolean adBound;

        NativeAdImageViewHolder(View view) {
            super(view);
            adContainer = (FrameLayout) view.findViewById(R.id.fb_native_ad_container);
            mediaView = (MediaView) view.findViewById(R.id.native_ad_media);
            titleView = (TextView) view.findViewById(R.id.native_ad_title);
            badgeView = (TextView) view.findViewById(R.id.adBadge);
            adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
            textContainer = (LinearLayout) view.findViewById(R.id.txtContainer);
            adBound = false;
        }

        public Context getContext() {
            return adContainer.getContext();
        }
    }
}
