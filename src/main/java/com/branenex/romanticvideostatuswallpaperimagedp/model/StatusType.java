/*
 * Maps a status category's statusid and statusname; unlike StatusPost, the id is kept as a string,
 * so non-numeric ids parse.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusType implements Serializable{

    @SerializedName("statusid")
    String statusId;

    @SerializedName("statusname")
    String statusName;

    public String getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }
}
