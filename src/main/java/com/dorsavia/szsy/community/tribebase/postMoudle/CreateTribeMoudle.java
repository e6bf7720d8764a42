/*
 * Stores the user ID, game ID, club name and power password for this request; the constructor
 * copies each argument unchecked, so nulls pass through.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * Description:  创建部落请求
 */
public class CreateTribeMoudle extends BaseMoudle{
    public String userId;
    public String gameId;
    public String clubName;
    public String powerPassword;

    public CreateTribeMoudle( String userId, String gameId, String clubName, String powerPassword) {
        this.userId = userId;
        this.gameId = gameId;
        this.clubName = clubName;
        this.powerPassword = powerPassword;
    }
}
