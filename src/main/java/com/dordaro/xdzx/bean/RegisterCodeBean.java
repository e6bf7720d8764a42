package com.dordaro.xdzx.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Answer of szuser/registerCode: iszc 1 means the phone is already registered, isFs 1 means the
 * code was sent, and smId is the token that register sends back.
 */
public class RegisterCodeBean extends BaseBean {

    private int iszc;
    private int isFs;
    private String smId;

    public int getIszc() {
        return iszc;
    }

    public void setIszc(int iszc) {
        this.iszc = iszc;
    }

    public int getIsFs() {
        return isFs;
    }

    public void setIsFs(int isFs) {
        this.isFs = isFs;
    }

    public String getSmId() {
        return smId;
    }

    public void setSmId(String smId) {
        this.smId = smId;
    }
}
