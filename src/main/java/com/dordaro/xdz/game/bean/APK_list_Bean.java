/*
 * Holds a game-list response: BaseBean plus the list games of GamesBean, each carrying one game's
 * details. The adapters bind these beans to rows and pass a tapped one on whole as a Serializable
 * extra under "apkinfo". GamesBean must therefore stay Serializable, together with every field
 * type it holds.
 */
package com.dordaro.xdz.game.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 游戏列表接口Bean类
 */
public class APK_list_Bean extends BaseBean {

    /**
     * Null when not set; the adapters treat a null list as empty.
     */
    private ArrayList<GamesBean> games;

    public ArrayList<GamesBean> getGames() {
        return games;
    }

    public void setGames(ArrayList<GamesBean> games) {
        this.games = games;
    }

    /**
     * 游戏信息, passed between screens as the Serializable extra "apkinfo".
     */
    public static class GamesBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized beans readable after compatible class edits; a
         * mismatch makes deserialization throw InvalidClassException.
         */
        private static final long serialVersionUID = 20170327;

        /** 游戏ID */
        private String id;
        /** 游戏ID, 由其他模块传入时只有此字段 */
        private String gameId;
        /** 游戏名称 */
        private String gameName;
        /** 游戏logo */
        private String gameLogo;
        /** 游戏关键字, 以全角逗号分隔 */
        private String keyWord;
        /** 游戏大小 */
        private String gameSize;
        /** 游戏标语 */
        private String gameSlogan;
        /** 支持系统 1 安卓 2 iOS 3 双平台 */
        private int supportSystem;
        /** 游戏类型 */
        private String gameType;
        /** 添加时间 */
        private long publishTime;
        /** 游戏介绍 */
        private String gameIntroduce;
        /** 版本 */
        private String gameVersion;
        /** 下载总量 */
        private int downloadAmount;
        /** APP名称 */
        private String appName;

        /**
         * Null for beans that carry only gameId, so callers that accept such beans must fall back
         * to getGameId.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        /**
         * Used as the image address of the rounded icon by HomeGameListAdapter, GameSortAdapter
         * and HotGameAdapter.
         */
        public String getGameLogo() {
            return gameLogo;
        }

        public void setGameLogo(String gameLogo) {
            this.gameLogo = gameLogo;
        }

        /**
         * HomeGameListAdapter passes this string unsplit to GameHomeApkListKeyView.
         */
        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        /**
         * A display string set as-is into the size text, not a byte count.
         */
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

        /**
         * 0 when the response had no value, which matches none of 1, 2 or 3.
         */
        public int getSupportSystem() {
            return supportSystem;
        }

        public void setSupportSystem(int supportSystem) {
            this.supportSystem = supportSystem;
        }

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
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

        /**
         * Formatted into the download_number string by GameSortAdapter.
         */
        public int getDownloadAmount() {
            return downloadAmount;
        }

        public void setDownloadAmount(int downloadAmount) {
            this.downloadAmount = downloadAmount;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
