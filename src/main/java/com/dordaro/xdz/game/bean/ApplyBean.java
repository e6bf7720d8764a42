/*
 * Holds one int code in agreeCode; nothing here checks, limits or interprets its value, and it
 * reads 0 until set.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 申请审核的Bean类
 */
public class ApplyBean extends BaseBean {

    //审核状态
    private int agreeCode;

    public int getAgreeCode() {
        return agreeCode;
    }

    public void setAgreeCode(int agreeCode) {
        this.agreeCode = agreeCode;
    }
}
