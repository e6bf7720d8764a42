package com.dordaro.xdzx.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Answer of szuser/sfyz (reset-password code): isFs 1 means the code was sent, and smsId is the
 * token that changePassword sends back.
 */
public class Update_Send_Code_Bean extends BaseBean {

    private int isFs;
    private String smsId;

    public int getIsFs() {
        return isFs;
    }

    public void setIsFs(int isFs) {
        this.isFs = isFs;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }
}
