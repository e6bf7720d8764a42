/*
 * Holds a game-details response: screenshot URLs, the favourite flag as a string, and recommended
 * games in the slimmer RandomsBean form.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 游戏详情接口Bean类: 截图, 收藏状态和随机推荐的游戏
 */
public class GameInfoBaseBean extends BaseBean {

    /** 游戏截图地址 */
    private ArrayList<String> imgs;
    /** 是否收藏 1 已收藏 0 未收藏 */
    private String isCollect;
    /** 随机推荐的游戏 */
    private ArrayList<RandomsBean> randoms;

    /**
     * ArrayList<String>, the type GameInfoImageItemRecyclerAdapter takes; that adapter shows zero
     * rows for null.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    /**
     * A String, so compare it with "1" via equals; it is null when the response left it out.
     */
    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public ArrayList<RandomsBean> getRandoms() {
        return randoms;
    }

    public void setRandoms(ArrayList<RandomsBean> randoms) {
        this.randoms = randoms;
    }

    /**
     * Carries only the fields a recommendation row needs. Unlike GamesBean it is not Serializable,
     * so as it stands it cannot go into a Bundle as the "apkinfo" extra.
     */
    public static class RandomsBean {

        private String id;
        private String gameName;
        private String gameLogo;
        private String gameType;
        private String gameSize;
        private String appName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public void setGameLogo(String gameLogo) {
            this.gameLogo = gameLogo;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getGameSize() {
            return gameSize;
        }

        public void setGameSize(String gameSize) {
            this.gameSize = gameSize;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
