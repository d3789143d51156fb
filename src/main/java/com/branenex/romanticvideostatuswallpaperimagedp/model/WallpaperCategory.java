/*
 * Maps one wallpaper category from the HDwallpaper array: its image, its name and its cid.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallpaperCategory implements Serializable{
    @SerializedName("category_image")
    String categoryImage;

    @SerializedName("category_name")
    String categoryName;

    /**
     * getHdWallpapers takes cat_id as a String, so this int has to be converted before use there.
     */
    @SerializedName("cid")
    int cid;

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCid() {
        return cid;
    }
}
