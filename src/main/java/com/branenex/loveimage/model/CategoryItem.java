/*
 * Holds one category entry as Gson reads it from JSON, with the keys txtTitle, txtQuery and
 * imgCategory mapped onto title, query and image.
 */
package com.branenex.loveimage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryItem {
    @Expose
    @SerializedName("txtTitle")
    String title;
    @Expose
    @SerializedName("txtQuery")
    String query;

    @Expose
    @SerializedName("imgCategory")

    String image;

    public String getTitle() {
        return title;
    }

    public String getQuery() {
        return query;
    }

    public String getImage() {
        return image;
    }

}
