/*
 * Response bean that carries a single downloadAddress string, with a plain getter and setter.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

public class ApkDownLadeBean extends BaseBean {

    public String downloadAddress;

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }
}
