/*
 * Wraps one int, agreeCode, beside the BaseBean state; it reads 0 until setAgreeCode stores a
 * value.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class ApplyBean extends BaseBean
{

    private int agreeCode;

    public int getAgreeCode() {
        return agreeCode;
    }

    public void setAgreeCode(int agreeCode) {
        this.agreeCode = agreeCode;
    }
}
