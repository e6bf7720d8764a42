/*
 * Wraps a single ClubInfoBean that carries a club's id, name, notice, logo and background as plain
 * strings, with no checks on what any of them hold.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

/**
 * <pre>
 *     desc   : 部落编辑中基础信息对应的Bean类
 * </pre>
 */
public class TribeSettingBasicInfo extends BaseBean {

    /**
     * Null until setClubInfo runs, so a chain such as getClubInfo().getClubName() needs a null
     * guard.
     */
    private ClubInfoBean clubInfo;

    public ClubInfoBean getClubInfo() {
        return clubInfo;
    }

    public void setClubInfo(ClubInfoBean clubInfo) {
        this.clubInfo = clubInfo;
    }

    /**
     * Each field defaults to null until its setter runs. Unlike the member row in TribeMemberBean,
     * this nested class does not implement Serializable.
     */
    public static class ClubInfoBean {
        private String clubId;
        private String clubLogo;
        private String clubBackground;
        private String clubName;
        private String clubNotice;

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

        public String getClubBackground() {
            return clubBackground;
        }

        public void setClubBackground(String clubBackground) {
            this.clubBackground = clubBackground;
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
    }
}
