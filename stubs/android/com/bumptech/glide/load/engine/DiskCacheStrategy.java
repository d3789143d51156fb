// Stand-in for Glide 4's DiskCacheStrategy (a = ALL).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy a = new DiskCacheStrategy();
}
