/*
 * Stores one advert's picture address, game name and link as strings, which AdvertisementBeanDao
 * writes to and reads from three text columns.
 */
package com.dordaro.xdzx.greendao.bean;

/**
 * The advert cached by AdvertisementLoader: one row, replaced on each load.
 */
public class AdvertisementBean extends SqlBean {
    private String adPicture;
    private String gameName;
    private String href;

    /**
     * Takes its arguments in column order, and AdvertisementBeanDao.readEntity calls it with the
     * cursor values, any of which may be null.
     */
    public AdvertisementBean(String adPicture, String gameName, String href) {
        this.adPicture = adPicture;
        this.gameName = gameName;
        this.href = href;
    }

    public AdvertisementBean() {
    }

    public String getAdPicture() {
        return adPicture;
    }

    public void setAdPicture(String adPicture) {
        this.adPicture = adPicture;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
