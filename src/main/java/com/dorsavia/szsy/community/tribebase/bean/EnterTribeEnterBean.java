/*
 * Holds a count, addClubAmount, and a list of ApplyLogsBean records, each naming an operating user
 * and a second user field boperateUser, an operation type, both users' niceng and an operateTime.
 * Count and list are set separately, so addClubAmount need not match applyLogs.size().
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class EnterTribeEnterBean extends BaseBean
{

    private int addClubAmount;
    /**
     * Kept by reference and null until setApplyLogs is called, so callers iterating it must check
     * for null first.
     */
    private ArrayList<ApplyLogsBean> applyLogs;

    public int getAddClubAmount() {
        return addClubAmount;
    }

    public void setAddClubAmount(int addClubAmount) {
        this.addClubAmount = addClubAmount;
    }

    public ArrayList<ApplyLogsBean> getApplyLogs() {
        return applyLogs;
    }

    public void setApplyLogs(ArrayList<ApplyLogsBean> applyLogs) {
        this.applyLogs = applyLogs;
    }

    /**
     * Each record pairs operateUser with operateUserNiceng and boperateUser with
     * boperateUserNiceng; every field is set on its own, so nothing ensures a niceng matches its
     * user.
     */
    public static class ApplyLogsBean
    {
        /**
         * Primitive long, so a record whose time was never set reads 0 rather than null.
         */
        private long operateTime;
        private String operateUser;
        private String boperateUser;
        /**
         * operateType is free text; this class enforces no set of allowed values.
         */
        private String operateType;
        private String boperateUserNiceng;
        private String operateUserNiceng;

        public long getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(long operateTime) {
            this.operateTime = operateTime;
        }

        public String getOperateUser() {
            return operateUser;
        }

        public void setOperateUser(String operateUser) {
            this.operateUser = operateUser;
        }

        public String getBoperateUser() {
            return boperateUser;
        }

        public void setBoperateUser(String boperateUser) {
            this.boperateUser = boperateUser;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getBoperateUserNiceng() {
            return boperateUserNiceng;
        }

        public void setBoperateUserNiceng(String boperateUserNiceng) {
            this.boperateUserNiceng = boperateUserNiceng;
        }

        public String getOperateUserNiceng() {
            return operateUserNiceng;
        }

        public void setOperateUserNiceng(String operateUserNiceng) {
            this.operateUserNiceng = operateUserNiceng;
        }
    }
}
