/*
 * Wraps one recommended game as a GamesBean, so it can be passed on like any listed game.
 */
package com.dordaro.xdz.game.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 首页轮播推荐的游戏详情
 */
public class GameRecommend_GameBean extends BaseBean {

    private APK_list_Bean.GamesBean game;

    public APK_list_Bean.GamesBean getGame() {
        return game;
    }

    public void setGame(APK_list_Bean.GamesBean game) {
        this.game = game;
    }
}
