/*
 * Maps one entry of the results array: its name, its photo, and the JSON key package, held as
 * appPackage because package is a Java keyword.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppEntry {
    @Expose
    @SerializedName("name")
    String name;

    @Expose
    @SerializedName("photo")
    String photo;

    @Expose
    @SerializedName("package")
    String appPackage;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
