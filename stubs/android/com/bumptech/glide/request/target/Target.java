// Stand-in for Glide 4's Target: what a load is set on (the stand-in hands listeners null).
package com.bumptech.glide.request.target;

public interface Target<R> {
}
