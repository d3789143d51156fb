/*
 * Reads the same HDwallpaper key as HdWallpaperSection, but into WallpaperCategory items, for the
 * getWallpaperCategories response.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WallpaperCategoryList implements Serializable{

    @SerializedName("HDwallpaper")
    ArrayList<WallpaperCategory> categories;

    public ArrayList<WallpaperCategory> getCategories() {
        return categories;
    }
}
