/*
 * Wraps the results array of the app-data response; the list starts empty, so it is non-null when
 * the key is absent.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppDataResponse {
    @Expose
    @SerializedName("results")
    private ArrayList<AppEntry> results = new ArrayList<>();

    public ArrayList<AppEntry> getResults() {
        return results;
    }
}
