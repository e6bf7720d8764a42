/*
 * Holds a single int points value for a query result. It reads 0 until setIntegral runs.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 积分查询bean类
 */
public class IntegralQueryBean extends BaseBean {
    /*** 用户积分*/
    private int integral;

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
