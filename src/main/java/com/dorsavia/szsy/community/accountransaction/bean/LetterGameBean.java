/*
 * Holds a game catalogue returned for an initial-letter query, as a BaseBean with a list of
 * GamesBean entries. TopSearchGameBean reuses the same shape for name searches.
 */
package com.dorsavia.szsy.community.accountransaction.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 按首字母查询的游戏目录
 */
public class LetterGameBean extends BaseBean {

    /**
     * Null until it is set, so callers must check it before iterating.
     */
    private ArrayList<GamesBean> games;

    public ArrayList<GamesBean> getGames() {
        return games;
    }

    public void setGames(ArrayList<GamesBean> games) {
        this.games = games;
    }

    /**
     * 一个游戏 放进Bundle传递 所以要序列化
     */
    public static class GamesBean implements Serializable {
        /**
         * All four fields are Strings, which keeps default Java serialization working. A field
         * that is not Serializable would break putting a GamesBean into a Bundle.
         */
        private String gameId;//游戏id
        private String gameName;//游戏名
        private String gameLogo;//游戏图标
        /**
         * The initial letter is kept as a String, not a char.
         */
        private String firstLetter;//游戏名首字母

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

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
