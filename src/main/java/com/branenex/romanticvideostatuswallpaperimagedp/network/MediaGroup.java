/*
 * Top-level result of getImages: the items array, each entry holding a variations object with
 * adapted and small preview URLs.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MediaGroup {
    @Expose
    @SerializedName("items")
    ArrayList<MediaVariations> items;

    public ArrayList<MediaVariations> getItems() {
        return items;
    }
}
