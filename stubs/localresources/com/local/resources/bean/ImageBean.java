package com.local.resources.bean;

import android.graphics.Bitmap;

/**
 * Stand-in for the local-media library's ImageBean: one picture on the device (its file path)
 * and the thumbnail the app decodes for it.
 */
public class ImageBean extends InfoBean {
    private final String coverPath;
    private Bitmap thumbnail;

    public ImageBean(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
