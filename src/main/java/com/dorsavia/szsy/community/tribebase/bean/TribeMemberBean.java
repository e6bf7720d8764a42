/*
 * Holds a list of member rows, each a PtmembersBean with a user id, a club id, an add time as a
 * long, a memberPower string, an int contributeTotal, headpic and niceng strings, and an isSelect
 * flag. The outer class and the nested row class both implement Serializable, so a whole list can
 * pass through Java serialization together.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class TribeMemberBean extends BaseBean implements Serializable {

    /**
     * Null until setPtmembers runs. The getter returns this same list object, so a caller that
     * edits it edits the bean.
     */
    private ArrayList<PtmembersBean> ptmembers;

    public ArrayList<PtmembersBean> getPtmembers() {
        return ptmembers;
    }

    public void setPtmembers(ArrayList<PtmembersBean> ptmembers) {
        this.ptmembers = ptmembers;
    }

    /**
     * Must stay Serializable itself: serializing the outer bean writes every element of the
     * ArrayList, and a row that is not serializable would throw NotSerializableException.
     */
    public static class PtmembersBean implements Serializable{
        private long addTime;
        private String userId;
        private String clubId;
        private String memberPower;
        private int contributeTotal;
        /**
         * Its accessors are isSelect() and setSelect(), so JavaBeans-style tools see a boolean
         * property named select, not isSelect.
         */
        private boolean isSelect;
        private String headpic;
        private String niceng;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getClubId() {
            return clubId;
        }

        public void setClubId(String clubId) {
            this.clubId = clubId;
        }

        public String getMemberPower() {
            return memberPower;
        }

        public void setMemberPower(String memberPower) {
            this.memberPower = memberPower;
        }

        public int getContributeTotal() {
            return contributeTotal;
        }

        public void setContributeTotal(int contributeTotal) {
            this.contributeTotal = contributeTotal;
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
