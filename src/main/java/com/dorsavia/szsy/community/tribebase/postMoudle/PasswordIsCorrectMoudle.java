/*
 * Holds a club ID, the operating user, the current power password and a new power password, all
 * public Strings assigned in the constructor.
 */
package com.dorsavia.szsy.community.tribebase.postMoudle;

import mibeTro.Util.base.BaseMoudle;

public class PasswordIsCorrectMoudle extends BaseMoudle{
    public String clubId, operateUser, powerPassword, newPowerPassword;

    public PasswordIsCorrectMoudle(String clubId, String operateUser, String powerPassword, String newPowerPassword) {
        this.clubId = clubId;
        this.operateUser = operateUser;
        this.powerPassword = powerPassword;
        this.newPowerPassword = newPowerPassword;
    }
}
