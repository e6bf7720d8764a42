/*
 * Holds memberSignCode, orderDays, getIntegral and contribute alongside BaseBean state; each is
 * stored as given and none is checked or derived from another.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class SignBean extends BaseBean
{

    private String memberSignCode;
    private int orderDays;
    /**
     * Accessor names follow the field name, which gives getGetIntegral and setGetIntegral for this
     * field.
     */
    private int getIntegral;
    private int contribute;

    public String getMemberSignCode() {
        return memberSignCode;
    }

    public void setMemberSignCode(String memberSignCode) {
        this.memberSignCode = memberSignCode;
    }

    public int getOrderDays() {
        return orderDays;
    }

    public void setOrderDays(int orderDays) {
        this.orderDays = orderDays;
    }

    public int getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(int getIntegral) {
        this.getIntegral = getIntegral;
    }

    public int getContribute() {
        return contribute;
    }

    public void setContribute(int contribute) {
        this.contribute = contribute;
    }
}
