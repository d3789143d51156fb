// Stand-in for Glide 4's DiskCacheStrategy under its short name.
package com.a.a.c.b;

public class i extends com.bumptech.glide.load.engine.DiskCacheStrategy {
}
