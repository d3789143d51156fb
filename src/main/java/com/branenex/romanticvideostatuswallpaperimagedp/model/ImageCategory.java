/*
 * Holds one HD wallpaper entry's category name and its images value, which Gson reads as a single
 * string, not a list.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageCategory implements Serializable {
    @SerializedName("cat_name")
    String catName;

    @SerializedName("images")
    String images;

    public String getCatName() {
        return catName;
    }

    public String getImages() {
        return images;
    }
}
