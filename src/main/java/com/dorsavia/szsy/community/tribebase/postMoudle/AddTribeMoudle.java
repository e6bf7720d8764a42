/*
 * Holds the club ID and user ID sent with this request; both are public Strings set by the
 * constructor.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

/**
 * Description: 请求入队
 */
public class AddTribeMoudle extends BaseMoudle{
    public String clubId;
    public String userId;
    public AddTribeMoudle( String clubId, String userId) {
        this.clubId = clubId;
        this.userId = userId;
    }
}
