/*
 * Holds the result of placing an order, adding only an int stateCode to BaseBean.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 下单结果 stateCode:1->下单成功 其他->失败(看message)
 */
public class ShoppingGoodsBean extends BaseBean {

    private int stateCode;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
