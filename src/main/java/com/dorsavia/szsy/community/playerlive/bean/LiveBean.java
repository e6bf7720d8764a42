/*
 * Plain data holder for a live-stream list. The outer bean wraps an ArrayList of the nested
 * LivesBean entries. Each entry carries string fields (id, zbName, head picture, title, cover,
 * address, jsonAddress) and an int visit count, all read and written only through getters and
 * setters.
 */
package com.dorsavia.szsy.community.playerlive.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 直播列表
 */

public class LiveBean extends BaseBean {

    /**
     * Null until setLives is called. The getter hands back the same list object, so a caller that
     * changes it changes this bean.
     */
    private ArrayList<LivesBean> lives;

    public ArrayList<LivesBean> getLives() {
        return lives;
    }

    public void setLives(ArrayList<LivesBean> lives) {
        this.lives = lives;
    }

    /**
     * Static nested class, so entries can be created without an outer LiveBean instance.
     */
    public static class LivesBean {

        private String liveId;
        private String zbName;
        private String zbHeadpic;
        private String liveTitle;
        private String liveCover;
        private String liveAddress;
        /**
         * Reads 0 when never set, while the String fields read null.
         */
        private int visitAmount;
        private String jsonAddress;

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getZbName() {
            return zbName;
        }

        public void setZbName(String zbName) {
            this.zbName = zbName;
        }

        public String getZbHeadpic() {
            return zbHeadpic;
        }

        public void setZbHeadpic(String zbHeadpic) {
            this.zbHeadpic = zbHeadpic;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public void setLiveTitle(String liveTitle) {
            this.liveTitle = liveTitle;
        }

        public String getLiveCover() {
            return liveCover;
        }

        public void setLiveCover(String liveCover) {
            this.liveCover = liveCover;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        public int getVisitAmount() {
            return visitAmount;
        }

        public void setVisitAmount(int visitAmount) {
            this.visitAmount = visitAmount;
        }

        public String getJsonAddress() {
            return jsonAddress;
        }

        public void setJsonAddress(String jsonAddress) {
            this.jsonAddress = jsonAddress;
        }
    }

}
