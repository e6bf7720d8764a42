/*
 * Holds the user-center counters as a BaseBean: one MyBean in its my field. The user-center
 * fragment reads each count from it to fill its labels.
 */
package com.dorsavia.my.mycenter.bean;

import mibeTro.Util.base.BaseBean;

public class MyUserCenterBean extends BaseBean {
    private MyBean my;

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    /**
     * Every counter is kept as a String and set straight into TextViews, so no number parsing
     * happens here and an absent value stays null.
     */
    public static class MyBean {

        private String cards;
        private String collections;
        /**
         * Also forwarded as text to the integral screen once the fragment has displayed it.
         */
        private String integral;
        private String follows;
        private String videos;
        /**
         * The user-center fragment shows this value as the fans count.
         */
        private String bfollows;
        /**
         * The fragment treats "1" as already signed and hides its red sign marker.
         */
        private String isSign;
        /**
         * Shown by the fragment as the package count.
         */
        private String gifts;

        public String getCards() {
            return cards;
        }

        public void setCards(String cards) {
            this.cards = cards;
        }

        public String getCollections() {
            return collections;
        }

        public void setCollections(String collections) {
            this.collections = collections;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getBfollows() {
            return bfollows;
        }

        public void setBfollows(String bfollows) {
            this.bfollows = bfollows;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getGifts() {
            return gifts;
        }

        public void setGifts(String gifts) {
            this.gifts = gifts;
        }
    }
}
