package com.branenex.romanticvideostatuswallpaperimagedp.model;

import java.io.Serializable;

/**
 * One liked item as read from FavouriteDatabase: its status id and the image url it was liked
 * with.
 */
public class StatusItem implements Serializable {
    String id;
    String imageUrl;

    public StatusItem(String id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same field as getImageUrl.
     */
    public String getImage() {
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
