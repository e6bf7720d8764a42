package com.local.resources.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Stand-in for the local-media library's ImageFolderBean: a folder of pictures on the device,
 * newest first; its cover is the newest picture.
 */
public class ImageFolderBean extends InfoBean {
    private final String folderName;
    private final ArrayList<ImageBean> images = new ArrayList<ImageBean>();
    private Bitmap thumbnail;

    public ImageFolderBean(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<ImageBean> getImages() {
        return images;
    }

    public String getCoverPath() {
        return images.isEmpty() ? null : images.get(0).getCoverPath();
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
