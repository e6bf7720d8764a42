/*
 * Wraps one ClubPullulateBean with a club's growth figures: grade, contribution total, deplete and
 * upgrade amounts, member total and limit, and paired today and yesterday values for added
 * members, contributions, signs and depletion. The outer bean adds only that object to BaseBean,
 * so getClubPullulate is null until set. Every figure is stored as given; none is computed from
 * the others.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class TribeGrownBean extends BaseBean
{

    private ClubPullulateBean clubPullulate;

    public ClubPullulateBean getClubPullulate() {
        return clubPullulate;
    }

    public void setClubPullulate(ClubPullulateBean clubPullulate) {
        this.clubPullulate = clubPullulate;
    }

    /**
     * Every count is a separate int with no checks, so unset values read 0 and cannot be told
     * apart from a real zero.
     */
    public static class ClubPullulateBean
    {
        private String clubId;
        private int clubGrade;
        private int contributeTotal;
        private int memberTotal;
        private int limitAmount;
        /**
         * contributeDeplete and contributeUpgrade are stored side by side, and no method here
         * compares either one with contributeTotal.
         */
        private int contributeDeplete;
        private int contributeUpgrade;
        /**
         * The today and yesterday pairs are independent fields; this class never moves today's
         * values into yesterday's.
         */
        private int yesterdayAddMembers;
        private int todayAddMembers;
        private int yesterdayContributes;
        private int todayContributes;
        private int yesterdaySign;
        private int todaySign;
        /**
         * yesterdayDeplete and todayDeplete are Strings, unlike the int contributeDeplete and the
         * other daily counters, so arithmetic on them needs parsing first, and unset values are
         * null, not 0.
         */
        private String yesterdayDeplete;
        private String todayDeplete;

        public String getClubId() {
            return clubId;
        }

        public void setClubId(String clubId) {
            this.clubId = clubId;
        }

        public int getClubGrade() {
            return clubGrade;
        }

        public void setClubGrade(int clubGrade) {
            this.clubGrade = clubGrade;
        }

        public int getContributeTotal() {
            return contributeTotal;
        }

        public void setContributeTotal(int contributeTotal) {
            this.contributeTotal = contributeTotal;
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

        public int getContributeDeplete() {
            return contributeDeplete;
        }

        public void setContributeDeplete(int contributeDeplete) {
            this.contributeDeplete = contributeDeplete;
        }

        public int getContributeUpgrade() {
            return contributeUpgrade;
        }

        public void setContributeUpgrade(int contributeUpgrade) {
            this.contributeUpgrade = contributeUpgrade;
        }

        /**
         * Accessors for the daily pairs list today before yesterday, the reverse of the field
         * order; the order has no effect on behavior.
         */
        public int getTodayAddMembers() {
            return todayAddMembers;
        }

        public void setTodayAddMembers(int todayAddMembers) {
            this.todayAddMembers = todayAddMembers;
        }

        public int getYesterdayAddMembers() {
            return yesterdayAddMembers;
        }

        public void setYesterdayAddMembers(int yesterdayAddMembers) {
            this.yesterdayAddMembers = yesterdayAddMembers;
        }

        public int getTodayContributes() {
            return todayContributes;
        }

        public void setTodayContributes(int todayContributes) {
            this.todayContributes = todayContributes;
        }

        public int getYesterdayContributes() {
            return yesterdayContributes;
        }

        public void setYesterdayContributes(int yesterdayContributes) {
            this.yesterdayContributes = yesterdayContributes;
        }

        public int getTodaySign() {
            return todaySign;
        }

        public void setTodaySign(int todaySign) {
            this.todaySign = todaySign;
        }

        public int getYesterdaySign() {
            return yesterdaySign;
        }

        public void setYesterdaySign(int yesterdaySign) {
            this.yesterdaySign = yesterdaySign;
        }

        public String getTodayDeplete() {
            return todayDeplete;
        }

        public void setTodayDeplete(String todayDeplete) {
            this.todayDeplete = todayDeplete;
        }

        public String getYesterdayDeplete() {
            return yesterdayDeplete;
        }

        public void setYesterdayDeplete(String yesterdayDeplete) {
            this.yesterdayDeplete = yesterdayDeplete;
        }
    }
}
