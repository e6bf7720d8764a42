package com.dorsavia.szsy.community.tribebase.bean;

import mibeTro.Util.base.BaseBean;

/**
 * Reply to creating a tribe; createClubCode "1" means the tribe was created, any other value
 * comes with the reason in the message.
 */
public class CreateTribeBean extends BaseBean
{

    private String createClubCode;

    public String getCreateClubCode() {
        return createClubCode;
    }

    public void setCreateClubCode(String createClubCode) {
        this.createClubCode = createClubCode;
    }
}
