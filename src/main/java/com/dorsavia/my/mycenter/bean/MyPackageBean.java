/*
 * Holds the user's list of exchanged gift packs, each a MyGiftsBean of plain values. The outer
 * bean only carries the list, and the nested class only stores what it is given through its
 * setters, with no checks or conversions.
 */
package com.dorsavia.my.mycenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class MyPackageBean extends BaseBean{

    /**
     * Null until set; the setter keeps the given list itself, so later changes by the caller show
     * through here.
     */
    private ArrayList<MyGiftsBean> myGifts;

    public ArrayList<MyGiftsBean> getMyGifts() {
        return myGifts;
    }

    public void setMyGifts(ArrayList<MyGiftsBean> myGifts) {
        this.myGifts = myGifts;
    }

    /**
     * One exchanged gift-pack entry; each field has its own getter and setter, and nothing ties
     * the fields to one another.
     */
    public static class MyGiftsBean {
        /**
         * 信息id
         */
        private String exchangeId;

        private String giftsId;
        /**
         * 兑换时间
         */
        private long exchangeTime;

        /**
         * An int, so it reads 0 when never set, while the String fields read null.
         */
        private int consumeNumber;
        private String codesNumber;
        /**
         * 礼包名
         */
        private String giftsName;
        private String giftsLogo;
        private String giftsType;
        /**
         * 产生礼包的游戏
         */
        private String gameName;

        public String getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(String exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getGiftsId() {
            return giftsId;
        }

        public void setGiftsId(String giftsId) {
            this.giftsId = giftsId;
        }

        /**
         * Returned as the raw long that was stored; no unit or time-zone conversion happens here.
         */
        public long getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(long exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public int getConsumeNumber() {
            return consumeNumber;
        }

        public void setConsumeNumber(int consumeNumber) {
            this.consumeNumber = consumeNumber;
        }

        public String getCodesNumber() {
            return codesNumber;
        }

        public void setCodesNumber(String codesNumber) {
            this.codesNumber = codesNumber;
        }

        public String getGiftsName() {
            return giftsName;
        }

        public void setGiftsName(String giftsName) {
            this.giftsName = giftsName;
        }

        public String getGiftsLogo() {
            return giftsLogo;
        }

        public void setGiftsLogo(String giftsLogo) {
            this.giftsLogo = giftsLogo;
        }

        public String getGiftsType() {
            return giftsType;
        }

        public void setGiftsType(String giftsType) {
            this.giftsType = giftsType;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
