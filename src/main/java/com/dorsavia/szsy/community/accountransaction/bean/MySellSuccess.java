/*
 * Sold-goods response: MySellSuccess wraps a list of MySellSuccessBean rows. The row class extends
 * SellBean.MySellGoodsBean, which in turn extends NewsGoodsBean.NewGoodsBean. It adds no new kind
 * of field; instead it redeclares the same thirteen goods fields as SellBean.MySellGoodsBean and
 * overrides all thirteen getter and setter pairs, so a row stores those values in its own fields.
 * Buy_OrderBean.MyBuyGoodsBean extends this row class, so its sellUser and gameName accessors use
 * the fields here.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class MySellSuccess extends BaseBean implements Serializable {

    private static final long serialVersionUID = 20170514L;

    /**
     * Null until set; the setter keeps the caller's list instance.
     */
    private ArrayList<MySellSuccessBean> mySellSuccess;

    public ArrayList<MySellSuccessBean> getMySellSuccess() {
        return mySellSuccess;
    }

    public void setMySellSuccess(ArrayList<MySellSuccessBean> mySellSuccess) {
        this.mySellSuccess = mySellSuccess;
    }

    /**
     * Fields defined only in NewsGoodsBean.NewGoodsBean, such as goodsPrice, gameAccount, typeTag,
     * goodsState and gameLogo, have no override here and are stored there.
     */
    public static class MySellSuccessBean extends SellBean.MySellGoodsBean implements Serializable{

        /**
    * dueTime : 过期时间
    * goodsTitle : 商品标题
    * goodsPrintscreen : 商品图片
    * goodsNumber : 商品规格
    * gameNumber : 游戏标识符
    * lookAmount : 浏览量
    * sellTime : 发布时间
    * goodsId : 商品id
    * tradeWay:商品类型
    * clientType:客户端类型
    * goodsDescribe:商品描述
    */
        private static final long serialVersionUID = 2017051400L;

        /**
         * Each of these shadows a private field of the same name in both ancestors; those copies
         * keep their defaults (null, 0) when only this class's setters are used.
         */
        private long dueTime;
        private String goodsTitle;
        private String goodsPrintscreen;
        private String goodsNumber;
        private String gameNumber;
        private int lookAmount;
        private long sellTime;
        private String goodsId;
        private String sellUser;
        private String tradeWay;
        private String gameName;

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

        /**
         * clientType and goodsDescribe are ordinary instance fields despite their position, and
         * their accessors are overridden below like the rest.
         */
        private String clientType;
        private String goodsDescribe;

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

        /**
         * Overridden here but not in Buy_OrderBean.MyBuyGoodsBean, so purchase rows also keep
         * their game name in this field.
         */
        @Override
        public String getGameName() {
            return gameName;
        }

        @Override
        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
