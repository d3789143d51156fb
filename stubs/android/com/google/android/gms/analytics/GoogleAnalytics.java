// Stand-in for Google Analytics' GoogleAnalytics: one instance per app, handing out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Unlike the real library, the configuration resource is only kept here and never read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
