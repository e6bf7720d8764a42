/*
 * Pairs a user ID with a club ID in one request object; both public fields are filled by the
 * constructor.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * Description: 退出部落
 */
public class ExitTribeMoudle extends BaseMoudle{
    public String userId;
    public String clubId;

    public ExitTribeMoudle(String userId, String clubId) {
        this.userId = userId;
        this.clubId = clubId;
    }
}
