// Stand-in for Glide 4's Glide: the entry point of an image request.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    /**
     * This gives a new manager on each call, while Glide reuses one per context.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
