/*
 * Holds the header fields of a news item, with every field public and also exposed through getters
 * and setters. Unlike the other beans in this package it does not extend BaseBean. Defaults are
 * null for strings and zero for numbers.
 */
package com.dordaro.xdz.zx.bean;

public class NewsHeadBean {
    public String id;
    public String zxname;
    public String headpic;
    /**
     * A long; the setter stores it unchanged.
     */
    public long createTime;
    public String newsTitle;
    /**
     * Both counts are plain ints with no range check.
     */
    public int lookSize;
    public int laudSize;
    /**
     * An int here, while the comment beans keep isLike as a String.
     */
    public int isLike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZxname() {
        return zxname;
    }

    public void setZxname(String zxname) {
        this.zxname = zxname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public int getLookSize() {
        return lookSize;
    }

    public void setLookSize(int lookSize) {
        this.lookSize = lookSize;
    }

    public int getLaudSize() {
        return laudSize;
    }

    public void setLaudSize(int laudSize) {
        this.laudSize = laudSize;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }
}
