/*
 * Holds the url inside the preview_small object, read through MediaVariant.getPreview; same shape
 * as AdaptedUrl.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreviewUrl {
    @Expose
    @SerializedName("url")
    String url;

    public String getUrl() {
        return url;
    }
}
