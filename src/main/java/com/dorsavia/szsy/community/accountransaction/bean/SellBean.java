/*
 * Own-listings response: SellBean wraps a list of MySellGoodsBean rows. MySellGoodsBean extends
 * NewsGoodsBean.NewGoodsBean and redeclares thirteen of its fields with overriding getter and
 * setter pairs. A row therefore keeps those values in its own fields, while price, game account,
 * state and the remaining fields stay in the parent. MySellSuccess.MySellSuccessBean extends this
 * row class and redeclares the same thirteen again.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * es-商品管理中心-幣商 报文
 */

public class SellBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 20170512L;
    /**
     * Null until setMySellGoods stores the caller's list.
     */
    private ArrayList<MySellGoodsBean> mySellGoods;

    public ArrayList<MySellGoodsBean> getMySellGoods() {
        return mySellGoods;
    }

    public void setMySellGoods(ArrayList<MySellGoodsBean> mySellGoods) {
        this.mySellGoods = mySellGoods;
    }

    /**
     * MySellSuccessBean overrides every accessor declared here, so these fields are used only when
     * the runtime class is exactly MySellGoodsBean.
     */
    public static class MySellGoodsBean extends NewsGoodsBean.NewGoodsBean implements Serializable{
       /**
        * goodsId : 商品id
        * goodsTitle : 商品标题
        * tradeWay : 商品类型
        * dueTime : 售出时间
        * sellTime : 结束时间
        * lookAmount : 浏览量
        */
        private static final long serialVersionUID = 2017051200L;
        /**
         * Each field shadows the same-named private field in NewGoodsBean, which stays at null or
         * 0 when values are written through this class.
         */
        private String goodsId;
        private String goodsTitle;
        private String sellUser;
        private String goodsPrintscreen;
        private String clientType;
        private String gameNumber;
        private String tradeWay;
        private String goodsDescribe;
        private String goodsNumber;
        /**
         * sellTime and dueTime are longs with no unit or ordering checked here; unset they read 0.
         */
        private long sellTime;
        private long dueTime;
        private int lookAmount;
        private String gameName;

        /**
         * Each override below uses only the field declared in this class.
         */
        @Override
        public String getGameName() {
            return gameName;
        }
        @Override
        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        @Override
        public String getGoodsId() {
            return goodsId;
        }

        @Override
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public String getSellUser() {
            return sellUser;
        }

        @Override
        public void setSellUser(String sellUser) {
            this.sellUser = sellUser;
        }

        @Override
        public String getGoodsPrintscreen() {
            return goodsPrintscreen;
        }

        @Override
        public void setGoodsPrintscreen(String goodsPrintscreen) {
            this.goodsPrintscreen = goodsPrintscreen;
        }

        @Override
        public String getClientType() {
            return clientType;
        }

        @Override
        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        @Override
        public String getGoodsTitle() {
            return goodsTitle;
        }

        @Override
        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        @Override
        public String getGameNumber() {
            return gameNumber;
        }

        @Override
        public void setGameNumber(String gameNumber) {
            this.gameNumber = gameNumber;
        }

        @Override
        public String getTradeWay() {
            return tradeWay;
        }

        @Override
        public void setTradeWay(String tradeWay) {
            this.tradeWay = tradeWay;
        }

        @Override
        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        @Override
        public void setGoodsDescribe(String goodsDescribe) {
            this.goodsDescribe = goodsDescribe;
        }

        @Override
        public String getGoodsNumber() {
            return goodsNumber;
        }

        @Override
        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        @Override
        public long getSellTime() {
            return sellTime;
        }

        @Override
        public void setSellTime(long sellTime) {
            this.sellTime = sellTime;
        }

        @Override
        public long getDueTime() {
            return dueTime;
        }

        @Override
        public void setDueTime(long dueTime) {
            this.dueTime = dueTime;
        }

        @Override
        public int getLookAmount() {
            return lookAmount;
        }

        @Override
        public void setLookAmount(int lookAmount) {
            this.lookAmount = lookAmount;
        }
    }

}
