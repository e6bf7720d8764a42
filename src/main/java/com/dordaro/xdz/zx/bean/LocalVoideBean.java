package com.dordaro.xdz.zx.bean;

import android.graphics.Bitmap;

/**
 * A video file on the device, with its thumbnail, as listed by VoideListActivity.
 */
public class LocalVoideBean {
    private Bitmap bitmap;
    private String filePath;
    private String name;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {
        this.name = name;
    }
}
