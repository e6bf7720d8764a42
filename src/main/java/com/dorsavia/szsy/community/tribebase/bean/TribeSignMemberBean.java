/*
 * Pairs a count, signAmount, with a list of MemberSignsBean rows, each giving a member's user id,
 * orderDays, headpic and niceng.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class TribeSignMemberBean extends BaseBean{
    /**
     * A separate int that nothing here ties to the size of memberSigns, so the two can disagree.
     */
    private int signAmount;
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

    public static class MemberSignsBean {

        private String userId;
        /**
         * Held as a String rather than a number, so arithmetic or sorting needs parsing first.
         * Compared as text, "10" comes before "9".
         */
        private String orderDays;
        private String headpic;
        private String niceng;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOrderDays() {
            return orderDays;
        }

        public void setOrderDays(String orderDays) {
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
