/*
 * One status post from the English or Hindi status lists: its text and numeric statusid; setters
 * let callers build or change posts outside parsing.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusPost implements Serializable{
    @SerializedName("description")
    String description;

    /**
     * Parsed as int, so a non-numeric statusid makes Gson fail the whole response.
     */
    @SerializedName("statusid")
    int statusId;

    public String getDescription() {
        return description;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatusId() {
        return statusId;
    }
}
