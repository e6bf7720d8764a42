/*
 * Request model for a club application, pairing the club id with the applying user, the operating
 * user and the application state, all as strings.
 */
package com.dordaro.xdz.game.m;

import mibeTro.Util.base.BaseMoudle;

public class ApplyMoudle extends BaseMoudle{
    public String clubId;
    public String applyUser;
    public String operateUser;
    public String applyState;

    public ApplyMoudle(String clubId ,String applyUser ,String operateUser ,String applyState){
        this.clubId = clubId;
        this.applyUser = applyUser;
        this.operateUser = operateUser;
        this.applyState = applyState;
    }
}
