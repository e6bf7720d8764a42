/*
 * Stores one cached home carousel entry: the recommendation type, the id of the recommended item
 * in number, and the image address. All three are Strings and the class has no id field.
 */
package com.dordaro.xdz.game.greendao.bean;

/**
 * 首页轮播推荐, type 1 is a game and type 2 a news item, number is its id.
 */
public class HomeRecommendGreendaoBean extends SqlBean {
    /**
     * 推荐类型
     */
    private String type;
    /**
     * 推荐内容的id
     */
    private String number;
    /**
     * 轮播图片地址
     */
    private String imgAddress;

    public HomeRecommendGreendaoBean(String type, String number, String imgAddress) {
        this.type = type;
        this.number = number;
        this.imgAddress = imgAddress;
    }

    public HomeRecommendGreendaoBean() {
    }

    /**
     * Returned as a String, so callers compare it against "1" or "2" rather than against numbers.
     */
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImgAddress() {
        return this.imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }
}
