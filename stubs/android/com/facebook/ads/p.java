// Stand-in for Audience Network's NativeAdsManager under its short name.
package com.facebook.ads;

import android.content.Context;

public class p extends NativeAdsManager {

    public p(Context context, String placementId, int numAdsRequested) {
        super(context, placementId, numAdsRequested);
    }
}
