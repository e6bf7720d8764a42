package com.dordaro.xdz.zx.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Answer of video/doLike. isLike is non-empty when the like was stored.
 */
public class VoideLikeBean extends BaseBean {
    private String isLike;

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }
}
