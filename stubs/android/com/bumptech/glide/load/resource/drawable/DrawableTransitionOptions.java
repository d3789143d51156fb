// Stand-in for Glide 4's DrawableTransitionOptions (the stand-in sets images without fading).
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
