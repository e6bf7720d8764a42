/*
 * Wraps one GroupDatumBean describing a club by id, logo, name, notice, clubOwn with a niceng,
 * memberTotal and memberPower. GroupInfoBean adds only that nested object to BaseBean, so
 * getGroupDatum returns null until setGroupDatum runs.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class GroupInfoBean extends BaseBean
{

    private GroupDatumBean groupDatum;

    public GroupDatumBean getGroupDatum() {
        return groupDatum;
    }

    public void setGroupDatum(GroupDatumBean groupDatum) {
        this.groupDatum = groupDatum;
    }

    /**
     * Plain nested holder with no checks; memberTotal and memberPower are ints that read 0 when
     * never set, which a caller cannot tell apart from a real zero.
     */
    public static class GroupDatumBean
    {
        private String clubId;
        private String clubLogo;
        private String clubName;
        private int memberTotal;
        private String clubNotice;
        private String clubOwn;
        /**
         * niceng sits beside clubOwn in the same object, but nothing here ties the two together.
         */
        private String niceng;
        /**
         * memberPower is an int here but a String in GroupMemberBean.MembersBean and
         * TribeInfoBean.ClubDetailsBean, so moving values between these beans needs a conversion.
         */
        private int memberPower;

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

        public String getClubNotice() {
            return clubNotice;
        }

        public void setClubNotice(String clubNotice) {
            this.clubNotice = clubNotice;
        }

        public String getClubOwn() {
            return clubOwn;
        }

        public void setClubOwn(String clubOwn) {
            this.clubOwn = clubOwn;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public int getMemberPower() {
            return memberPower;
        }

        public void setMemberPower(int memberPower) {
            this.memberPower = memberPower;
        }

    }
}
