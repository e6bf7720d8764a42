/*
 * Holds the carousel entries in turns, typed as the greendao entity HomeRecommendGreendaoBean, the
 * same type HomeContract.homeRecommend hands to the view.
 */
package com.dordaro.xdz.game.bean;

import com.dordaro.xdz.game.greendao.bean.HomeRecommendGreendaoBean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 首页轮播推荐接口Bean类
 */
public class HomeRecommendBean extends BaseBean {

    private ArrayList<HomeRecommendGreendaoBean> turns;

    public ArrayList<HomeRecommendGreendaoBean> getTurns() {
        return turns;
    }

    public void setTurns(ArrayList<HomeRecommendGreendaoBean> turns) {
        this.turns = turns;
    }
}
