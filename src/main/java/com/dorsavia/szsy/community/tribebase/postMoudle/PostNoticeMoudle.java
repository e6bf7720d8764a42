/*
 * Packs a club ID, the operating user and the notice text into one request object extending
 * BaseMoudle.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

public class PostNoticeMoudle extends BaseMoudle{
    public String clubId, operateUser, notice;

    public PostNoticeMoudle(String clubId, String operateUser, String notice) {
        this.clubId = clubId;
        this.operateUser = operateUser;
        this.notice = notice;
    }
}
