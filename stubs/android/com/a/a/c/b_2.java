// Stand-in for Glide 4's DecodeFormat under its short name.
package com.a.a.c;

public class b_2 extends com.bumptech.glide.load.DecodeFormat {
}
