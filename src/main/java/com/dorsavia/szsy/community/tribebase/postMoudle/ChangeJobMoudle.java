/*
 * Groups the operating user, club ID, one member user, a power string and a memberUsers string
 * into one request object; the constructor sets every field and checks none.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

public class ChangeJobMoudle extends BaseMoudle{
    public String operateUser;
    public String clubId;
    public String memberUser;
    public String power;
    public String memberUsers;

    public ChangeJobMoudle(String operateUser, String clubId, String memberUser, String power, String memberUsers) {
        this.operateUser = operateUser;
        this.clubId = clubId;
        this.memberUser = memberUser;
        this.power = power;
        this.memberUsers = memberUsers;
    }
}
