// Stand-in for Glide 4's DecodeFormat.
package com.bumptech.glide.load;

public class DecodeFormat {
    public static final DecodeFormat PREFER_ARGB_8888 = new DecodeFormat();
}
