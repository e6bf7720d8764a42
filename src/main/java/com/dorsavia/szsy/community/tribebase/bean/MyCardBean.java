/*
 * Wraps one MyClubCardBean describing a member's card in a club: clubId, addTime, memberUser,
 * memberPower, contributeTotal, headpic and niceng. The outer bean adds only this object to
 * BaseBean, so getMyClubCard is null until setMyClubCard is called.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class MyCardBean extends BaseBean
{

    private MyClubCardBean myClubCard;

    public MyClubCardBean getMyClubCard() {
        return myClubCard;
    }

    public void setMyClubCard(MyClubCardBean myClubCard) {
        this.myClubCard = myClubCard;
    }

    /**
     * Static nested holder with no validation; its int and long fields read 0 and its String
     * fields null when not set.
     */
    public static class MyClubCardBean
    {
        private String clubId;
        /**
         * addTime is a primitive long; this class fixes neither its unit nor its origin.
         */
        private long addTime;
        private String memberUser;
        /**
         * memberPower is an int here, matching GroupInfoBean but not the String form in
         * GroupMemberBean.
         */
        private int memberPower;
        /**
         * contributeTotal is an int, so it cannot hold values above 2147483647.
         */
        private int contributeTotal;
        private String headpic;
        private String niceng;

        public String getClubId() {
            return clubId;
        }

        public void setClubId(String clubId) {
            this.clubId = clubId;
        }

        public long getAddTime() {
            return addTime;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public String getMemberUser() {
            return memberUser;
        }

        public void setMemberUser(String memberUser) {
            this.memberUser = memberUser;
        }

        public int getMemberPower() {
            return memberPower;
        }

        public void setMemberPower(int memberPower) {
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
