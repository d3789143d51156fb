/*
 * Holds the url inside the adapted object of a media variation, read through
 * MediaVariant.getOriginal.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdaptedUrl {

    @Expose
    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
