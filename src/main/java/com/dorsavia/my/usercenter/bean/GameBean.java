/*
 * Wraps a list of MyCollectionGamesBean records, each a flat holder of game fields with one getter
 * and one setter per field. GameContract.CollectionGamesListener passes lists of these records on
 * for first load, refresh and load-more. Nothing is validated or derived, and each accessor only
 * reads or writes its own field.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class GameBean extends BaseBean {
    /**
     * Null until setMyCollectionGames runs; getMyCollectionGames returns this same list object, so
     * edits through it change what this bean holds.
     */
    private ArrayList<MyCollectionGamesBean> myCollectionGames;

    public ArrayList<MyCollectionGamesBean> getMyCollectionGames() {
        return myCollectionGames;
    }

    public void setMyCollectionGames(ArrayList<MyCollectionGamesBean> myCollectionGames) {
        this.myCollectionGames = myCollectionGames;
    }

    /**
     * Static nested, so records can be created and handed to the listener without an enclosing
     * GameBean.
     */
    public static class MyCollectionGamesBean {
        private String gameId;
        private String gameName;
        private String gameLogo;
        private String keyWord;
        /**
         * Size is kept as text rather than a number, so any arithmetic on it needs the caller to
         * parse it first.
         */
        private String gameSize;
        private String gameSlogan;
        private String supportSystem;//支持设备系统
        /**
         * The only long field; it defaults to zero until set, and this class fixes no unit for it.
         */
        private long publishTime;
        private String gameIntroduce;
        private String gameVersion;//游戏版本
        /**
         * Stored as an int with no range check, so zero or negative counts pass through unchanged.
         */
        private int downloadAmount;//游戏下载次数
        private String gameType;//游戏类型
        /**
         * String fields default to null, so reading appName or any other text field before its
         * setter runs gives null.
         */
        private String appName;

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

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
