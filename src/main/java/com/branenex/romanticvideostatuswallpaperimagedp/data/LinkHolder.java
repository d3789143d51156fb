/*
 * Holds a single URL string behind a getter; the field is package-private and has no setter.
 */
package com.branenex.romanticvideostatuswallpaperimagedp.data;

public class LinkHolder {
    String url;

    public String getUrl() {
        return url;
    }
}
