/*
 * A serializable-style data holder on top of BaseBean that wraps one nested OtherUserBean. The
 * nested bean keeps eight String fields with plain getters and setters. No parsing, validation or
 * conversion happens here, so callers read back exactly the text that was stored, and every field
 * stays null until it is set.
 */
package com.dorsavia.my.usercenter.bean;

import mibeTro.Util.base.BaseBean;

public class OtherUserDataBean extends BaseBean {

    /**
     * Null until setOtherUser is called, so callers of getOtherUser must handle null.
     */
    private OtherUserBean otherUser;

    public OtherUserBean getOtherUser() {
        return otherUser;
    }

    public void setOtherUser(OtherUserBean otherUser) {
        this.otherUser = otherUser;
    }

    /**
     * Static nested class, so an instance can be created without an enclosing OtherUserDataBean.
     */
    public static class OtherUserBean {

        /**
         * Kept as text rather than a boolean, so any check on it must compare strings; nothing
         * here limits which values it may hold.
         */
        private String isFollow;
        private String headpic;
        private String clubId;
        private String niceng;
        private String follows;
        private String clubName;
        private String bfollows;
        private String forumFollows;

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getClubId() {
            return clubId;
        }

        public void setClubId(String clubId) {
            this.clubId = clubId;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getBfollows() {
            return bfollows;
        }

        public void setBfollows(String bfollows) {
            this.bfollows = bfollows;
        }

        public String getForumFollows() {
            return forumFollows;
        }

        public void setForumFollows(String forumFollows) {
            this.forumFollows = forumFollows;
        }
    }
}
