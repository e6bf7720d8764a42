/*
 * Groups game entries under one time label. The outer bean pairs a String time with a list of
 * TodayBean entries, and each entry describes one game with its id, names, logo, size, version and
 * download count. Unlike the other beans in this package, it does not extend BaseBean and is not
 * Serializable, so it carries only the fields declared here.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

/**
 * TodayNewsServiceItem对应的bean类
 */
public class TodayNewsServiceItemBean {

    /**
     * time here is a String, while TodayBean.publishTime is a long, so the two cannot be compared
     * without converting one of them.
     */
    private String time;
    /**
     * Null until setTodayBeen runs. The getter hands back the stored list itself rather than a
     * copy.
     */
    private ArrayList<TodayBean> todayBeen;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<TodayBean> getTodayBeen() {
        return todayBeen;
    }

    public void setTodayBeen(ArrayList<TodayBean> todayBeen) {
        this.todayBeen = todayBeen;
    }

    public static class TodayBean {
        /**
         * gameId : 游戏ID
         * hourTime : 开服时间
         * gameType ：游戏类型
         * gameNumber : 游戏编号
         * gameName : 游戏名称
         * gameLogo : 游戏logo
         * gameSize : 游戏大小
         * gameSlogan : 游戏口号
         * publishTime : 开服时间
         * gameIntroduce : 游戏介绍
         * gameVersion : 游戏版本
         * downloadAmount : 游戏下载人数
         * supportSystem : 支持安卓版本
         */

        private String gameId;
        /**
         * hourTime is a String kept apart from the long publishTime, and the class never derives
         * one from the other.
         */
        private String hourTime;
        /**
         * gameNumber is stored separately from gameId, and nothing here links or checks the two.
         */
        private String gameNumber;
        private String gameName;
        private String gameLogo;
        /**
         * keyWord is not named in the field list above. It is stored and returned unchanged and is
         * null until set.
         */
        private String keyWord;
        /**
         * gameSize and supportSystem are text, so any numeric use needs parsing by the caller.
         */
        private String gameSize;
        private String gameSlogan;
        private String supportSystem;
        /**
         * publishTime reads 0 if never set, and no date conversion is done here.
         */
        private long publishTime;
        private String gameIntroduce;
        private String gameVersion;
        /**
         * downloadAmount is an int, so it holds at most 2147483647 and reads 0 until set.
         */
        private int downloadAmount;
        /**
         * 游戏类型
         */
        private String gameType;

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getHourTime() {
            return hourTime;
        }

        public void setHourTime(String hourTime) {
            this.hourTime = hourTime;
        }

        public String getGameNumber() {
            return gameNumber;
        }

        public void setGameNumber(String gameNumber) {
            this.gameNumber = gameNumber;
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

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getGameSize() {
            return gameSize;
        }

        public void setGameSize(String gameSize) {
            this.gameSize = gameSize;
        }

        public String getGameSlogan() {
            return gameSlogan;
        }

        public void setGameSlogan(String gameSlogan) {
            this.gameSlogan = gameSlogan;
        }

        public String getSupportSystem() {
            return supportSystem;
        }

        public void setSupportSystem(String supportSystem) {
            this.supportSystem = supportSystem;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public String getGameIntroduce() {
            return gameIntroduce;
        }

        public void setGameIntroduce(String gameIntroduce) {
            this.gameIntroduce = gameIntroduce;
        }

        public String getGameVersion() {
            return gameVersion;
        }

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public int getDownloadAmount() {
            return downloadAmount;
        }

        public void setDownloadAmount(int downloadAmount) {
            this.downloadAmount = downloadAmount;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }
    }
}
