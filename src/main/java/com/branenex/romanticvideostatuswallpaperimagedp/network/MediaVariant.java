/*
 * Holds the two URL wrappers from one image's variations object.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaVariant {
    @Expose
    @SerializedName("adapted")
    AdaptedUrl adapted;

    @Expose
    @SerializedName("preview_small")
    PreviewUrl previewSmall;

    /**
     * Returns the adapted variation, not a separate original; no field here maps an original
     * image.
     */
    public AdaptedUrl getOriginal() {
        return adapted;
    }

    public PreviewUrl getPreview() {
        return previewSmall;
    }
}
