// Stand-in for Audience Network's InterstitialAd under its short name: keeps its placement and
// listener; no ad ever fills, so a load reports no fill and show does nothing.
package com.facebook.ads;

import android.content.Context;

public class j implements Ad {
    private final Context context;
    private final String placementId;
    private l listener;

    public j(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(l listener) {
        this.listener = listener;
    }

    public void a(l listener) {
        setAdListener(listener);
    }

    /** loadAd */
    public void a() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** destroy */
    public void b() {
        listener = null;
    }

    /** isAdLoaded */
    public boolean c() {
        return false;
    }

    /** show */
    public boolean d() {
        return false;
    }
}
