/*
 * Wraps a list of recommended forum entries. The outer bean holds only that list, and the nested
 * RecommendsBean describes one forum with four text fields and two int counts. Both classes
 * implement Serializable, so an instance can be written and read back through standard Java
 * serialization.
 */
package com.dordaro.xdz.game.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * 论坛推荐接口Bean类
 */
public class ForunmRecommentBean extends BaseBean implements Serializable {
    /**
     * Fixed serialization version id. Changing it makes instances that were serialized earlier
     * fail to deserialize into this class.
     */
    private static final long serialVersionUID = 20170327;
    /**
     * Null until setRecommends runs. The getter returns the stored list object itself, so changes
     * made through it show up in this bean.
     */
    private ArrayList<RecommendsBean> recommends;

    public ArrayList<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(ArrayList<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public static class RecommendsBean implements Serializable {
        /**
         * The nested class keeps its own version id, separate from the outer one, because each
         * Serializable class is versioned on its own.
         */
        private static final long serialVersionUID = 2017032700;

        private String forumId;
        private String forumName;
        private String forumLogo;
        private String forumIntroduction;
        /**
         * postAmount and followAmount are plain ints that read 0 when never set, so a real 0
         * cannot be told apart from a missing value.
         */
        private int postAmount;
        private int followAmount;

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
