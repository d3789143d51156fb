/*
 * Parses the HDwallpaper array returned by getHdWallpapers into image categories; the list stays
 * null when the key is absent.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HdWallpaperSection implements Serializable{
    @SerializedName("HDwallpaper")
    ArrayList<ImageCategory> hdWallpapers;

    public ArrayList<ImageCategory> getHdWallpapers() {
        return hdWallpapers;
    }
}
