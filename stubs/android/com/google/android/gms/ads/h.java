// Stand-in for Google Mobile Ads' MobileAds under its short name.
package com.google.android.gms.ads;

public class h extends MobileAds {
}
