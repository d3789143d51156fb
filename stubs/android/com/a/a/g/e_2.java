// Stand-in for Glide 4's RequestOptions under its short name.
package com.a.a.g;

public class e_2 extends com.bumptech.glide.request.BaseRequestOptions<e_2> {
}
