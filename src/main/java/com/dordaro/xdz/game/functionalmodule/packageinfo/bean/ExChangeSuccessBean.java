/*
 * Carries the result of redeeming a gift pack: exchangeCode selects the outcome listed in its
 * field comment, and codesNumber holds the activation code handed out.
 */
package com.dordaro.xdz.game.functionalmodule.packageinfo.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 礼包兑换结果
 */
public class ExChangeSuccessBean extends BaseBean {

    /** 兑换结果 1 已兑换过 2 礼包已领完 其他为兑换成功 */
    private int exchangeCode;
    /** 激活码 */
    private String codesNumber;

    /**
     * Any value other than 1 or 2, including the int default 0, counts as success.
     */
    public int getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(int exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getCodesNumber() {
        return codesNumber;
    }

    public void setCodesNumber(String codesNumber) {
        this.codesNumber = codesNumber;
    }
}
