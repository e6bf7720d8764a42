/*
 * Holds the result of publishing or editing goods, adding only an int stateCode to BaseBean.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 发布或编辑商品的结果 stateCode:1->成功 其他->失败(看message)
 */
public class AgainEditGoodsBean extends BaseBean {

    private int stateCode;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }
}
