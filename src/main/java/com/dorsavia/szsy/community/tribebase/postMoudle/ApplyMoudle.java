/*
 * Bundles a club ID, the applying user, the operating user and an application state into one
 * request object extending BaseMoudle.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

public class ApplyMoudle extends BaseMoudle{
    public String clubId;
    public String applyUser;
    public String operateUser;
    public String applyState;  //修改申请状态

    public ApplyMoudle(String clubId, String applyUser,String operateUser, String applyState) {
        this.clubId = clubId;
        this.applyUser = applyUser;
        this.operateUser = operateUser;
        this.applyState = applyState;
    }
}
