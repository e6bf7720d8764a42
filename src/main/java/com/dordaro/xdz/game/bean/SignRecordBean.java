/*
 * Holds a list of sign-in records. Each MonthSignBean gives an id plus the year, month and day as
 * separate Strings.
 */
package com.dordaro.xdz.game.bean;

import java.util.ArrayList;

import mibeTro.Util.base.BaseBean;

public class SignRecordBean extends BaseBean {
    /**
     * Null until setMonthSign runs. The list is stored and returned by reference.
     */
    private ArrayList<MonthSignBean> monthSign;

    public ArrayList<MonthSignBean> getMonthSign() {
        return monthSign;
    }

    public void setMonthSign(ArrayList<MonthSignBean> monthSign) {
        this.monthSign = monthSign;
    }

    public static class MonthSignBean {
        private String signId;
        /**
         * Year, month and day are kept as text, so building a date or sorting by date needs
         * parsing by the caller. Nothing here checks that a day is valid for its month.
         */
        private String signYear;
        private String signMonth;
        private String signDay;

        public String getSignId() {
            return signId;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }

        public String getSignYear() {
            return signYear;
        }

        public void setSignYear(String signYear) {
            this.signYear = signYear;
        }

        public String getSignMonth() {
            return signMonth;
        }

        public void setSignMonth(String signMonth) {
            this.signMonth = signMonth;
        }

        public String getSignDay() {
            return signDay;
        }

        public void setSignDay(String signDay) {
            this.signDay = signDay;
        }
    }
}
