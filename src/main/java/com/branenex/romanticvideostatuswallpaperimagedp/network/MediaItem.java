/*
 * One category from getCategories, with the numeric id that getImages takes as category_id, and
 * its title.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MediaItem {
    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("title")
    String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
