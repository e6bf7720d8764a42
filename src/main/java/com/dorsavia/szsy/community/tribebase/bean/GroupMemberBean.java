/*
 * Holds a list of MembersBean entries, each with memberUser, memberPower, niceng and headpic, all
 * strings. The list is typed as List rather than ArrayList, unlike the sibling beans, so any List
 * implementation may be set.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import java.util.List;

import mibeTro.Util.base.BaseBean;

public class GroupMemberBean extends BaseBean
{

    /**
     * Kept by reference, not copied, and null until setMembers is called.
     */
    private List<MembersBean> members;

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public static class MembersBean
    {
        private String memberUser;
        /**
         * memberPower is a String here, while GroupInfoBean and MyCardBean hold it as an int.
         */
        private String memberPower;
        private String niceng;
        private String headpic;

        public String getMemberUser() {
            return memberUser;
        }

        public void setMemberUser(String memberUser) {
            this.memberUser = memberUser;
        }

        public String getMemberPower() {
            return memberPower;
        }

        public void setMemberPower(String memberPower) {
            this.memberPower = memberPower;
        }

        public String getNiceng() {
            return niceng;
        }

        public void setNiceng(String niceng) {
            this.niceng = niceng;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }
    }
}
