/*
 * Holds one APK download record: its key, apk and game names, icon, download counters, state and
 * task id. The bean offers a constructor that takes every field, an empty one, and a getter and
 * setter for each field; it has no logic of its own.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * apk下载记录
 */
public class ApkDownloadRecordBean extends SqlBean {
    /**
     * 主键ID
     */
    private Long id;
    /**
     * 唯一标识
     */
    private String key;
    /**
     * apk名
     */
    private String apkName;
    /**
     * 游戏名字
     */
    private String gameName;

    /**
     * apk 图标
     */
    private String apkIcon;
    /**
     * 当前下载数
     */
    private int downloadSize;
    /**
     * 最大下载数
     */
    private int maxSize;
    /**
     * 当前下载状态
     */
    private int state;
    /**
     * 任务id
     */
    private int taskId;

    /**
     * Arguments are assigned in declaration order. Several are adjacent Strings or ints, so
     * swapping two of them still compiles but stores the wrong values.
     */
    public ApkDownloadRecordBean(Long id, String key, String apkName, String gameName,
            String apkIcon, int downloadSize, int maxSize, int state, int taskId) {
        this.id = id;
        this.key = key;
        this.apkName = apkName;
        this.gameName = gameName;
        this.apkIcon = apkIcon;
        this.downloadSize = downloadSize;
        this.maxSize = maxSize;
        this.state = state;
        this.taskId = taskId;
    }

    /**
     * Leaves id and the Strings null and every int at 0.
     */
    public ApkDownloadRecordBean() {
    }

    /**
     * id is a boxed Long, so unlike the int fields it can be null.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getApkName() {
        return this.apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getApkIcon() {
        return this.apkIcon;
    }

    public void setApkIcon(String apkIcon) {
        this.apkIcon = apkIcon;
    }

    public int getDownloadSize() {
        return this.downloadSize;
    }

    /**
     * downloadSize and maxSize are stored independently; nothing in this bean ties one to the
     * other.
     */
    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getState() {
        return this.state;
    }

    /**
     * state and taskId are plain ints whose meaning is set by the code that writes them.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
