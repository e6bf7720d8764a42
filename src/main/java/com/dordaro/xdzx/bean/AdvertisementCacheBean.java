/*
 * Data holder for one advertisement. The outer bean wraps a single SysAdGameBean whose four string
 * fields (link, game id, picture and game name) are read and set through plain accessors with no
 * checks, so any of them may be null.
 */
package com.dordaro.xdzx.bean;

import mibeTro.Util.base.BaseBean;

public class AdvertisementCacheBean extends BaseBean {

    private SysAdGameBean sysAdGame;

    public SysAdGameBean getSysAdGame() {
        return sysAdGame;
    }

    public void setSysAdGame(SysAdGameBean sysAdGame) {
        this.sysAdGame = sysAdGame;
    }

    /**
     * Static, so instances are made without an outer AdvertisementCacheBean and attached through
     * setSysAdGame.
     */
    public static class SysAdGameBean {

        private String href;
        private String gameId;
        private String adPicture;
        private String gameName;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getAdPicture() {
            return adPicture;
        }

        public void setAdPicture(String adPicture) {
            this.adPicture = adPicture;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
