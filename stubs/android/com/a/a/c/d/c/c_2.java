// Stand-in for Glide 4's DrawableTransitionOptions under its short name.
package com.a.a.c.d.c;

public class c_2 extends com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions {
}
