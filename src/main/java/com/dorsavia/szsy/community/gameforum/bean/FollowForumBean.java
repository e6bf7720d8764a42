/*
 * Holds the list of forums a user follows. Each entry is a ForumListBean.RecommendsBean subtype
 * that declares its own copies of the six forum fields and overrides their accessors. Values set
 * through it therefore live in the subclass fields, while the superclass copies stay at their
 * defaults. isFollowForum is not redeclared, so it still reads and writes the superclass field.
 */
package com.dorsavia.szsy.community.gameforum.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class FollowForumBean extends BaseBean {

    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private ArrayList<MyFollowForumsBean> MyFollowForums;

    public ArrayList<MyFollowForumsBean> getMyFollowForums() {
        return MyFollowForums;
    }

    public void setMyFollowForums(ArrayList<MyFollowForumsBean> MyFollowForums) {
        this.MyFollowForums = MyFollowForums;
    }

    /**
     * As a RecommendsBean, an entry can be used wherever that type is expected, and it is
     * Serializable through it.
     */
    public static class MyFollowForumsBean extends ForumListBean.RecommendsBean{

        private String forumId;
        private String forumName;
        private String forumLogo;
        private String forumIntroduction;
        private int postAmount;
        private int followAmount;

        @Override
        public String getForumId() {
            return forumId;
        }

        @Override
        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        @Override
        public String getForumName() {
            return forumName;
        }

        @Override
        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        @Override
        public String getForumLogo() {
            return forumLogo;
        }

        @Override
        public void setForumLogo(String forumLogo) {
            this.forumLogo = forumLogo;
        }

        @Override
        public String getForumIntroduction() {
            return forumIntroduction;
        }

        @Override
        public void setForumIntroduction(String forumIntroduction) {
            this.forumIntroduction = forumIntroduction;
        }

        @Override
        public int getPostAmount() {
            return postAmount;
        }

        @Override
        public void setPostAmount(int postAmount) {
            this.postAmount = postAmount;
        }

        @Override
        public int getFollowAmount() {
            return followAmount;
        }

        @Override
        public void setFollowAmount(int followAmount) {
            this.followAmount = followAmount;
        }
    }
}
