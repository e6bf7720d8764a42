/*
 * Newest-goods response: NewsGoodsBean wraps a list of NewGoodsBean rows. NewGoodsBean is the root
 * of the goods row chain: SellBean.MySellGoodsBean, MySellSuccess.MySellSuccessBean and
 * Buy_OrderBean.MyBuyGoodsBean all extend it, each redeclaring many of its fields and overriding
 * their accessors. Unlike those subclasses it does not extend BaseBean. Only the accessors no
 * subclass overrides share one storage slot across every row type: price, game account, QQ number,
 * trade type, type tag, goods state and game logo.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * es-商品管理中心-幣商 报文
 */
public class NewsGoodsBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 20170507L;
    /**
     * Null until setNewGoods runs; the setter keeps the caller's list instance.
     */
    private ArrayList<NewGoodsBean> newGoods;

    public ArrayList<NewGoodsBean> getNewGoods() {
        return newGoods;
    }

    public void setNewGoods(ArrayList<NewGoodsBean> newGoods) {
        this.newGoods = newGoods;
    }

    /**
     * For a subclass instance each overridden accessor uses the subclass's field, so a same-named
     * field here is read only when the runtime class is exactly NewGoodsBean.
     */
    public static class NewGoodsBean implements Serializable{

        /**
         * dueTime : 过期时间
         * goodsId : 商品id
         * goodsPrintscreen : 商品图片
         * tradeWay : 商品类型
         * gameNumber : 游戏标识符
         * goodsDescribe : 商品描述
         * goodsNumber : 商品规格
         * goodsTitle : 商品标题
         * clientType : 客户端类型
         * sellTime : 售出时间
         * lookAmount : 浏览量
         */
        private String goodsDescribe;
        private String gameName;
        private String goodsId;
        private String sellUser;
        private String goodsPrintscreen;
        private String clientType;
        private String goodsTitle;
        private String gameNumber;
        /**
         * Stored as a long with no scale applied here; no subclass overrides this accessor, so
         * every row type keeps its price in this one field.
         */
        private long goodsPrice;
        private String tradeWay;
        private String goodsNumber;
        private long sellTime;
        private long dueTime;
        private int lookAmount;
        //id：这三个共同组成游戏唯一标识符
        private String gameAccount;
        private String qqNumber;
        private String tradeType;
        /**
         * A bare int with no codes defined in this class.
         */
        private int typeTag;
        //3->出售中  97->下架  98->审核拒绝  99->售出删除
        private int goodsState;

        public int getGoodsState() {
            return goodsState;
        }

        public void setGoodsState(int goodsState) {
            this.goodsState = goodsState;
        }

        public String getGameAccount() {
            return gameAccount;
        }

        public void setGameAccount(String gameAccount) {
            this.gameAccount = gameAccount;
        }

        public String getQqNumber() {
            return qqNumber;
        }

        public void setQqNumber(String qqNumber) {
            this.qqNumber = qqNumber;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public int getTypeTag() {
            return typeTag;
        }

        public void setTypeTag(int typeTag) {
            this.typeTag = typeTag;
        }

        public String getGoodsDescribe() {
            return goodsDescribe;
        }

        public void setGoodsDescribe(String goodsDescribe) {
            this.goodsDescribe = goodsDescribe;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getSellUser() {
            return sellUser;
        }

        public void setSellUser(String sellUser) {
            this.sellUser = sellUser;
        }

        public String getGoodsPrintscreen() {
            return goodsPrintscreen;
        }

        public void setGoodsPrintscreen(String goodsPrintscreen) {
            this.goodsPrintscreen = goodsPrintscreen;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public String getGameNumber() {
            return gameNumber;
        }

        public void setGameNumber(String gameNumber) {
            this.gameNumber = gameNumber;
        }

        public long getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(long goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getTradeWay() {
            return tradeWay;
        }

        public void setTradeWay(String tradeWay) {
            this.tradeWay = tradeWay;
        }

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }

        public long getSellTime() {
            return sellTime;
        }

        public void setSellTime(long sellTime) {
            this.sellTime = sellTime;
        }

        public long getDueTime() {
            return dueTime;
        }

        public void setDueTime(long dueTime) {
            this.dueTime = dueTime;
        }

        public int getLookAmount() {
            return lookAmount;
        }

        public void setLookAmount(int lookAmount) {
            this.lookAmount = lookAmount;
        }

        /**
         * An ordinary instance field despite its position; no subclass overrides its accessors.
         */
        private String gameLogo;

        public String getGameLogo() {
            return gameLogo;
        }

        public void setGameLogo(String gameLogo) {
            this.gameLogo = gameLogo;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

    }
}
