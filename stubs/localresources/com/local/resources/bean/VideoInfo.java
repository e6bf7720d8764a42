package com.local.resources.bean;

/**
 * Stand-in for the local-media library's VideoInfo: one video file on the device.
 */
public class VideoInfo extends InfoBean {
    private final String filePath;
    private final String name;

    public VideoInfo(String filePath, String name) {
        this.filePath = filePath;
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }
}
