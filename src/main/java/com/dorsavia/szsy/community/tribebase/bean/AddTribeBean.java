/*
 * Carries a single string result code, addMemberCode, on top of whatever BaseBean supplies; it
 * stays null until setAddMemberCode stores a value.
 */
package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

public class AddTribeBean extends BaseBean
{

    private String addMemberCode;

    public String getAddMemberCode() {
        return addMemberCode;
    }

    public void setAddMemberCode(String addMemberCode) {
        this.addMemberCode = addMemberCode;
    }
}
