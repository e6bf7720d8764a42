/*
 * Stores the progress of one apk download: key identifies the download, max and current give the
 * total and written sizes, and cacheFileName names the partial file.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * apk下载缓存, the bytes of one download written so far.
 */
public class ApkDownloadCacheBean extends SqlBean {
    /**
     * 主键ID
     */
    private Long id;
    /**
     * 唯一标识
     */
    private String key;
    /**
     * 文件总大小
     */
    private Long max;
    /**
     * 当前已下载大小
     */
    private Long current;
    /**
     * 缓存文件名
     */
    private String cacheFileName;

    public ApkDownloadCacheBean(Long id, String key, Long max, Long current, String cacheFileName) {
        this.id = id;
        this.key = key;
        this.max = max;
        this.current = current;
        this.cacheFileName = cacheFileName;
    }

    /**
     * Leaves every field null, because all of them are boxed or String types.
     */
    public ApkDownloadCacheBean() {
    }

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

    public Long getMax() {
        return this.max;
    }

    public void setMax(Long max) {
        this.max = max;
    }

    /**
     * Read together with getMax to get progress; for example, current 25 of max 100 is 25%. Both
     * are boxed Longs, so unboxing one that was never set throws.
     */
    public Long getCurrent() {
        return this.current;
    }

    public void setCurrent(Long current) {
        this.current = current;
    }

    public String getCacheFileName() {
        return this.cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }
}
