/*
 * Holds one saved gift-package search as a database row: its id, the text searched and the time of
 * the search, on top of the empty SqlBean base.
 */
package com.dorsavia.my.mygreendao.bean;

/**
 * 礼包搜索记录数据库
 */
public class SearchGamePackageBean extends SqlBean {

    private Long id;//数据库id
    private String searchContent;//搜索的内容
    private Long searchTime;//搜索的时间

    /**
     * The full constructor fills all three fields. The no-argument one leaves them null, since all
     * three are boxed types.
     */
    public SearchGamePackageBean(Long id, String searchContent, Long searchTime) {
        this.id = id;
        this.searchContent = searchContent;
        this.searchTime = searchTime;
    }

    public SearchGamePackageBean() {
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

    public Long getSearchTime() {
        return this.searchTime;
    }

    public void setSearchTime(Long searchTime) {
        this.searchTime = searchTime;
    }

}
