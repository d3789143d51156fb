/*
 * Top-level result of getCategories: the items array of categories; null when the response has no
 * items key.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaItemList {
    @Expose
    @SerializedName("items")
    ArrayList<MediaItem> items;

    public ArrayList<MediaItem> getItems() {
        return items;
    }
}
