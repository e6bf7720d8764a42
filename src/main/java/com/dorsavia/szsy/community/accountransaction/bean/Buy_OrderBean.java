/*
 * Models a purchase-list response: Buy_OrderBean carries a list of MyBuyGoodsBean rows. Each row
 * adds order data (id, creation time, state code, serial number, goods expiry) to the goods fields
 * it inherits through MySellSuccess.MySellSuccessBean, SellBean.MySellGoodsBean and
 * NewsGoodsBean.NewGoodsBean. Every class in that chain redeclares most goods fields as its own
 * private fields and overrides the matching getter and setter. A value therefore goes through
 * whichever override sits lowest in the chain for the object's runtime class. Rows hold no logic
 * and are filled and read only through their accessors.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * es-商品管理中心-幣商 报文
 */

public class Buy_OrderBean extends BaseBean implements Serializable {

    /**
     * myBuyGoods : [{"orderId":"订单id(一个订单id同时支持N多个商品id)","orderTime":"订单创建时间","dueTime":"过期时间","orderState":"订单状态(0:等待付款  1:等待发货  2:已购买(3:交易成功  4:申请退款  5:退款成功)   10:取消中  11:申诉中  15:退款中  99:订单关闭)","orderNumber":"订单流水号","goodsId":"商品id","goodsPrintscreen":"商品图片","tradeWay":"商品类型","gameNumber":"游戏标识符","goodsDescribe":"商品描述","goodsNumber":"商品规格","goodsTitle":"商品标题","clientType":"客户端类型","sellTime":"售出时间","goodsDueTime":"商品过期时间","lookAmount":"浏览量"}]
     */
    private static final long serialVersionUID = 20170515L;
    /**
     * Stays null until setMyBuyGoods is called; the setter keeps the caller's list instance, so
     * later changes to that list show through getMyBuyGoods.
     */
    private ArrayList<MyBuyGoodsBean> myBuyGoods;

    public ArrayList<MyBuyGoodsBean> getMyBuyGoods() {
        return myBuyGoods;
    }

    public void setMyBuyGoods(ArrayList<MyBuyGoodsBean> myBuyGoods) {
        this.myBuyGoods = myBuyGoods;
    }

    /**
     * Eleven goods fields are redeclared here with overriding accessors. getSellUser and
     * getGameName are not overridden, so they use MySellSuccessBean's fields. Price, game account
     * and the other fields defined only in NewGoodsBean live there. Example: b.setGoodsId("g1")
     * fills only this class's goodsId, yet ((SellBean.MySellGoodsBean) b).getGoodsId() still
     * returns "g1" because the call dispatches to the override here.
     */
    public static class MyBuyGoodsBean extends MySellSuccess.MySellSuccessBean implements Serializable{
        /**
         * orderId : 订单id
         * orderTime : 订单创建时间
         * dueTime : 过期时间
         * orderState : 订单状态(0:等待付款  1:等待发货  2:已购买(3:交易成功  4:申请退款  5:退款成功) 10:取消中  11:申诉中  15:退款中  99:订单关闭)
         * orderNumber : 订单流水号
         * goodsId : 商品id
         * goodsPrintscreen : 商品图片
         * tradeWay : 商品类型
         * gameNumber : 游戏标识符
         * goodsDescribe : 商品描述
         * goodsNumber : 商品规格
         * goodsTitle : 商品标题
         * clientType : 客户端类型
         * sellTime : 售出时间
         * goodsDueTime : 商品过期时间
         * lookAmount : 浏览量
         */
        private static final long serialVersionUID = 2017051500L;
        /**
         * orderId, orderTime, orderState, orderNumber and goodsDueTime exist only at this level.
         * The other eleven shadow same-named private fields in the three ancestors, which stay at
         * null or 0 when set through this class.
         */
        private String orderId;
        /**
         * orderTime, dueTime, sellTime and goodsDueTime are plain longs with no unit or ordering
         * checked here; an unset one reads as 0.
         */
        private long orderTime;
        private long dueTime;
        /**
         * Held as an int code, unlike the String goodsState in GoodsInfoBean, so compare it
         * numerically, e.g. orderState == 99 rather than against "99".
         */
        private int orderState;
        private String orderNumber;
        private String goodsId;
        private String goodsPrintscreen;
        private String tradeWay;
        private String gameNumber;
        private String goodsDescribe;
        private String goodsNumber;
        private String goodsTitle;
        private String clientType;
        private long sellTime;
        private long goodsDueTime;
        private int lookAmount;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Every override in this class reads and writes only the field declared here, never an
         * ancestor's copy.
         */
        @Override
        public String getGoodsId() {
            return goodsId;
        }

        @Override
        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        @Override
        public long getDueTime() {
            return dueTime;
        }

        @Override
        public void setDueTime(long dueTime) {
            this.dueTime = dueTime;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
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
        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        @Override
        public void setGoodsDescribe(String goodsDescribe) {
            this.goodsDescribe = goodsDescribe;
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

        /**
         * Not an override: goodsDueTime is a separate value from dueTime, which this class also
         * keeps.
         */
        public long getGoodsDueTime() {
            return goodsDueTime;
        }

        public void setGoodsDueTime(long goodsDueTime) {
            this.goodsDueTime = goodsDueTime;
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
