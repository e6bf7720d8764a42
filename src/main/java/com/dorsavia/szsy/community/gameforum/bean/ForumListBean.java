/*
 * Models a forum list reply: a list of recommended forums, each with id, name, logo, introduction,
 * post and follow counts and a follow flag. SearchFroumActivity requests it by class for keyword
 * searches and reads getRecommends, treating null or empty as no results. Both classes are
 * Serializable. When a forum is opened, RecommendsBean is also turned into JSON through its
 * getters.
 */
package com.dorsavia.szsy.community.gameforum.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class ForumListBean extends BaseBean implements Serializable{


    /**
     * May be null; the search screen checks for null and for size before using it.
     */
    private ArrayList<RecommendsBean> recommends;

    public ArrayList<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(ArrayList<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public static class RecommendsBean implements Serializable{

        private String forumId;
        private String forumName;
        private String forumLogo;
        private String forumIntroduction;
        /**
         * The counts are ints, so they are 0 when never set.
         */
        private int postAmount;
        private int followAmount;
        /**
         * Kept as a String, so compare it as text rather than as a number.
         */
        private String isFollowForum;//是否已关注 1->已关注 0->未关注

        public String getIsFollowForum() {
            return isFollowForum;
        }

        public void setIsFollowForum(String isFollowForum) {
            this.isFollowForum = isFollowForum;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getForumName() {
            return forumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public String getForumLogo() {
            return forumLogo;
        }

        public void setForumLogo(String forumLogo) {
            this.forumLogo = forumLogo;
        }

        public String getForumIntroduction() {
            return forumIntroduction;
        }

        public void setForumIntroduction(String forumIntroduction) {
            this.forumIntroduction = forumIntroduction;
        }

        public int getPostAmount() {
            return postAmount;
        }

        public void setPostAmount(int postAmount) {
            this.postAmount = postAmount;
        }

        public int getFollowAmount() {
            return followAmount;
        }

        public void setFollowAmount(int followAmount) {
            this.followAmount = followAmount;
        }
    }
}
