package com.branenex.loveimage.model;

import com.google.a.a.c_2;

import java.io.Serializable;

/**
 * Serializable so a list of posts can be passed in an Intent extra.
 */
public class PostItem implements Serializable {

    @c_2(a = "url")
    String url;

    public String getUrl() {
        return url;
    }

}
