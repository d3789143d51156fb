/*
 * One post holding an image URL; it is Serializable so lists of posts can be sent as Intent
 * extras.
 */
package com.branenex.loveimage.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PostItem implements Serializable {

    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }

}
