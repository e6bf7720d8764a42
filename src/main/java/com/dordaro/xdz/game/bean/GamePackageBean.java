/*
 * Holds a list of game gift-pack entries, each a GameGiftsBean with an id, a name, a description,
 * three int quantities and three String flags. Unlike the gift-detail bean in this package,
 * neither class here implements Serializable.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 游戏礼包列表bean类
 */
public class GamePackageBean extends BaseBean {

    /**
     * Null until setGameGifts runs. The list is stored and returned by reference, not copied, so
     * edits through the getter change this bean.
     */
    private ArrayList<GameGiftsBean> gameGifts;

    public ArrayList<GameGiftsBean> getGameGifts() {
        return gameGifts;
    }

    public void setGameGifts(ArrayList<GameGiftsBean> gameGifts) {
        this.gameGifts = gameGifts;
    }

    public static class GameGiftsBean {
        private String id;
        private String giftsName;
        /**
         * integraSize, surplusSize and needIntegra default to 0 if never set. Each is stored
         * exactly as given, and no code here relates one to another.
         */
        private int integraSize;
        private int surplusSize;
        private int needIntegra;
        /**
         * isOpen, isMulti and giftsType are Strings, so callers test them by text comparison, and
         * this class gives them no default value.
         */
        private String isOpen;
        /**
         * 礼包类型
         */
        private String giftsType;
        /**
         * 是否同一账号多人领取
         */
        private String isMulti;

        public String getGiftsType() {
            return giftsType;
        }

        public void setGiftsType(String giftsType) {
            this.giftsType = giftsType;
        }

        public String getIsMulti() {
            return isMulti;
        }

        public void setIsMulti(String isMulti) {
            this.isMulti = isMulti;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGiftsName() {
            return giftsName;
        }

        public void setGiftsName(String giftsName) {
            this.giftsName = giftsName;
        }

        public int getIntegraSize() {
            return integraSize;
        }

        public void setIntegraSize(int integraSize) {
            this.integraSize = integraSize;
        }

        public int getSurplusSize() {
            return surplusSize;
        }

        public void setSurplusSize(int surplusSize) {
            this.surplusSize = surplusSize;
        }

        /**
         * 礼包的描述
         */
        private String giftsDescribe;

        /**
         * giftsDescribe is declared among the accessors rather than with the other fields. Its
         * position has no effect on behaviour, and it is null until set.
         */
        public String getGiftsDescribe() {
            return giftsDescribe;
        }

        public void setGiftsDescribe(String giftsDescribe) {
            this.giftsDescribe = giftsDescribe;
        }

        public int getNeedIntegra() {
            return needIntegra;
        }

        public void setNeedIntegra(int needIntegra) {
            this.needIntegra = needIntegra;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }
    }
}
