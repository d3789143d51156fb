/*
 * Wraps the posts array of a status list response; null when the key is absent.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StatusPostList implements Serializable{
    @SerializedName("posts")
    ArrayList<StatusPost> posts;

    public ArrayList<StatusPost> getPosts() {
        return posts;
    }
}
