// Stand-in for Glide 4's RequestListener under its short name.
package com.a.a.g;

public interface d_2<R> extends com.bumptech.glide.request.RequestListener<R> {
}
