// Stand-in for Google Analytics' Tracker: keeps its configuration resource.
package com.google.android.gms.analytics;

public class Tracker {
    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
