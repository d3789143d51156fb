// Stand-in for Google Mobile Ads' AdRequest (and its Builder a_2) under the short names.
package com.google.android.gms.ads;

public class c_2 extends AdRequest {

    public static class a_2 extends AdRequest.Builder {

        @Override
        public c_2 a() {
            return new c_2();
        }
    }
}
