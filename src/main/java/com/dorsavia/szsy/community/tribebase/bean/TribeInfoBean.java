/*
 * Describes one club through a ClubDetailsBean with club, game, sign, orderDays and admin details,
 * plus an isAddClub flag beside it. Both the outer bean and the nested class implement
 * java.io.Serializable, so an instance can go through Java serialization as long as every object
 * it reaches, including the adminMembers elements, is serializable too.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing members changes it, which stops earlier serialized forms from being read back.
 */
public class TribeInfoBean extends BaseBean implements Serializable {

    private ClubDetailsBean clubDetails;
    /**
     * isAddClub is a String rather than a boolean, so callers compare its text; it is null until
     * set.
     */
    private String isAddClub;

    public ClubDetailsBean getClubDetails() {
        return clubDetails;
    }

    public void setClubDetails(ClubDetailsBean clubDetails) {
        this.clubDetails = clubDetails;
    }

    public String getIsAddClub() {
        return isAddClub;
    }

    public void setIsAddClub(String isAddClub) {
        this.isAddClub = isAddClub;
    }

    /**
     * orderDays, adminMembers and groupId are declared among the methods rather than at the top;
     * where a field is placed has no effect on behavior.
     */
    public static class ClubDetailsBean implements Serializable{
        private String clubId;
        private String clubLogo;
        private String clubName;
        private int memberTotal;
        private int clubGrade;
        private String clubNotice;
        private String clubNumber;
        private String gameName;
        private String gameId;
        private String clubBackground;
        private String gameLogo;
        /**
         * isSign and memberPower are Strings here, although memberPower is an int in GroupInfoBean
         * and MyCardBean.
         */
        private String isSign;
        private String memberPower;

        /**
         * orderDays is a primitive int that reads 0 until set.
         */
        private int orderDays;

        public int getOrderDays() {
            return orderDays;
        }

        public void setOrderDays(int orderDays) {
            this.orderDays = orderDays;
        }

        /**
         * Holds TribeMemberBean.PtmembersBean entries by reference; when this object is serialized
         * the list and its elements are written too, so they must be serializable or writing fails
         * with NotSerializableException.
         */
        private ArrayList<TribeMemberBean.PtmembersBean> adminMembers;

        public String getClubId() {
            return clubId;
        }

        public void setClubId(String clubId) {
            this.clubId = clubId;
        }

        public String getClubLogo() {
            return clubLogo;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public int getMemberTotal() {
            return memberTotal;
        }

        public void setMemberTotal(int memberTotal) {
            this.memberTotal = memberTotal;
        }

        public int getClubGrade() {
            return clubGrade;
        }

        public void setClubGrade(int clubGrade) {
            this.clubGrade = clubGrade;
        }

        public String getClubNotice() {
            return clubNotice;
        }

        public void setClubNotice(String clubNotice) {
            this.clubNotice = clubNotice;
        }

        public String getClubNumber() {
            return clubNumber;
        }

        public void setClubNumber(String clubNumber) {
            this.clubNumber = clubNumber;
        }


        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getClubBackground() {
            return clubBackground;
        }

        public void setClubBackground(String clubBackground) {
            this.clubBackground = clubBackground;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public void setGameLogo(String gameLogo) {
            this.gameLogo = gameLogo;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getMemberPower() {
            return memberPower;
        }

        public void setMemberPower(String memberPower) {
            this.memberPower = memberPower;
        }

        public ArrayList<TribeMemberBean.PtmembersBean> getAdminMembers() {
            return adminMembers;
        }

        public void setAdminMembers(ArrayList<TribeMemberBean.PtmembersBean> adminMembers) {
            this.adminMembers = adminMembers;
        }

        /**
         * groupId is a field separate from clubId, and nothing in this class links the two.
         */
        private String groupId;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
