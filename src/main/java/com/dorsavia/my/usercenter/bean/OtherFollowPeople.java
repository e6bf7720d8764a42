/*
 * Wraps a list of OtherFollowsBean records, a five-field String holder that TogetherFollowPeople
 * also reuses and that OtherFollowPeopleContract.OtherFollowListener passes through its list
 * callbacks.
 */
package com.dorsavia.my.usercenter.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class OtherFollowPeople extends BaseBean{
    /**
     * Null until setOtherFollows runs; the getter returns this same list, not a copy.
     */
    private ArrayList<OtherFollowsBean> otherFollows;

    public ArrayList<OtherFollowsBean> getOtherFollows() {
        return otherFollows;
    }

    public void setOtherFollows(ArrayList<OtherFollowsBean> otherFollows) {
        this.otherFollows = otherFollows;
    }

    /**
     * Matches TogetherFollowFansBean.TogetherFansBean field for field, except that its user field
     * is bfollowUser instead of followUser, so the two types are not interchangeable.
     */
    public static class OtherFollowsBean {
        private String bfollowUser;
        private String headpic;
        private String niceng;
        private String introduce;
        private String family;

        public String getBfollowUser() {
            return bfollowUser;
        }

        public void setBfollowUser(String bfollowUser) {
            this.bfollowUser = bfollowUser;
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
