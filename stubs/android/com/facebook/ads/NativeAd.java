// Stand-in for Audience Network's NativeAd: keeps its placement and listener; no ad ever fills,
// so a load reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private a_2 listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** setAdListener */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** loadAd */
    public void c() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** getAdTitle */
    public String i() {
        return null;
    }

    /** getAdSocialContext */
    public String j() {
        return null;
    }

    /** getAdBody */
    public String h() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
    }
}
