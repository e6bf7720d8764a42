/*
 * Carries the phone number that the presenter posts when asking for a register or update SMS code.
 */
package com.dordaro.xdzx.moudle;

import mibeTro.Util.base.BaseMoudle;

public class RegisterCodeMoudle extends BaseMoudle {
    public String telephone;

    public RegisterCodeMoudle(String telephone) {
        this.telephone = telephone;
    }
}
