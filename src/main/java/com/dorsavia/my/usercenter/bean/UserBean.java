/*
 * Wraps a single UserInfoBean rather than a list, and UserInfoContract.UserInfoListener receives
 * that inner record once it is loaded. Each accessor reads or writes one field with no checks.
 */
package com.dorsavia.my.usercenter.bean;

import mibeTro.Util.base.BaseBean;

public class UserBean extends BaseBean {
    /**
     * Null until setUserInfo runs; the getter returns the same object, so changes made through it
     * change this bean's record.
     */
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfoBean {
        private String userId;
        private String niceng;
        private String follows;
        private String forumFollows;
        /**
         * power and bfollows are ints that default to zero, while follows and forumFollows are
         * Strings that default to null, so a caller comparing follows with bfollows must parse the
         * String first.
         */
        private int power;
        private String headpic;
        private String introduce;
        /**
         * Kept as a String, not a boolean, so a caller must compare its text to decide the follow
         * state; null means it was never set.
         */
        private String isFollow;
        private int bfollows;

        public int getPower() {
            return power;
        }

        public void setPower(int power) {
            this.power = power;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public int getBfollows() {
            return bfollows;
        }

        public void setBfollows(int bfollows) {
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
