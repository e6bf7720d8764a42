/*
 * Holds a sign-in status snapshot: points, a day count, a count for today and a sign flag, each
 * with plain accessors and no checks.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 签到信息Bean类
 */
public class SignInfoBean extends BaseBean {
    /*** 签到获得的积分*/
    private String integral;
    /*** 已经签到了几天*/
    private int orderDay;
    /**
     * todaySignCount has no comment of its own. As an int, it reads 0 until set.
     */
    private int todaySignCount;
    /*** 是否签到*/
    private String isSign;

    /**
     * integral is a String here, while IntegralQueryBean keeps its points as an int, so callers
     * must parse this value before doing arithmetic.
     */
    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public int getTodaySignCount() {
        return todaySignCount;
    }

    public void setTodaySignCount(int todaySignCount) {
        this.todaySignCount = todaySignCount;
    }


    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public int getOrderDay() {
        return orderDay;
    }

    public void setOrderDay(int orderDay) {
        this.orderDay = orderDay;
    }
}
