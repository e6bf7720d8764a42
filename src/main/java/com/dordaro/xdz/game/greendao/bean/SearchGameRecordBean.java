/*
 * Stores one game search entry: the text that was searched and when it was searched.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * 游戏搜索记录
 */
public class SearchGameRecordBean extends SqlBean {
    /**
     * 主键ID
     */
    private Long id;
    /**
     * 搜索内容
     */
    private String searchContent;
    /**
     * 搜索时间
     */
    private long searchTime;

    public SearchGameRecordBean(Long id, String searchContent, long searchTime) {
        this.id = id;
        this.searchContent = searchContent;
        this.searchTime = searchTime;
    }

    /**
     * Leaves id null and searchTime at 0 until the setters run.
     */
    public SearchGameRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchContent() {
        return this.searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * A primitive long, so a record whose time was never set reads 0 rather than null.
     */
    public long getSearchTime() {
        return this.searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
