// Stand-in for Google Analytics' Tracker under its short name: keeps its configuration resource.
package com.google.android.gms.analytics;

public class h {
    private final int configResId;

    h(int configResId) {
        this.configResId = configResId;
    }
}
