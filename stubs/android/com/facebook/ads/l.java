// Stand-in for Audience Network's InterstitialAdListener under its short name.
package com.facebook.ads;

public interface l extends a_2 {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
