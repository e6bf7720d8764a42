/*
 * Holds today's new servers in todayOpens, the list NewsContract.showTodayNews receives, one
 * TodayNewsServiceItemBean per day group.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 今日新服接口Bean类, the new servers grouped by day.
 */
public class TodayNewsServiceBean extends BaseBean {

    private ArrayList<TodayNewsServiceItemBean> todayOpens;

    public ArrayList<TodayNewsServiceItemBean> getTodayOpens() {
        return todayOpens;
    }

    public void setTodayOpens(ArrayList<TodayNewsServiceItemBean> todayOpens) {
        this.todayOpens = todayOpens;
    }
}
