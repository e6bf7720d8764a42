/*
 * Wraps a list of TogetherFansBean records, a five-field String holder. OtherFollowFansBean uses
 * the same type for its list, and TogetherFollowFansContract.TogetherFansListener carries it in
 * all four of its list callbacks.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class TogetherFollowFansBean extends BaseBean{

    /**
     * Null until setTogetherFans runs; getTogetherFans returns the same list object the setter
     * stored.
     */
    private ArrayList<TogetherFansBean> togetherFans;

    public ArrayList<TogetherFansBean> getTogetherFans() {
        return togetherFans;
    }

    public void setTogetherFans(ArrayList<TogetherFansBean> togetherFans) {
        this.togetherFans = togetherFans;
    }

    /**
     * Every field is a String that defaults to null; setters store values unchecked, so empty
     * strings and nulls pass through alike.
     */
    public static class TogetherFansBean {
        private String followUser;
        private String headpic;
        private String niceng;
        private String introduce;
        private String family;

        public String getFollowUser() {
            return followUser;
        }

        public void setFollowUser(String followUser) {
            this.followUser = followUser;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getFamily() {
            return family;
        }

        public void setFamily(String family) {
            this.family = family;
        }
    }
}
