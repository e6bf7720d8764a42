/*
 * Carries the reply that describes the club (tribe) a user belongs to, as a BaseBean with one
 * nested ClubBean. ClubBean is a plain holder of the club's id, logo, name, notice, game name and
 * three integer values, each with a getter and setter and no other logic.
 */
package com.dorsavia.my.usercenter.bean;

import mibeTro.Util.base.BaseBean;

/**
 * 功能：用户所在的部落
 */
public class OtherAddTribeBean extends BaseBean {

    /**
     * Stays null until it is set, so readers must check it before calling ClubBean getters.
     */
    private ClubBean club;

    public ClubBean getClub() {
        return club;
    }

    public void setClub(ClubBean club) {
        this.club = club;
    }

    /**
     * Static nested, so it can be created without an outer OtherAddTribeBean instance.
     */
    public static class ClubBean {
        private String clubId;
        private String clubLogo;
        private String clubName;
        private String clubNotice;
        /**
         * memberTotal, limitAmount and clubGrade are primitive ints, so each reads as 0 when never
         * set, never null.
         */
        private int memberTotal;
        private int limitAmount;
        private int clubGrade;
        private String gameName;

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

        public String getClubNotice() {
            return clubNotice;
        }

        public void setClubNotice(String clubNotice) {
            this.clubNotice = clubNotice;
        }

        public int getMemberTotal() {
            return memberTotal;
        }

        public void setMemberTotal(int memberTotal) {
            this.memberTotal = memberTotal;
        }

        public int getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(int limitAmount) {
            this.limitAmount = limitAmount;
        }

        public int getClubGrade() {
            return clubGrade;
        }

        public void setClubGrade(int clubGrade) {
            this.clubGrade = clubGrade;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }
    }
}
