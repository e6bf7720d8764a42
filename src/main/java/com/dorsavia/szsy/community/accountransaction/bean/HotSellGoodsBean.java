/*
 * Holds the home page's hot-selling games as a BaseBean with a list of RecommendGoodsBean entries.
 * Each entry gives a game's id, name, logo and count of goods on sale.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 首页热卖游戏
 */
public class HotSellGoodsBean extends BaseBean {

    /**
     * HomePresenter treats a null list and an empty list the same way: the view gets onFinished
     * instead of the list.
     */
    private ArrayList<RecommendGoodsBean> recommendGoods;

    public ArrayList<RecommendGoodsBean> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(ArrayList<RecommendGoodsBean> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    /**
     * Static nested and not Serializable, unlike LetterGameBean.GamesBean.
     */
    public static class RecommendGoodsBean {
        private String gameId;//游戏id
        private String gameName;//游戏名
        private String gameLogo;//游戏图标
        /**
         * A primitive int, so it is 0 when never set.
         */
        private int goodsSize;//在售商品数量

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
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

        public int getGoodsSize() {
            return goodsSize;
        }

        public void setGoodsSize(int goodsSize) {
            this.goodsSize = goodsSize;
        }
    }
}
