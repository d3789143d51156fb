/*
 * Wraps the variations object of one getImages item, giving the path items, variations, adapted or
 * preview_small, url.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaVariations {
    @Expose
    @SerializedName("variations")
    MediaVariant variations;

    public MediaVariant getVariations() {
        return variations;
    }
}
