/*
 * Holds a list of ClubsBean summaries, each giving a club's id, name, logo, notice, gameName,
 * limitAmount, clubGrade and memberTotal. The outer class adds only this list to BaseBean and
 * stores it by reference, so getClubs is null until setClubs and reflects later edits to the list
 * that was passed in.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class TribeBaseBean extends BaseBean
{

    private ArrayList<ClubsBean> clubs;

    public ArrayList<ClubsBean> getClubs() {
        return clubs;
    }

    public void setClubs(ArrayList<ClubsBean> clubs) {
        this.clubs = clubs;
    }

    /**
     * Plain nested summary; limitAmount and memberTotal are separate ints, and nothing here keeps
     * memberTotal at or below limitAmount.
     */
    public static class ClubsBean
    {
        private String clubId;
        private String clubName;
        private String clubLogo;
        private int limitAmount;
        /**
         * clubGrade is an int that defaults to 0 when never set.
         */
        private int clubGrade;
        private String clubNotice;
        /**
         * The club's game appears only as gameName here, with no game id, unlike
         * TribeInfoBean.ClubDetailsBean, which carries both.
         */
        private String gameName;
        private int memberTotal;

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

        public String getClubLogo() {
            return clubLogo;
        }

        public void setClubLogo(String clubLogo) {
            this.clubLogo = clubLogo;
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

        public String getClubNotice() {
            return clubNotice;
        }

        public void setClubNotice(String clubNotice) {
            this.clubNotice = clubNotice;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        public int getMemberTotal() {
            return memberTotal;
        }

        public void setMemberTotal(int memberTotal) {
            this.memberTotal = memberTotal;
        }
    }
}
