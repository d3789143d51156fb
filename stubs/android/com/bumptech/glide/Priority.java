// Stand-in for Glide 4's Priority.
package com.bumptech.glide;

public class Priority {
    public static final Priority HIGH = new Priority();
}
