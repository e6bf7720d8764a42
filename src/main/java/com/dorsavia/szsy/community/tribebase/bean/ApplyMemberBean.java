/*
 * Holds a count, applyAmount, and a list of ClubMemberApplyBean entries, each describing one
 * applicant by applyTime, applyUser, an isAgree flag and niceng. The count and the list are set
 * independently, so nothing here keeps applyAmount equal to the list size.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class ApplyMemberBean extends BaseBean
{

    private int applyAmount;
    /**
     * Stored by reference: setClubMemberApply keeps the caller's list and getClubMemberApply
     * returns that same list, so edits on either side show through; null until set.
     */
    private ArrayList<ClubMemberApplyBean> clubMemberApply;

    public int getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(int applyAmount) {
        this.applyAmount = applyAmount;
    }

    public ArrayList<ClubMemberApplyBean> getClubMemberApply() {
        return clubMemberApply;
    }

    public void setClubMemberApply(ArrayList<ClubMemberApplyBean> clubMemberApply) {
        this.clubMemberApply = clubMemberApply;
    }

    /**
     * Static nested entry that does not extend BaseBean; isAgree is held as text, not boolean, so
     * callers compare strings, and applyTime reads 0 when never set.
     */
    public static class ClubMemberApplyBean
    {
        private long applyTime;
        private String applyUser;
        private String isAgree;
        private String niceng;

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(long applyTime) {
            this.applyTime = applyTime;
        }

        public String getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(String isAgree) {
            this.isAgree = isAgree;
        }
    }
}
