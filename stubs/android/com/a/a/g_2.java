// Stand-in for Glide 4's Priority under its short name.
package com.a.a;

public class g_2 extends com.bumptech.glide.Priority {
}
