// Stand-in for Google Analytics' GoogleAnalytics under its short name: one instance per app,
// handing out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class d_2 {
    private static d_2 instance;

    private final Context context;

    private d_2(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static synchronized d_2 a(Context context) {
        if (instance == null) {
            instance = new d_2(context.getApplicationContext());
        }
        return instance;
    }

    /** newTracker */
    public h a(int configResId) {
        return new h(configResId);
    }
}
