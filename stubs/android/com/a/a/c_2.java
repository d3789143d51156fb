// Stand-in for Glide 4's Glide under its short name.
package com.a.a;

public class c_2 extends com.bumptech.glide.Glide {
}
