/*
 * Models one page of the game gift list as HostGiftsBean rows. Each row names a game by id, name
 * and logo along with its gift count, and PackageMailsPresenter fetches the pages ten rows at a
 * time.
 */
package com.dorsavia.my.mycenter.packagemalls.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：热门（或全部）游戏礼包列表，每项为一个游戏及其礼包数量
 */
public class PackageMailsBean extends BaseBean {

    /**
     * Null until set. PackageMailsPresenter treats a null list and an empty list alike, and steps
     * its page back when a next page comes back empty.
     */
    private ArrayList<HostGiftsBean> hostGifts;

    public ArrayList<HostGiftsBean> getHostGifts() {
        return hostGifts;
    }

    public void setHostGifts(ArrayList<HostGiftsBean> hostGifts) {
        this.hostGifts = hostGifts;
    }

    public static class HostGiftsBean {
        private String gameId;
        private String gameName;
        private String gameLogo;
        /**
         * 该游戏的礼包数量
         */
        private int giftsAmount;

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

        public int getGiftsAmount() {
            return giftsAmount;
        }

        public void setGiftsAmount(int giftsAmount) {
            this.giftsAmount = giftsAmount;
        }
    }
}
