// Stand-in for Audience Network's NativeAdsManager: keeps its placement and size; no ad ever
// fills, so it is never loaded, holds no ads and hands out none.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private NativeAd.MediaCacheFlag cacheFlag;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void loadAds() {
    }

    public void loadAds(NativeAd.MediaCacheFlag cacheFlag) {
        this.cacheFlag = cacheFlag;
        loadAds();
    }

    public boolean isLoaded() {
        return false;
    }

    public NativeAd nextNativeAd() {
        return null;
    }

    public int getUniqueNativeAdCount() {
        return 0;
    }
}
