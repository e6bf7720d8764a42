/*
 * Models a gift search answer as a list of SearchGiftsBean rows. Each row gives a gift's id, name,
 * platform type code, game name and description through getters and setters.
 */
package com.dorsavia.my.mycenter.packagemalls.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：礼包搜索结果
 */
public class SearchPackageBean extends BaseBean {

    /**
     * Null until set, so readers must handle a missing list as well as an empty one.
     */
    private ArrayList<SearchGiftsBean> searchGifts;

    public ArrayList<SearchGiftsBean> getSearchGifts() {
        return searchGifts;
    }

    public void setSearchGifts(ArrayList<SearchGiftsBean> searchGifts) {
        this.searchGifts = searchGifts;
    }

    /**
     * giftsType "1" is Android only, "2" iOS only.
     */
    public static class SearchGiftsBean {
        private String giftsId;
        private String giftsName;
        /**
         * Compared as text; the class comment names only two codes, and no meaning is given here
         * for any other value.
         */
        private String giftsType;
        private String gameName;
        private String giftsDescribe;

        public String getGiftsId() {
            return giftsId;
        }

        public void setGiftsId(String giftsId) {
            this.giftsId = giftsId;
        }

        public String getGiftsName() {
            return giftsName;
        }

        public void setGiftsName(String giftsName) {
            this.giftsName = giftsName;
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

        public String getGiftsDescribe() {
            return giftsDescribe;
        }

        public void setGiftsDescribe(String giftsDescribe) {
            this.giftsDescribe = giftsDescribe;
        }
    }
}
