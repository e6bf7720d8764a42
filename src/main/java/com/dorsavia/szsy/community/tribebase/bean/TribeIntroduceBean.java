/*
 * Wraps one ClubInformationBean introducing a club by id, logo, name, number, grade,
 * contributeTotal, createTime, background, notice, clubOwn, and the headpic and niceng stored
 * beside them. The outer bean adds only this object to BaseBean, so getClubInformation returns
 * null until setClubInformation is called.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class TribeIntroduceBean extends BaseBean
{

    private ClubInformationBean clubInformation;

    public ClubInformationBean getClubInformation() {
        return clubInformation;
    }

    public void setClubInformation(ClubInformationBean clubInformation) {
        this.clubInformation = clubInformation;
    }

    /**
     * Static nested holder that does not extend BaseBean; it does no validation and keeps no
     * relation between its fields.
     */
    public static class ClubInformationBean
    {
        private String clubId;
        private String clubLogo;
        private String clubName;
        /**
         * clubNumber is kept as a String apart from clubId, so both must be set to fill the
         * record.
         */
        private String clubNumber;
        private int clubGrade;
        private int contributeTotal;
        /**
         * createTime is a primitive long, so an unset record reads 0 rather than null; its unit is
         * not fixed here.
         */
        private long createTime;
        private String clubBackground;
        /**
         * headpic and niceng sit in the club record next to clubOwn, but nothing in the class ties
         * them to that user.
         */
        private String headpic;
        private String niceng;
        private String clubNotice;//公告

        /**
         * clubOwn is declared after the other fields while its accessors come first; this order
         * has no effect on behavior.
         */
        private String clubOwn;

        public String getClubOwn() {
            return clubOwn;
        }

        public void setClubOwn(String clubOwn) {
            this.clubOwn = clubOwn;
        }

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

        public String getClubNumber() {
            return clubNumber;
        }

        public void setClubNumber(String clubNumber) {
            this.clubNumber = clubNumber;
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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getClubBackground() {
            return clubBackground;
        }

        public void setClubBackground(String clubBackground) {
            this.clubBackground = clubBackground;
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

        public String getClubNotice() {
            return clubNotice;
        }

        public void setClubNotice(String clubNotice) {
            this.clubNotice = clubNotice;
        }
    }
}
