// Stand-in for Google Mobile Ads' AdSize under its short name (g = BANNER).
package com.google.android.gms.ads;

public class d_2 extends AdSize {
    public static final AdSize g = BANNER;
}
