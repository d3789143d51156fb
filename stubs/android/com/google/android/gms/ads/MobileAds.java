// Stand-in for Google Mobile Ads' MobileAds: initialising keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String applicationId;

    /**
     * Only keeps the id; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
