/*
 * Holds signAmount and a list of MemberSignsBean entries, each with userId, orderDays, headpic and
 * niceng. signAmount and the list are set separately, so the count is not tied to
 * memberSigns.size().
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class SignMemberListBean extends BaseBean
{

    private int signAmount;
    /**
     * Shared by reference with the caller and null until setMemberSigns is called.
     */
    private ArrayList<MemberSignsBean> memberSigns;

    public int getSignAmount() {
        return signAmount;
    }

    public void setSignAmount(int signAmount) {
        this.signAmount = signAmount;
    }

    public ArrayList<MemberSignsBean> getMemberSigns() {
        return memberSigns;
    }

    public void setMemberSigns(ArrayList<MemberSignsBean> memberSigns) {
        this.memberSigns = memberSigns;
    }

    /**
     * Static nested entry that does not extend BaseBean; orderDays reads 0 and the String fields
     * read null when never set.
     */
    public static class MemberSignsBean
    {
        private String userId;
        private int orderDays;
        private String headpic;
        private String niceng;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getOrderDays() {
            return orderDays;
        }

        public void setOrderDays(int orderDays) {
            this.orderDays = orderDays;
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
    }
}
