// Stand-in for Audience Network's NativeAd under its short name o, used only for its
// MediaCacheFlag (b_2; e = ALL).
package com.facebook.ads;

public final class o {

    public enum b_2 {
        e
    }
}
