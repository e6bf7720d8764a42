/*
 * Carries the club ID with a new logo, background, name and notice for a club data update; every
 * field is a public String copied from the constructor.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

public class UpdateTribeDataMoudle extends BaseMoudle{
    public String clubId,clubLogo, clubBackground, clubName, clubNotice;

    public UpdateTribeDataMoudle(String clubId, String clubLogo,       String clubBackground, String clubName, String clubNotice) {
        this.clubId = clubId;
        this.clubLogo = clubLogo;
        this.clubBackground = clubBackground;
        this.clubName = clubName;
        this.clubNotice = clubNotice;
    }
}
