// Stand-in for Fresco's Fresco: initialising keeps the application context.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context context) {
        Fresco.context = context.getApplicationContext();
    }
}
