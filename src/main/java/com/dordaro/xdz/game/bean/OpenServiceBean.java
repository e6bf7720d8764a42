/*
 * Holds a game's server-opening schedule as a list of GameOpensBean, one per server.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 开服时间接口Bean类
 */
public class OpenServiceBean extends BaseBean {

    private ArrayList<GameOpensBean> gameOpens;

    public ArrayList<GameOpensBean> getGameOpens() {
        return gameOpens;
    }

    public void setGameOpens(ArrayList<GameOpensBean> gameOpens) {
        this.gameOpens = gameOpens;
    }

    /**
     * Date and hour stay as separate strings exactly as received; nothing here parses or combines
     * them, so sorting by them sorts text.
     */
    public static class GameOpensBean {

        /** 服务器名 */
        private String gameNumber;
        /** 开服日期 */
        private String dateTime;
        /** 开服时间 */
        private String hourTime;

        public String getGameNumber() {
            return gameNumber;
        }

        public void setGameNumber(String gameNumber) {
            this.gameNumber = gameNumber;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getHourTime() {
            return hourTime;
        }

        public void setHourTime(String hourTime) {
            this.hourTime = hourTime;
        }
    }
}
