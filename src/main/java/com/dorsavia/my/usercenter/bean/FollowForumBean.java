/*
 * Wraps a list of OtherFollowForumsBean records, a plain holder of forum fields with one getter
 * and one setter each. The same nested type also fills TogetherFollowForum's list and every list
 * callback in FollowForumContract.FollowForumListener, so a change to its fields reaches all those
 * users.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class FollowForumBean extends BaseBean{
    /**
     * Null until setOtherFollowForums runs; the getter hands back this same list, not a copy.
     */
    private ArrayList<OtherFollowForumsBean> otherFollowForums;

    public ArrayList<OtherFollowForumsBean> getOtherFollowForums() {
        return otherFollowForums;
    }

    public void setOtherFollowForums(ArrayList<OtherFollowForumsBean> otherFollowForums) {
        this.otherFollowForums = otherFollowForums;
    }

    public static class OtherFollowForumsBean {
        private String forumId;
        private String forumName;
        private String forumLogo;
        private String forumIntroduction;
        /**
         * Counts are plain ints stored as given, with zero as the default before any setter runs.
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
